// Stand-in for RxGalleryFinal (not served by the registry): the members this app calls, on the system camera and picker.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera and picker results. openCamera has the system camera write a photo into the cache
 * folder "camera" (shared through the FileProvider authority <package>.fileProvider) and hands
 * that file to the listener's onCropSuccess as a file:// Uri (no cropping step). The multi-select
 * picker's result comes back here too; picked content is copied into the cache folder "picked".
 */
public class SimpleRxGalleryFinal {

    static final int REQUEST_CAMERA = 0x5201;
    static final int REQUEST_PICK = 0x5202;

    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();

    private RxGalleryFinalCropListener listener;
    private File cameraFile;

    private Activity pickActivity;
    private int pickMax;
    private RxBusResultDisposable<ImageMultipleResultEvent> pickHandler;

    private SimpleRxGalleryFinal() {
    }

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * In this stub the photo goes to onCropSuccess exactly as the camera wrote it, with no crop
     * step; the RxGalleryFinal library instead opens its crop screen on the taken photo and
     * reports the cropped file.
     */
    public void openCamera() {
        if (listener == null) {
            return;
        }
        Activity activity = listener.getSimpleActivity();
        if (activity == null) {
            return;
        }
        File dir = new File(activity.getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.onCropError("cannot create " + dir);
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraFile = file;
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            cameraFile = null;
            listener.onCropError(String.valueOf(e.getMessage()));
        }
    }

    /**
     * This stub hands picking to the system's ACTION_GET_CONTENT picker and copies content Uris
     * into the cache, whereas RxGalleryFinal shows its own in-app gallery of the device's images
     * and limits the count there.
     */
    void openPicker(Activity activity, int maxSize, RxBusResultDisposable<ImageMultipleResultEvent> handler) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1);
        pickActivity = activity;
        pickMax = maxSize;
        pickHandler = handler;
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            pickActivity = null;
            pickHandler = null;
            Log.e("RxGalleryFinal", "no image picker", e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            onCameraResult(resultCode);
        } else if (requestCode == REQUEST_PICK) {
            onPickResult(resultCode, data);
        }
    }

    private void onCameraResult(int resultCode) {
        File file = cameraFile;
        cameraFile = null;
        if (listener == null || file == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            file.delete();
            listener.onCropCancel();
        } else if (file.length() > 0) {
            listener.onCropSuccess(Uri.fromFile(file));
        } else {
            listener.onCropError("the camera wrote no photo");
        }
    }

    private void onPickResult(int resultCode, Intent data) {
        Activity activity = pickActivity;
        RxBusResultDisposable<ImageMultipleResultEvent> handler = pickHandler;
        int max = pickMax;
        pickActivity = null;
        pickHandler = null;
        if (activity == null || handler == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (max > 0 && uris.size() > max) {
            uris = uris.subList(0, max);
        }
        List<MediaBean> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            String path = toLocalPath(activity, uris.get(i), i);
            if (path != null) {
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                result.add(bean);
            }
        }
        handler.onNext(new ImageMultipleResultEvent(result));
    }

    /** A file:// Uri's path; other content is copied into the cache folder "picked". */
    private String toLocalPath(Activity activity, Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = activity.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(activity.getCacheDir(), "picked");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "."
                + (extension == null ? "jpg" : extension));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e("RxGalleryFinal", "cannot read " + uri, e);
            file.delete();
            return null;
        }
    }

    public interface RxGalleryFinalCropListener {

        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(Uri uri);

        void onCropError(String errorMessage);
    }
}
