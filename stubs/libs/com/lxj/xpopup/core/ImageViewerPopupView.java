// Stand-in for XPopup 1.x (not served by the registry): the members this app calls, on the Android framework.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Full-screen image viewer shown in a Dialog: one ImageView, or a ViewPager of them for several
 * images, each filled by the given loader. A tap on an image closes it; the optional save button
 * copies the shown image's file (from the loader) into the shared Pictures folder. The tapped
 * source view only marks where the viewer opened from; nothing is drawn from it.
 */
public class ImageViewerPopupView extends FrameLayout {

    private final List<Object> urls;
    private int position;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final XPopupImageLoader imageLoader;
    private boolean showSaveButton;
    private Dialog dialog;

    public ImageViewerPopupView(Context context, ImageView srcView, List<Object> urls, int position,
                                OnSrcViewUpdateListener srcViewUpdateListener,
                                XPopupImageLoader imageLoader) {
        super(context);
        this.urls = urls;
        this.position = position;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.imageLoader = imageLoader;
        setBackgroundColor(Color.BLACK);
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        showSaveButton = show;
        return this;
    }

    public ImageViewerPopupView show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
        return this;
    }

    private void build() {
        Context context = getContext();
        if (urls.size() == 1) {
            addView(newPage(0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            final TextView indicator = new TextView(context);
            indicator.setTextColor(Color.WHITE);
            indicator.setText((position + 1) + "/" + urls.size());
            ViewPager pager = new ViewPager(context);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int i) {
                    ImageView page = newPage(i);
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int i, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(position);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    position = i;
                    indicator.setText((i + 1) + "/" + urls.size());
                    if (srcViewUpdateListener != null) {
                        srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, i);
                    }
                }
            });
            addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = dp(24);
            addView(indicator, lp);
        }
        if (showSaveButton) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setPadding(dp(16), dp(8), dp(16), dp(8));
            save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            lp.setMargins(dp(16), dp(16), dp(16), dp(16));
            addView(save, lp);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(this);
    }

    private ImageView newPage(int i) {
        ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageLoader.loadImage(i, urls.get(i), page);
        return page;
    }

    /** Fetches the shown image's file off the main thread, copies it into Pictures, then toasts. */
    private void save() {
        final Context context = getContext().getApplicationContext() != null
                ? getContext().getApplicationContext() : getContext();
        final Object uri = urls.get(position);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    File file = imageLoader.getImageFile(context, uri);
                    if (file != null) {
                        File dir = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES);
                        dir.mkdirs();
                        File dest = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                        Files.copy(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, null);
                        saved = dest;
                    }
                } catch (IOException e) {
                    saved = null;
                }
                final boolean ok = saved != null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
