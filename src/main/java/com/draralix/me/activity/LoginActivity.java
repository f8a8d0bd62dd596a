/*
 * Login screen with three roles, chosen through ageType: 1, 2 or 3 from tv_sj, tv_ddy and tv_shy.
 * It shows a captcha image drawn by CodeUtil and keeps that code in lowercase in realCode. The
 * submit button checks the typed code, validates the phone and password, and then posts the
 * credentials to the login endpoint for the selected role. On success it starts ProjectActivity
 * with the phone, password and ageType. When ConfigInfo.debugClass is non-empty, onCreate skips
 * all setup and starts that class by name. The class also holds the permission rationale dialog
 * methods.
 */
package com.draralix.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;
import com.config.ConfigInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.CodeUtil;
import com.utils.PhoneUtil;

import permissions.dispatcher.PermissionRequest;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_sj)
    TextView tv_sj;
    @BindView(R.id.tv_ddy)
    TextView tv_ddy;
    @BindView(R.id.tv_shy)
    TextView tv_shy;

    /**
     * Selected role, 1 by default. It picks the highlighted button and the login endpoint, and it
     * is forwarded to ResetPasswordsActivity and ProjectActivity.
     */
    int ageType = 1;
    /**
     * Created on the first login call and reused for later attempts.
     */
    StringCallback callback;
    /**
     * Lowercase copy of the current captcha. Each place that redraws the image also refreshes this
     * value, so the expected code matches the image on screen.
     */
    public String realCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_9, false);
        // Debug shortcut: it returns before init and initView, so no captcha is drawn and no
        // fields are prefilled.
        if (!StringUtils.isEmpty(ConfigInfo.debugClass)) {
            test();
            return;
        }
        init();
        initView();
        if (!StringUtils.isEmpty(ConfigInfo.debugClass)) { //  跳转测试界面
            test();
        }
    }

    public void init() {
        // All three inputs get white text.
        et_phone.setTextColor(context.getResources().getColor(R.color.background_white));
        et_code.setTextColor(context.getResources().getColor(R.color.background_white));
        et_password.setTextColor(context.getResources().getColor(R.color.background_white));
        // The selected role gets bg_button_5radius with gray text, and the other two get
        // bg_button_5radiu with white text. Any other ageType value leaves the layout's own
        // backgrounds.
        switch (ageType) {
            case 1:
                tv_sj.setBackgroundResource(R.drawable.bg_button_5radius);
                tv_sj.setTextColor(getResources().getColor(R.color.text_color_gray_1));

                tv_ddy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_ddy.setTextColor(getResources().getColor(R.color.text_color_white));
                tv_shy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_shy.setTextColor(getResources().getColor(R.color.text_color_white));
                break;
            case 2:
                tv_sj.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_sj.setTextColor(getResources().getColor(R.color.text_color_white));

                tv_ddy.setBackgroundResource(R.drawable.bg_button_5radius);
                tv_ddy.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                tv_shy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_shy.setTextColor(getResources().getColor(R.color.text_color_white));
                break;
            case 3:
                tv_sj.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_sj.setTextColor(getResources().getColor(R.color.text_color_white));

                tv_ddy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_ddy.setTextColor(getResources().getColor(R.color.text_color_white));
                tv_shy.setBackgroundResource(R.drawable.bg_button_5radius);
                tv_shy.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                break;
        }
    }

    private void initView() {
        // Draws a new captcha image and stores its code, so the typed code is compared with the
        // image on screen.
        iv_code.setImageBitmap(CodeUtil.getInstance().createBitmap());//生成验证码图片
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
        // Prefills the phone and password saved under these keys, or empty text when none are
        // stored.
        et_phone.setText(sp.getString("phone", ""));
        et_password.setText(sp.getString("password", ""));

    }

    @OnClick({R.id.tv_quit, R.id.iv_code, R.id.tv_sj, R.id.tv_ddy, R.id.tv_shy, R.id.tv_forgot_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sj:
                // Switching roles redraws the captcha, so the previous code is no longer accepted.
                ageType = 1;
                iv_code.setImageBitmap(CodeUtil.getInstance().createBitmap());//生成验证码图片
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                tv_sj.setBackgroundResource(R.drawable.bg_button_5radius);
                tv_sj.setTextColor(getResources().getColor(R.color.text_color_gray_1));

                tv_ddy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_ddy.setTextColor(getResources().getColor(R.color.text_color_white));
                tv_shy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_shy.setTextColor(getResources().getColor(R.color.text_color_white));
                break;
            case R.id.tv_ddy:
                ageType = 2;
                iv_code.setImageBitmap(CodeUtil.getInstance().createBitmap());//生成验证码图片
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                tv_sj.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_sj.setTextColor(getResources().getColor(R.color.text_color_white));

                tv_ddy.setBackgroundResource(R.drawable.bg_button_5radius);
                tv_ddy.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                tv_shy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_shy.setTextColor(getResources().getColor(R.color.text_color_white));
                break;
            case R.id.tv_shy:
                ageType = 3;
                iv_code.setImageBitmap(CodeUtil.getInstance().createBitmap());//生成验证码图片
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                tv_sj.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_sj.setTextColor(getResources().getColor(R.color.text_color_white));

                tv_ddy.setBackgroundResource(R.drawable.bg_button_5radiu);
                tv_ddy.setTextColor(getResources().getColor(R.color.text_color_white));
                tv_shy.setBackgroundResource(R.drawable.bg_button_5radius);
                tv_shy.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                break;
            case R.id.iv_code:
                // Tapping the image only redraws the captcha; the role and the highlight stay as
                // they are.
                iv_code.setImageBitmap(CodeUtil.getInstance().createBitmap());//生成验证码图片
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.tv_forgot_password:
                Intent intent = new Intent(context, ResetPasswordsActivity.class);
                Bundle bundle = new Bundle();//创建Bundle对象
                // Forwards the currently selected role to the reset screen.
                bundle.putInt("ageType", ageType);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_quit:
                // Both sides are lowercased, so typed "AbC9" matches realCode "abc9". A mismatch
                // shows a toast and stops without drawing a new code.
                if (!et_code.getText().toString().toLowerCase().equals(realCode)) {
                    Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The captcha is checked before the fields, so a wrong code is reported even if
                // the fields are also invalid.
                if (!checkData()) {
                    return;
                }
                login();
                break;
        }
    }

    private void login() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(final Response<String> response) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(response.body());
                    // When onResult reports true for the parsed object, ProjectActivity is not
                    // started.
                    if (onResult(object)) {
                        return;
                    }
                    Intent intent = new Intent(context, ProjectActivity.class);//项目
                    Bundle bundle = new Bundle();//创建Bundle对象
                    // The phone and password are read again when the response arrives, so edits
                    // made during the request reach ProjectActivity.
                    bundle.putString("phone", et_phone.getText().toString());
                    bundle.putString("password", et_password.getText().toString());
                    bundle.putInt("ageType", ageType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(LoginActivity.this.context, R.string.net_fail);
                }
            };
        }
        // The values sent are captured when the request is built.
        String phone = et_phone.getText().toString();
        // 账号密码作为表单参数放在请求体中提交
        String password = et_password.getText().toString();

        // Each role posts the same form fields to its own endpoint, and any other ageType sends
        // nothing.
        switch (ageType) {
            case 1:
                OkGo.<String>post("https://backend.example/test_api/Login/driver_login") // 请求方式和请求url
                        .tag(this)
                        .params("phone", phone)
                        .params("password", password)
                        .execute(callback);

                break;
            case 2:
                OkGo.<String>post("https://backend.example/test_api/Login/other_login") // 请求方式和请求url
                        .tag(this)
                        .params("phone", phone)
                        .params("password", password)
                        .execute(callback);
                break;
            case 3:
                OkGo.<String>post("https://backend.example/test_api/Login/goods_login") // 请求方式和请求url
                        .tag(this)
                        .params("phone", phone)
                        .params("password", password)
                        .execute(callback);
                break;
        }

    }

    /**
     * 检测数据
     */
    public boolean checkData() {

        // The checks run in order, and the first failure shows its toast and returns false: empty
        // phone, phone length other than 11, a failed PhoneUtil check, empty password, then
        // password length.
        String phone = et_phone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.shortshow(context, "手机号不能为空");
            return false;
        }
        if (phone.length() != 11) {
            ToastUtil.shortshow(context, "手机号长度为11位");
            return false;
        }
        if (!PhoneUtil.isTelPhoneNumber(phone)) {
            ToastUtil.shortshow(context, "请输入正确的手机号码");
            return false;
        }
        if (StringUtil.isEmpty(et_password.getText().toString())) {
            ToastUtil.shortshow(context, "密码不能为空");
            return false;
        }
        int length = et_password.getText().toString().length();
        // The allowed range is inclusive, so 6 and 12 characters pass and 5 or 13 fail.
        if (length < 6 || length > 12) {
            ToastUtil.shortshow(context, "密码长度为6-12位");
            return false;
        }
        return true;
    }

    public void test() {
        // Returns without doing anything when no debug class is configured.
        if (StringUtil.isEmpty(ConfigInfo.debugClass)) {
            return;
        }
        try {
            // An unknown class name is caught and ignored, so the current screen stays open.
            startActivity(Class.forName(ConfigInfo.debugClass));
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * 请求权限成功运行方法
     */
    public void onRequestPermissions() {
        // Logs with the tag field inherited from the base activity.
        LogUtil.e(tag, "授权成功");
    }

    /**
     * 提示权限
     */
    public void showRationaleForPermission(PermissionRequest request) {
        // Hands the pending request to the dialog, which decides whether to proceed or cancel.
        showRationaleDialog(request);
    }

    /**
     * 显示提示对话框
     */
    public void showRationaleDialog(final PermissionRequest request) {
        // Because autoDismiss is off and the dialog cannot be cancelled, it stays open until a
        // button is pressed. The handler then dismisses it itself.
        new MaterialDialog.Builder(context)
                .title(R.string.permission_request_title)
                .content(R.string.permission_request_content)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText("同意")
                .negativeText("拒绝")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The positive button continues the permission request, and any other
                        // action cancels it.
                        if (DialogAction.POSITIVE == which) {
                            dialog.dismiss();
                            request.proceed();
                        } else {
                            dialog.dismiss();
                            request.cancel();
                        }
                    }
                })
                .show();
    }

}
