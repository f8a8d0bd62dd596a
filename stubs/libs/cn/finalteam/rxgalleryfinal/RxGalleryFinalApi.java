// Stand-in for RxGalleryFinal (not served by the registry): the members this app calls, on the system camera and picker.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

public class RxGalleryFinalApi {

    /**
     * Opens the system image picker (several images allowed) from the activity; at most maxSize
     * of the chosen images are delivered, as local file paths, once the activity forwards its
     * result to SimpleRxGalleryFinal.get().onActivityResult.
     */
    public static void openMultiSelectImage(Activity activity, int maxSize,
                                            RxBusResultDisposable<ImageMultipleResultEvent> rxBusResultDisposable) {
        SimpleRxGalleryFinal.get().openPicker(activity, maxSize, rxBusResultDisposable);
    }
}
