// Stand-in for XPopup 1.x (not served by the registry): the members this app calls, on the Android framework.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Fills the image viewer's pages and hands over the file behind an image for saving. */
public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    /** Called off the main thread; returns the image's file, or null when it cannot be had. */
    File getImageFile(Context context, Object uri);
}
