// Stand-in for OkGo 3.x (not served by the registry): the members this app calls, on OkHttp 3.14.9.
package com.lzy.okgo.model;

/** Download progress: bytes so far over bytes in all, 0 to 1. */
public class Progress {

    public float fraction;
}
