/*
 * Lets the user attach photos taken with the camera or picked from the gallery, uploads them, then
 * posts their server paths with the order id as a certificate for that order. Tapping save starts
 * the file upload through the photo manager, whose callback closes the loading dialog and, unless
 * the result code is 2, calls uploadData. uploadData checks the grid, builds a JSON body from the
 * stored token, order_id and each non-empty network path, and posts it; a handled success shows a
 * toast and closes the screen. Two flags shared across these steps keep an upload or a post from
 * starting again while one is pending.
 */
package com.draralix.third.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.SimpleRxGalleryFinal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bramerel.GridPhotoAdapter;
import com.bramerel.GridPhotoDialog;
import com.bramerel.GridPhotoInfo;
import com.bramerel.GridPhotoManager;
import com.bramerel.LoadingDialogUtils;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.PermissionHelper;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class SubmissionActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    Dialog gridPhotoDialog;
    GridPhotoAdapter adapter;
    GridPhotoManager photoManager;
    /**
     * Set just before an upload starts and cleared in uploadCallBack; checkData also refuses to
     * post while it is true.
     */
    boolean isUploadingFile = false;

    LoadingDialog loadingDialog;
    /**
     * True while a data post is pending or has succeeded, so uploadData returns at once while it
     * is set.
     */
    boolean isUploadDataSuccess = false;
    /**
     * Built on the first uploadData call and reused for each later post.
     */
    StringCallback certificateCallback;

    /**
     * Read from the launching intent in init and sent with every certificate post.
     */
    private int order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submission);
        ButterKnife.bind(this);
        PermissionHelper.requestCameraPermissions(context, null);
        initSystemBar(R.color.background_white, true);
        init();
        initGridPhoto();
        initGridPhoto();
    }

    private void init() {
        // The launching intent must carry extras; if the key is absent, getInt yields 0 as the
        // order id.
        order_id = getIntent().getExtras().getInt("order_id");
    }

    @OnClick({R.id.tv_return, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.tv_save:
                uploadFile();
                break;
        }
    }

    private void initGridPhoto() {
        // Shown by uploadFile and closed again in uploadCallBack.
        loadingDialog = LoadingDialogUtils.getDialog(context, "上传中...");
        // Serves the buttons of the photo source dialog; the camera and gallery actions start the
        // manager first, then dismiss the dialog.
        View.OnClickListener gridPhotoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.camera://弹出相机
                        photoManager.showCamera();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.select://从相册中选择图片
                        photoManager.openGallery();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.dispose1://关闭弹窗
                        gridPhotoDialog.dismiss();
                        break;
                }
            }
        };

        // The dialog is passed to the adapter below together with the grid view.
        gridPhotoDialog = new GridPhotoDialog(this).initDialog(gridPhotoClickListener);
        adapter = new GridPhotoAdapter(context);
        adapter.initGridPhoto(rv_list, 12, 3, gridPhotoDialog);


        GridPhotoManager.GridPhotoListener photoListener = new GridPhotoManager.GridPhotoListener() {
            @Override
            public void uploadCallBack(int resultCode, String result) {
                isUploadingFile = false;
                loadingDialog.close();
                LogUtil.e(tag, "上传文件结果=" + result);
                // Result code 2 stops here without submitting data. Any other code goes on to
                // uploadData.
                if (resultCode == 2) return;
                uploadData();
            }
        };

        // Upload results from this manager come back through photoListener.uploadCallBack.
        photoManager = new GridPhotoManager(this, adapter, photoListener, 12);
    }

    private void uploadFile() {
        // Blocks a second upload while one is running. Only uploadCallBack clears this flag.
        if (isUploadingFile) {
            LogUtil.e(tag, "正在上传图片");
            return;
        }

        isUploadingFile = true;
        loadingDialog.show();
        photoManager.startUploadFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes each result on to SimpleRxGalleryFinal after the base class has seen it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, intent);
    }


    private void uploadData() {
        // Keeps the data post from being sent twice. A failure resets it so the user can retry.
        if (isUploadDataSuccess) return;

        if (certificateCallback == null) {
            certificateCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    isUploadDataSuccess = true;
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // When onResult returns true, the response is taken as handled and the screen
                    // stays open for another try.
                    if (onResult(jsonObject, false)) {
                        isUploadDataSuccess = false;
                        return;
                    }
                    ToastUtil.shortshow(context, "已提交");
                    finish();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    isUploadDataSuccess = false;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }

            };
        }


        // The callback already exists by this point; if the check fails, the method returns with
        // the flag unchanged, so the next attempt can post.
        if (!checkData()) return;

        String token = sp.getString("token", "");
        JSONObject obj = new JSONObject();
        obj.put("token", token);
        obj.put("order_id", order_id);
        JSONArray array = new JSONArray();
        // Only photos that have a server path are sent; for example, three grid items where one
        // has an empty net path give a two-element certificate array.
        for (GridPhotoInfo gridPhotoInfo : adapter.getList()) {
            if (!StringUtils.isEmpty(gridPhotoInfo.getNetImgPath())) {
                array.add(gridPhotoInfo.getNetImgPath());
            }
        }
        obj.put("certificate", array);


        // The body has the shape {"token": ..., "order_id": ..., "certificate": [paths]}.
        String params = obj.toJSONString();
        OkGo.<String>post("https://service.example/test_api/OtherUser/certificate")
                .upJson(params)
                .tag(this)
                .execute(certificateCallback);

        // Set as soon as the request is queued, so a second save tap cannot post again until
        // onError or a handled result clears it.
        isUploadDataSuccess = true;
    }

    public boolean checkData() {

        // Only the first grid item is checked, and an empty local path there is taken to mean no
        // photo was chosen.
        if (StringUtils.isEmpty(adapter.getItem(0).getLocalImgPath())) {
            ToastUtil.shortshow(context, "请上传图片");
            return false;
        }


        // When called from uploadCallBack this is already false, since the callback clears it
        // before calling uploadData.
        if (isUploadingFile) {
            ToastUtil.shortshow(context, "正在上传图片,请稍后");
            return false;
        }

        return true;
    }
}
