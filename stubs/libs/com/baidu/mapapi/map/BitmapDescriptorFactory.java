// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (not served; the real SDK needs native libraries): the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    /** The application context, kept by the latest MapView; assets are read through it. */
    static Context appContext;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }

    /** Reads the image from the app's assets; a missing asset gives a plain 1x1 bitmap. */
    public static BitmapDescriptor fromAsset(String assetName) {
        Bitmap bitmap = null;
        if (appContext != null) {
            try (InputStream in = appContext.getAssets().open(assetName)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return new BitmapDescriptor(bitmap);
    }
}
