/*
 * Lets the user write a required completion remark and attach up to six photos for an order, then
 * submits both. Save first uploads the photos through GridPhotoManager, and its uploadCallBack
 * then calls UploadData, which posts order_id, the encoded remark and the uploaded image list to
 * the order_complete endpoint. Two flags, isUploadingFile and isUploadDataSuccess, stop repeat
 * taps from starting a second upload or a second post. Three dialogs cover the flow: a photo
 * source picker, a leave-without-saving confirmation, and an error dialog whose OK button closes
 * the screen.
 */
package com.draralix.third.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.SimpleRxGalleryFinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bramerel.GridPhotoAdapter;
import com.bramerel.GridPhotoDialog;
import com.bramerel.GridPhotoManager;
import com.bramerel.LoadingDialogUtils;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.PermissionHelper;
import com.utils.ProjectUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ProjectEditorActivity extends BaseActivity
{
    @BindView(R.id.et_text)         EditText et_text;
    @BindView(R.id.rv)              RecyclerView rv;
    /**
     * Read once in onCreate from the starting intent; getInt yields 0 when the extras lack the
     * key.
     */
    public int                      order_id;
    GridPhotoAdapter                adapter;
    GridPhotoManager                photoManager;
    /**
     * gridPhotoDialog picks the photo source, customDialog2 confirms leaving, and customImgDialog
     * shows a server error message.
     */
    Dialog                          gridPhotoDialog,customDialog2,customImgDialog;
    LoadingDialog                   loadingDialog;//加载圈
    TextView                        tv_affirm, tv_dispose,tv_ok,tv_hint;
    View                            customDialogView2,customImgDialogView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project__editor_);
        // Binding must come before initGridPhoto, because that method hands rv to the adapter.
        ButterKnife.bind(this);
        PermissionHelper.requestCameraPermissions(context, null);
        initSystemBar(R.color.background_white, true);
        // Requires the intent to carry extras; without any, getExtras returns null and this line
        // throws.
        order_id = this.getIntent().getExtras().getInt("order_id");
        // The error dialog is built before the first request can be sent, so tv_hint and
        // customImgDialog are never null when the callback needs them.
        initImgDialog();
        initGridPhoto();
        initReturnDialog();
    }

    @OnClick({R.id.Return,
              R.id.tv_save})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.Return:
                // Leaving closes at once only when no valid photo and no remark exist; with one
                // photo or any text, the confirmation dialog shows instead.
                String s = et_text.getText().toString();
                if (adapter.getValidItemCount() == 0 && StringUtils.isEmpty(s))
                    finish();
                else
                    customDialog2.show();
                break;
            case R.id.tv_save:
                if (!checkData())
                    return;
                // Photos are uploaded first. The order record is sent afterwards from
                // uploadCallBack, which calls UploadData.
                uploadFile();//最后阶段上传文件，返回上传结果

                break;
        }
    }

    /**
     * Set as soon as a post is sent and reset only by onError, so after one success or server
     * rejection a later UploadData call sends nothing.
     */
    boolean isUploadDataSuccess = false;

    private void UploadData()
    {
        if (isUploadDataSuccess)
        {
            return;
        }
        // The callback is created once and reused by every later post.
        if (callback == null)
        {
            callback = new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    isUploadDataSuccess = true;
                    JSONObject json = JSON.parseObject(response.body());
                    JSONObject header = json.getJSONObject("header");
                    String rspMsg = header.getString("rspMsg");
                    int rspCode = header.getIntValue("rspCode");
                    if (rspCode == 0)
                    {
                        // When onResult returns true the response is left to it, and neither the
                        // toast nor the delayed finish happens.
                        if (onResult(json))
                            return;
                        ToastUtil.longshow(context, "请求成功");
                        // Finishes one second later so the success toast is seen first; the timer's
                        // thread ends with it.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask()
                        {
                            @Override
                            public void run()
                            {
                                finish();
                                timer.cancel();
                            }
                        }, 1000);

                    }else {
                        // A nonzero rspCode puts the server's message into the error dialog; its
                        // OK button then finishes the activity.
                        tv_hint.setText(rspMsg);
                        customImgDialog.show();
                    }
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    // Clearing the flag on a network failure lets the next Save post the data
                    // again.
                    isUploadDataSuccess = false;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // An empty result means no uploaded images, which takes the branch that sends an empty img
        // parameter.
        String imgUrl = ProjectUtil.getImgListStrFromAdapter(adapter);//获取adapter中图片
        if (StringUtils.isEmpty(imgUrl))
        {
            // The remark is URI-encoded because it is free user text placed in the query string,
            // where characters such as & or spaces would break the parameters.
            OkGo.<String>post("https://api.haulage.example/test_api/" + "OtherUser/order_complete" + "?token=" + sp.getString("token", "") + "&order_id=" + order_id + "&remark=" + Uri.encode(et_text.getText().toString()) + "&img=").tag(this).execute(callback);
            // The flag is raised right after the request is queued, not when it answers, so a
            // second call during the request also returns early.
            isUploadDataSuccess = true;
            return;
        }
        OkGo.<String>post("https://api.haulage.example/test_api/" + "OtherUser/order_complete" + "?token=" + sp.getString("token", "") + "&order_id=" + order_id+ "&remark=" + Uri.encode(et_text.getText().toString()) + "&img=" + imgUrl).tag(this).execute(callback);
        isUploadDataSuccess = true;
    }

    public boolean checkData()
    {
        // Only the remark is checked; photos are optional, so Save with text and no photos still
        // proceeds.
        if (StringUtil.isEmpty(et_text.getText().toString()))
        {
            ToastUtil.shortshow(context, "申请备注不能为空");
            return false;
        }
        return true;
    }

    /**
     * Created lazily by UploadData and shared by all its posts.
     */
    StringCallback callback;//上传数据回调
    private void initGridPhoto()
    {
        //加载等待圈
        loadingDialog = LoadingDialogUtils.getDialog(context, "上传中...");
        //相机对话框按钮监听
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.camera:
                        photoManager.showCamera();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.select:
                        photoManager.openGallery();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.dispose1:
                        gridPhotoDialog.dismiss();
                        break;
                }
            }
        };
        // The picker's camera and select buttons dismiss it after opening their source, and
        // dispose1 only dismisses.
        gridPhotoDialog = new GridPhotoDialog(this).initDialog(clickListener);
        adapter = new GridPhotoAdapter(context);
        // With maxSize 6 and spanCount 3, a full grid is two rows of three; the same maxSize goes
        // to the manager so both use one limit.
        int maxSize = 6, spanCount = 3;
        adapter.initGridPhoto(rv, maxSize, spanCount, gridPhotoDialog);
        //监听函数
        GridPhotoManager.GridPhotoListener photoListener = new GridPhotoManager.GridPhotoListener()
        {
            @Override
            public void uploadCallBack(int code, String fileNames)
            {
                // Both outcomes clear the flag and close the spinner before the code is checked,
                // so a failed upload leaves Save usable again.
                isUploadingFile = false;
                loadingDialog.close();//关闭加载圈
                LogUtil.e(tag, "上传文件结果=" + fileNames);
                // 2 表示上传失败
                if (code == 2)
                    return;
                UploadData(); //保存资料（包含图片信息）
            }
        };
        // The manager is built after the adapter, because it takes that adapter as an argument.
        photoManager = new GridPhotoManager(this, adapter, photoListener, maxSize);
    }

    boolean isUploadingFile = false;

    private void uploadFile()
    {
        // Save is ignored while a photo upload is running; uploadCallBack clears the flag.
        if (isUploadingFile)
        {
            LogUtil.e(tag, "正在上传图片");
            return;
        }
        // The flag and the spinner go up before the upload starts, and both come down in
        // uploadCallBack.
        isUploadingFile = true;
        loadingDialog.show();
        photoManager.startUploadFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to SimpleRxGalleryFinal so it can complete a camera
        // or gallery request.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    private void initReturnDialog(){


        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {

                    case R.id.tv_affirm:
                        customDialog2.dismiss();
                        finish();//退出当前页面
                        break;
                    case R.id.tv_dispose:
                        customDialog2.dismiss();
                        break;

                }
            }
        };
        // Confirm dismisses and finishes the activity, discarding the entered data; dispose only
        // dismisses.
        customDialogView2 = getLayoutInflater().inflate(R.layout.return_dialog, null);
        tv_affirm = customDialogView2.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(clickListener);
        tv_dispose = customDialogView2.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(clickListener);
        customDialog2 = new Dialog(context, R.style.dialog_transparent);
        customDialog2.setContentView(customDialogView2);

        Window dialogWindow = customDialog2.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is 80% of the screen; on a 1080-pixel-wide screen the cast gives 864 pixels.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8); // 宽度
        lp.y = 0;//无纵向偏移
        customDialog2.getWindow().setAttributes(lp);
    }

    private void initImgDialog()
    {
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                switch (v.getId())
                {

                    case R.id.tv_ok:
                        // Only tv_ok has a listener, so this dialog's one action closes the whole
                        // screen, not just the dialog.
                        finish();
                        break;
                }
            }
        };
        customImgDialogView = getLayoutInflater().inflate(R.layout.return_img_dialog, null);
        tv_ok = customImgDialogView.findViewById(R.id.tv_ok);
        tv_hint = customImgDialogView.findViewById(R.id.tv_hint);
        tv_ok.setOnClickListener(clickListener);
        customImgDialog = new Dialog(context, R.style.dialog_transparent);
        customImgDialog.setContentView(customImgDialogView);

        Window dialogWindow = customImgDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is 90% of the screen, so a 1080-pixel-wide screen gives 972 pixels.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9); // 宽度
        lp.y = 0;//无纵向偏移
        customImgDialog.getWindow().setAttributes(lp);
    }
}
