// Stand-in for XPopup 1.x (not served by the registry): the members this app calls, on the Android framework.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** Told which image the viewer shows after the user pages to another one. */
public interface OnSrcViewUpdateListener {

    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
