/*
 * One grid slot: a local file path, a network path stored after upload, or neither for the empty
 * placeholder slot.
 */
package com.bramerel;

import java.io.Serializable;

public class GridPhotoInfo implements Serializable {
    private String localImgPath;
    private String netImgPath;

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public String getNetImgPath() {
        return netImgPath;
    }

    public void setNetImgPath(String netImgPath) {
        this.netImgPath = netImgPath;
    }
}
