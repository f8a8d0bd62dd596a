/*
 * Builds the photo source chooser: a Dialog whose content is either the default layout or a
 * caller-supplied one. Its cancel, camera and gallery text views all share one click listener,
 * which the caller tells apart by view id. Each initDialog call inflates a fresh view and creates
 * a new Dialog.
 */
package com.bramerel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tzhysd.app.R;

public class GridPhotoDialog {
     TextView tv_cancle, tv_camera, tv_gallery;
     Dialog photoDialog;
     Activity activity;
     View photoDialogView;
     /**
      * -1 selects layout_avatar_dialog; a custom layout must contain TextViews with ids dispose1,
      * camera and select.
      */
     private int customLayoutRes=-1;


    public GridPhotoDialog(Activity activity) {
        this.activity = activity;
    }

    public Dialog initDialog(View.OnClickListener onClickListener) {
        if (customLayoutRes==-1){
            photoDialogView=activity.getLayoutInflater().inflate(R.layout.layout_avatar_dialog, null);
        }else{
            photoDialogView=activity.getLayoutInflater().inflate(customLayoutRes, null);
        }

        tv_cancle = photoDialogView.findViewById(R.id.dispose1);
        tv_cancle.setOnClickListener(onClickListener);
        tv_camera = photoDialogView.findViewById(R.id.camera);
        tv_camera.setOnClickListener(onClickListener);
        tv_gallery = photoDialogView.findViewById(R.id.select);
        tv_gallery.setOnClickListener(onClickListener);
        photoDialog = new Dialog(activity, R.style.dialog_transparent);
        photoDialog.setContentView(photoDialogView);
        WindowManager.LayoutParams params = photoDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int screenWidth= ScreenUtils.getScreenWidth();
        // Width is 80% of the screen width, truncated: a 1080-pixel screen gives 864.
        params.width=(int)(screenWidth*0.8);
        params.y=-2;
        photoDialog.getWindow().setAttributes(params);
        return photoDialog;
    }

    public Dialog initDialog(View.OnClickListener onClickListener,int customLayoutRes) {
        // The layout stays stored, so later calls to the one-argument initDialog use it as well.
        this.customLayoutRes=customLayoutRes;
        return initDialog(onClickListener);
    }


    public int getCustomLayoutRes() {
        return customLayoutRes;
    }

    public void setCustomLayoutRes(int customLayoutRes) {
        this.customLayoutRes = customLayoutRes;
    }
}
