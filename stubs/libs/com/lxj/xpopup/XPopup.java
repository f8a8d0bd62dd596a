// Stand-in for XPopup 1.x (not served by the registry): the members this app calls, on the Android framework.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A viewer for one image. loop (wrap-around paging) has nothing to wrap with one image; the
         * three styling values (the app passes -1, -1, 50) are not used: this viewer draws plain.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean loop,
                                                  int style1, int style2, int style3,
                                                  boolean showSaveButton, XPopupImageLoader imageLoader) {
            List<Object> urls = new ArrayList<>();
            urls.add(url);
            return new ImageViewerPopupView(context, srcView, urls, 0, null, imageLoader)
                    .isShowSaveButton(showSaveButton);
        }

        /** A viewer that pages through urls, opening at position. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<Object> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, srcView, urls, position, srcViewUpdateListener,
                    imageLoader);
        }
    }
}
