// Stand-in for OkGo 3.x (not served by the registry): the members this app calls, on OkHttp 3.14.9.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What a request reports to, always on the main thread. convertResponse runs on OkHttp's thread
 * and turns the raw HTTP response into the body type.
 */
public interface Callback<T> {

    default void onStart(Request<T, ? extends Request> request) {
    }

    void onSuccess(Response<T> response);

    default void onError(Response<T> response) {
        Throwable e = response.getException();
        Log.w("OkGo", "request failed: " + response, e);
    }

    default void onFinish() {
    }

    default void downloadProgress(Progress progress) {
    }

    T convertResponse(okhttp3.Response response) throws Throwable;
}
