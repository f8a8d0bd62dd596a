/*
 * Lets the user report the actual received amount for the car given by car_id, keeping two linked
 * number fields in step, attaching up to six photos and posting the result. A save runs checkData
 * and then uploadFile, which starts the photo upload through photoManager. Its listener clears the
 * uploading flag and, unless the result is 2, calls uploadData. uploadData posts the batch value
 * and image list as query parameters. The isUploadingFile and isUploadDataSuccess flags guard
 * against overlapping uploads and repeated posts, and the return dialog lets the user leave
 * without saving.
 */
package com.renvoro.myreceiving.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.math.BigDecimal;

public class AmountErrorActivity extends BaseActivity {

    @BindView(R.id.et_batch)
    EditText et_batch;
    @BindView(R.id.et_ton)
    EditText et_ton;

    /**
     * These two are not bound by ButterKnife. initReturnDialog finds them in the dialog layout.
     */
    TextView tv_dispose, tv_affirm;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * True from uploadFile until uploadCallBack runs; checkData and uploadFile both refuse to go
     * on while it is set.
     */
    boolean isUploadingFile = false;//上传文件标记
    /**
     * Set as soon as a post is queued, not only on success, so a second uploadData call is ignored
     * until onError or a refused result clears it.
     */
    boolean isUploadDataSuccess = false;//加载数据标记
    /**
     * Built on the first uploadData call and reused for every later post.
     */
    StringCallback goodsCallback;

    Dialog returnDialog, gridPhotoDialog;
    View returnDialogView;
    /**
     * Read once from the launching intent in init and sent with each post.
     */
    private int car_id;
    GridPhotoManager photoManager;
    GridPhotoAdapter adapter;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_error);
        // Binding must come before the init calls below, because they use et_batch, et_ton and rv.
        ButterKnife.bind(this);

        PermissionHelper.requestCameraPermissions(context, null);
        initSystemBar(R.color.background_white, true);
        init();
        initGridPhoto();
        initReturnDialog();

        textChange();
    }

    /**
     * Links the two fields: typing in et_batch fills et_ton with the value times 2.4, and typing
     * in et_ton fills et_batch with the value divided by 2.4, both rounded half-up to three
     * decimals.
     */
    public void textChange() {
        et_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only while this field has focus, so when the other watcher writes here
                // the change is not converted back again.
                if (!et_batch.hasFocus())
                    return;
                String newStr = s.toString();
                // Clearing one field clears the other instead of showing a conversion of nothing.
                if (StringUtil.isEmpty(newStr)) {
                    et_ton.setText("");
                    return;
                }
                try {
                    double converted = Double.parseDouble(newStr) * 2.4;
                    // Example: 10 gives 24.0, and 1.25 gives 3.0. new BigDecimal(double) keeps any
                    // binary error in the product, which the three-place rounding then drops.
                    BigDecimal bd = new BigDecimal(converted);
                    converted = bd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                    et_ton.setText("" + converted);
                } catch (Exception e) {
                    ToastUtil.shortshow(context, "输入异常,格式不正确");
                }
            }
        });

        et_ton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!et_ton.hasFocus())
                    return;

                String newStr = s.toString();
                if (StringUtil.isEmpty(newStr)) {
                    et_batch.setText("");
                    return;
                }
                try {
                    // Example: 5 becomes 2.0833… and is shown as 2.083, so typing 2.083 into
                    // et_batch would give 4.999 rather than 5.
                    double converted = Double.parseDouble(newStr) / 2.4;
                    BigDecimal bd = new BigDecimal(converted);
                    converted = bd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                    et_batch.setText("" + converted);
                } catch (Exception e) {
                    ToastUtil.shortshow(context, "输入异常,格式不正确");
                }
            }
        });
    }

    private void init() {
        // getExtras returns null when the intent carries no extras, so the caller must supply
        // them; a missing car_id key reads as 0.
        Bundle bundle = getIntent().getExtras();
        car_id = bundle.getInt("car_id");
    }

    @OnClick({R.id.tv_return, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                returnDialog.show();
                break;
            // A failed check stops here with a toast. A passing form uploads the photos first, and
            // the post follows from the upload callback.
            case R.id.tv_save:
                if (!checkData())
                    return;
                uploadFile();
                break;
            default:
                break;
        }
    }

    /////////////////////使用 GridPhotoManager 管理图片选择
    private void initGridPhoto() {
        loadingDialog = LoadingDialogUtils.getDialog(context, "上传中...");

        //图片选择弹窗
        View.OnClickListener gridPhotoOnclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.camera://拍照
                        photoManager.showCamera();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.select://从图库选择
                        photoManager.openGallery();
                        gridPhotoDialog.dismiss();
                        break;
                    case R.id.dispose1://取消
                        gridPhotoDialog.dismiss();
                        break;
                }
            }
        };
        // The picker dialog is built first because the adapter is given it in the next step.
        gridPhotoDialog = new GridPhotoDialog(this).initDialog(gridPhotoOnclick);

        //图片列表
        adapter = new GridPhotoAdapter(context);
        // The 6 here matches the photo limit passed to GridPhotoManager below.
        adapter.initGridPhoto(rv, 6, 3, gridPhotoDialog);

        //文件上传回调监听
        GridPhotoManager.GridPhotoListener gridPhotoListener = new GridPhotoManager.GridPhotoListener() {
            @Override
            public void uploadCallBack(int uploadResult, String stringDate) {
                // Cleared first, whatever the result, so a later save can start a new upload.
                isUploadingFile = false;
                loadingDialog.close();
                LogUtil.e(tag, "上传文件结果=" + stringDate);

                // A result of 2 stops here without posting the form. Any other value goes on to
                // uploadData.
                if (uploadResult == 2)
                    return;
                uploadData();//真正的上传数据
            }
        };
        //添加图片管理
        photoManager = new GridPhotoManager(this, adapter, gridPhotoListener, 6);//最大图片数量

    }

    private void uploadFile() {
        // A second tap while photos are still uploading is ignored; the loading dialog stays up
        // until uploadCallBack closes it.
        if (isUploadingFile) {
            LogUtil.e(tag, "正在上传图片");
            return;
        }
        isUploadingFile = true;
        loadingDialog.show();
        photoManager.startUploadFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the picker library so it can handle the camera or gallery screen
        // it started.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    //<editor-fold desc="文件上传所需">

    private void uploadData() {

        // After one post has been queued, later calls return here. onError and a refused result
        // clear the flag and allow another post.
        if (isUploadDataSuccess)
            return;

        if (goodsCallback == null) {
            goodsCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    isUploadDataSuccess = true;
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // When onResult returns true, the screen stays open with no toast, and the
                    // next save posts again.
                    if (onResult(jsonObject, false)) {
                        isUploadDataSuccess = false;
                        return;
                    }

                    // Only a reply that onResult accepts reaches here: the user is told the goods
                    // were received and the screen closes.
                    ToastUtil.shortshow(context, "已收货");
                    finish();

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Clearing the flag allows another post, and because every save goes through
                    // uploadFile, the photos are uploaded again before it.
                    isUploadDataSuccess = false;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // The image list is read from the adapter at send time.
        String imgListStr = ProjectUtil.getImgListStrFromAdapter(adapter);

        String token = sp.getString("token", "");
        int subject_id = UserManager.getInstance().getSubject_id();
        // Every value travels in the query string: status and is_right are fixed at 2,
        // refuse_reason and refuse_img are empty, and actually_amount is et_batch's raw text, not
        // the ton value.
        OkGo.<String>post("https://driver.api-host.example/test_api/GoodsUser/get_goods" + "?token=" + token +
                "&car_id=" + car_id + "&status=2&refuse_reason=&subject_id=" + subject_id + "&refuse_img=&is_right=2&actually_amount=" + et_batch.getText().toString() + "&amount_pic=" + imgListStr)
                .tag(this).execute(goodsCallback);

        // Set right after execute, so a repeat call made before the reply arrives returns early.
        isUploadDataSuccess = true;
    }
    //</editor-fold>

    public boolean checkData() {
        String batch = et_batch.getText().toString();
        if (StringUtil.isEmpty(batch)) {
            ToastUtil.shortshow(context, "请输入实际收货方量");
            return false;
        }
        double batchValue;
        try {
            batchValue = Double.parseDouble(batch);
        } catch (NumberFormatException e) {
            ToastUtil.shortshow(context, "输入异常,格式不正确");
            return false;
        }
        // Values of 100 or more are rejected, so 99.9 passes and 100 does not.
        if (batchValue >= 100) {
            ToastUtil.shortshow(context, "方量不能大于100");
            return false;
        }
        // The ton field is only checked for being non-empty; its value is neither parsed nor sent.
        String ton = et_ton.getText().toString();
        if (StringUtil.isEmpty(ton)) {
            ToastUtil.shortshow(context, "请输入实际收货方量");
            return false;
        }

        // Checked last, so input errors are reported even while photos are uploading.
        if (isUploadingFile) {
            ToastUtil.shortshow(context, "正在上传图片,请稍后");
            return false;
        }

        return true;
    }

    /**
     * Builds the leave-confirmation dialog once. tv_dispose only dismisses it, while tv_affirm
     * closes the activity without saving.
     */
    private void initReturnDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_dispose:
                        returnDialog.dismiss();
                        break;
                    case R.id.tv_affirm:
                        finish();
                        break;
                }
            }
        };
        returnDialogView = getLayoutInflater().inflate(R.layout.return_dialog, null);
        tv_affirm = returnDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(listener);
        tv_dispose = returnDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(listener);
        returnDialog = new Dialog(context, R.style.dialog_transparent);
        returnDialog.setContentView(returnDialogView);
        // 获取Dialog所在的窗体
        Window dialogWindow = returnDialog.getWindow();
        // 设置Dialog的对其方式
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is centered at 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }
}
