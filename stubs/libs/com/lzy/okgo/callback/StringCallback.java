// Stand-in for OkGo 3.x (not served by the registry): the members this app calls, on OkHttp 3.14.9.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/** Delivers the response body as a String (charset from Content-Type, else UTF-8). */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return body.string();
    }
}
