package com.draralix.home.bean;

/**
 * One home banner image (OtherUser/index "banner"); img is an absolute image URL.
 */
public class BannerInfo {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
