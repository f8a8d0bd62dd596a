// Stand-in for Banner 1.4 (not served by the registry): the members this app calls, on the Android framework.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Fills the ImageView of each banner page. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
