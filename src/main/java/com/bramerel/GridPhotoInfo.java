package com.bramerel;

import java.io.Serializable;

/**
 * Slot state: both paths empty means the placeholder, a local path alone means not yet uploaded,
 * and a local path plus a net path means uploaded.
 */
public class GridPhotoInfo implements Serializable {
    private String localImgPah;
    private String netImgPath;

    public String getLocalImgPah() {
        return localImgPah;
    }

    public void setLocalImgPah(String localImgPah) {
        this.localImgPah = localImgPah;
    }

    public String getNetImgPath() {
        return netImgPath;
    }

    public void setNetImgPath(String netImgPath) {
        this.netImgPath = netImgPath;
    }
}
