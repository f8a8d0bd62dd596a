// Stand-in for RxGalleryFinal (not served by the registry): the members this app calls, on the system camera and picker.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

/** Receives one result event; an exception thrown by onEvent is logged. */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "onEvent failed", e);
        }
    }
}
