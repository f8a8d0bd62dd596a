/*
 * Provides the image loading for the popup library's image viewer through Glide: loadImage draws
 * into a view at the original image size with a shared placeholder, and getImageFile downloads the
 * source to a local file.
 */
package com.fenvovia;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.satsna.utils.glide.GlideUtil;

import java.io.File;

public class XPopupImageLoader implements com.lxj.xpopup.interfaces.XPopupImageLoader {

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        // SIZE_ORIGINAL loads the image at its full dimensions instead of scaling it to the view's
        // size.
        Glide.with(imageView).load(url).apply(new RequestOptions().placeholder(GlideUtil.placeholder)
        .override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            // get() blocks the calling thread until the download finishes; any failure is printed,
            // and null is returned.
            return  Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
