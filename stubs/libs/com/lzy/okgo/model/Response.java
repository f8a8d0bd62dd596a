// Stand-in for OkGo 3.x (not served by the registry): the members this app calls, on OkHttp 3.14.9.
package com.lzy.okgo.model;

/** The outcome of one request: the converted body on success, the failure otherwise. */
public final class Response<T> {

    private T body;
    private Throwable throwable;
    private okhttp3.Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    private int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP status message; without a response, the failure's message. */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        return throwable == null ? null : throwable.getMessage();
    }

    public Throwable getException() {
        return throwable;
    }

    @Override
    public String toString() {
        String url = rawCall == null ? null : rawCall.request().url().toString();
        return "Response{url=" + url + ", code=" + code() + ", message=" + message()
                + ", exception=" + throwable + ", body=" + body + "}";
    }
}
