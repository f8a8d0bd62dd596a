/*
 * Collects a rejection reason and photos for an order and posts them to the server. onCreate reads
 * status, order_id and record_id from the intent extras, then builds the photo grid and the
 * confirmation dialog shown on leaving. Saving first uploads the photos through GridPhotoManager,
 * and its callback then calls uploadData, which checks the reason and posts it with the uploaded
 * image list. isUploadingFile and isUploadDataSuccess keep each phase from starting twice. After
 * an accepted submission the screen closes one second later.
 */
package com.renvoro.tasklist.activity;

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
import com.manager.UserManager;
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

public class PassRejectActivity extends BaseActivity {
    @BindView(R.id.et_text) EditText et_text;
    @BindView(R.id.rv)          RecyclerView rv;
    TextView tv_affirm, tv_dispose;
    Dialog returnDialog;
    View returnDialogView;

    /**
     * status is sent unchanged as the status parameter of the submission.
     */
    public int order_id;
    public int status; // 状态
    private int record_id;

    /**
     * Set by uploadFile and cleared in the upload callback; while it is true, further saves are
     * ignored and checkData refuses to post.
     */
    boolean isUploadingFile  = false;// 正在上传文件
    /**
     * While true, uploadData sends nothing more; a network error or a refused result clears it.
     */
    boolean isUploadDataSuccess  = false;// 提交数据是否成功

    LoadingDialog loadingDialog;
    Dialog gridPhotoDialog;
    GridPhotoAdapter adapter;

    GridPhotoManager photoManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_reject);
        ButterKnife.bind(this);
        PermissionHelper.requestCameraPermissions(context, null);
        initSystemBar(R.color.background_white,true );

        init();
        initGridPhoto();
        initReturnDialog();
    }

    @OnClick({R.id.Return, R.id.tv_save}) public void onClick(View view) {
        String text ;
        switch (view.getId()) {
            case R.id.Return:
                text = et_text.getText().toString();
                // With no photo and an empty reason there is nothing to lose, so Return closes at
                // once; one photo or any text shows returnDialog first.
                if(adapter.getValidItemCount()==0&&StringUtils.isEmpty(text)){
                    finish();
                }else{
                    returnDialog.show();//开启
                }
                break;
            case R.id.tv_save:
                uploadFile(); break;
        }
    }

    private void init() {
        // A key missing from the extras reads as 0.
        status = getIntent().getExtras().getInt("status");
        order_id= getIntent().getExtras().getInt("order_id");
        record_id= getIntent().getExtras().getInt("record_id");
    }

    // 初始化上传图片组件
    private void initGridPhoto() {
        loadingDialog = LoadingDialogUtils.getDialog(context, "上传中...");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.select: // 从相册选择
                        photoManager.openGallery();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.camera:// 拍照
                        photoManager.showCamera();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.dispose1: // 取消
                        gridPhotoDialog.dismiss();
                        break;
                }
            }
        };
        // The dialog offers gallery, camera and cancel, and each choice dismisses it.
        gridPhotoDialog = new GridPhotoDialog(this).initDialog(onClickListener);

        adapter = new GridPhotoAdapter(context);
        adapter.initGridPhoto(rv, 6, 3, gridPhotoDialog);

        GridPhotoManager.GridPhotoListener callBack = new GridPhotoManager.GridPhotoListener() {
            // Runs when the photo upload ends, whatever its outcome, and clears the busy flag and
            // the loading dialog. Code 2 stops here, and any other code goes on to post the data.
            @Override public void uploadCallBack(int code,String result) {
                isUploadingFile = false;
                loadingDialog.close();
                LogUtil.e(tag, "上传文件结果=" + result);
                if (code == 2) return;
                // 上传成功
                uploadData(); // 上传数据
            }
        };
        photoManager = new GridPhotoManager(PassRejectActivity.this, adapter, callBack,6);
    }

    private void uploadFile() {
        // A second tap while photos are still uploading is ignored.
        if(isUploadingFile){
            LogUtil.e(tag, "正在上传图片");
            return;// 正在上传文件
        }
        // The flag is set before the upload starts, so it already blocks re-entry while
        // startUploadFile is running.
        isUploadingFile = true;
        loadingDialog.show();
        photoManager.startUploadFile();// 开始上传
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to SimpleRxGalleryFinal after the base class has handled it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    StringCallback callback;
    private void uploadData() {
        if(isUploadDataSuccess) return;// 已经上传成功
        if (callback == null) {
            callback = new StringCallback() {
                @Override public void onSuccess(Response<String> response) {
                    // The submission is marked sent before parsing, and only a refused result
                    // clears the mark below. An accepted submission therefore blocks further posts
                    // during the second before finish.
                    isUploadDataSuccess = true;
                    JSONObject result = JSON.parseObject(response.body());
                    if(onResult(result)) {
                        // Cleared so that the user can correct the input and save again.
                        isUploadDataSuccess = false;
                        return;
                    }
                    ToastUtil.longshow(context, "提交成功");
                    // finish is delayed by 1000 ms, so the success toast appears before the screen
                    // closes.
                    new java.util.Timer().schedule(new java.util.TimerTask() {
                        @Override public void run() {
                            finish();
                        }},1000);
                }
                @Override public void onError(Response<String> response) {
                    super.onError(response);
                    isUploadDataSuccess = false;
                    LogUtil.e("response="+response+"=Exception="+response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // This check runs before anything is sent. An empty reason leaves isUploadDataSuccess
        // false, so a later save can try again.
        if(!checkData()) return;
        // The image list is read from the adapter after the upload callback has fired.
        String imgListStrFromAdapter = ProjectUtil.getImgListStrFromAdapter(adapter);

        int subject_id= UserManager.getInstance().getSubject_id();
        // 驳回理由是用户输入，需编码后再拼入查询串
        OkGo.<String>post("https://driver.example/test_api/GoodsUser/is_accept?token=" + sp.getString("token", "")
                + "&subject_id=" + subject_id
                + "&order_id=" + order_id
                + "&record_id=" + record_id
                + "&status=" + status
                + "&refuse_reason=" + Uri.encode(et_text.getText().toString())
                + "&refuse_img=" + imgListStrFromAdapter)//
                .tag(this)//
                .execute(callback);
        // Set as soon as the request is sent, so another call returns early while it is pending;
        // onError or a refused result clears it again.
        isUploadDataSuccess = true;

    }

    /**
     * Returns false with a toast when the reason is empty or photos are still uploading. For
     * example, an empty reason gives the toast and false, and nothing is posted.
     */
    public boolean checkData() {
        if(StringUtil.isEmpty(et_text.getText().toString())){
            ToastUtil.shortshow(context, "驳回理由不能为空");
            return false;
        }
        if(isUploadingFile){
            ToastUtil.shortshow(context, "正在上传图片,请稍后");
            return false;
        }

        return true;
    }

    /**
     * In this dialog, tv_affirm closes the activity and discards the input, while tv_dispose only
     * hides the dialog.
     */
    private void  initReturnDialog(){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_dispose: returnDialog.dismiss(); break;
                    case R.id.tv_affirm:  finish(); break;
                }
            }};

        returnDialogView = getLayoutInflater().inflate(R.layout.return_dialog,null );// 自定义提示框布局
        tv_affirm = returnDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(listener);
        tv_dispose = returnDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(listener);
        returnDialog = new Dialog(context, R.style.dialog_transparent);// 设置style
        returnDialog.setContentView(returnDialogView);//（提示布局）
        Window dialogWindow = returnDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 80% of the screen width; a 1080 px screen gives (int) 864.0 = 864 px.
        int dialogWidth = (int) (ScreenUtils.getScreenWidth() * 0.8);
        lp.gravity = Gravity.CENTER;//对齐方式
        lp.width = dialogWidth;//宽度
        lp.y = 0;//显示位置高度
        returnDialog.getWindow().setAttributes(lp);
    }
}
