// Stand-in for the Baidu Trace SDK's PushMessage (the SDK has no Maven coordinate and needs native libraries): the
// member this app calls. The stand-in's server sends no push messages, so nothing creates one.
package com.baidu.trace.model;

public class PushMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
