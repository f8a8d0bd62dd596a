/*
 * Lets a user of one of three account kinds request an SMS code and then set a new password by
 * phone number. The "ageType" extra read in init picks the label and also which endpoint family
 * getSmsData and resetPassword post to. Values other than 1, 2 or 3 leave the label unset and send
 * nothing. Taps go through onClick, which validates with checkSMSData or checkData before any
 * request is made. After a successful SMS send, a 60-second countdown starts: a background timer
 * task changes countSeconds and posts messages to handler, which rewrites the code button on the
 * main thread, and checkSMSData refuses new sends until the button shows its idle text again.
 */
package com.draralix.me.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.PhoneUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordsActivity extends BaseActivity {
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.et_auth_code)
    EditText et_auth_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_ok)
    EditText et_password_ok;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Role selector read once from the intent extras; 1, 2 and 3 are the only values acted on.
     */
    int ageType;

    /**
     * Created on first use and reused for every later request, so repeated taps don't build new
     * callbacks.
     */
    StringCallback smsCallBack;
    StringCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpasswords);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        init();
    }

    @OnClick({R.id.Return,R.id.tv_get_code,R.id.tv_perform})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.Return:
                finish();
                break;
            case R.id.tv_get_code:
                // The check shows its own toast on failure, so a failed check just returns here.
                if(!checkSMSData()){
                    return;
                }
                getSmsData();
                break;
            case R.id.tv_perform:
                if(!checkData()){
                    return;
                }
                resetPassword();
                break;
        }
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when the key is absent, which matches no case below.
        ageType = bundle.getInt("ageType");
        switch (ageType) {
            case 1:
                tv_type.setText("司机");
                break;
            case 2:
                tv_type.setText("调度员");
                break;
            case 3:
                tv_type.setText("收货员");
                break;
        }
    }

    private void resetPassword() {
        if(callback==null){
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // The true branch of onResult is treated as failure here; otherwise the
                    // success toast shows and the screen closes.
                    if (onResult(jsonObject, false)) {
                        ToastUtil.shortshow(context, "修改失败");
                    } else {
                        ToastUtil.shortshow(context, "修改成功");
                        finish();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // Each value is URL-encoded so characters like '&', '=' or spaces in the password can't
        // break the query string.
        String phone = Uri.encode(et_number.getText().toString());
        String code = Uri.encode(et_auth_code.getText().toString());
        String pwd = Uri.encode(et_password.getText().toString());
        switch (ageType) {
            case 1:
                String url = "https://api.example/test_api/SubjectDriver/findPassword?phone=" + phone + "&code=" + code + "&password=" + pwd;
                // Tagging with the activity groups this request under it in OkGo.
                OkGo.<String>post(url).tag(this).execute(callback);
                break;
            case 2:
                url = "https://api.example/test_api/OtherUser/findPassword?phone=" + phone + "&code=" + code + "&password=" + pwd;
                OkGo.<String>post(url).tag(this).execute(callback);
                break;
            case 3:
                url = "https://api.example/test_api/GoodsUser/findPassword?phone=" + phone + "&code=" + code + "&password=" + pwd;
                OkGo.<String>post(url).tag(this).execute(callback);
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. For example, phone
     * "1380013800" (10 digits) fails the length rule before PhoneUtil is consulted, and password
     * "abc12" fails the 6-12 range even if the confirmation matches.
     */
    public boolean checkData() {
        String mobile = et_number.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.shortshow(context, "联系方式不能为空");
            return false;
        } else if (mobile.length() != 11) {
            ToastUtil.shortshow(context, "联系方式长度为11位");
            return false;
        } else if (!PhoneUtil.isTelPhoneNumber(mobile)) {
            ToastUtil.shortshow(context, "请输入正确的手机号码");
            return false;
        } else if (StringUtil.isEmpty(et_auth_code.getText().toString())) {
            ToastUtil.shortshow(context, "验证码不能为空");
            return false;
        } else if (et_auth_code.getText().toString().length() > 6) {
            ToastUtil.shortshow(context, "验证码长度不能大于6位");
            return false;
        }

        String pass = et_password.getText().toString();
        if (StringUtil.isEmpty(pass)) {
            ToastUtil.shortshow(context, "密码不能为空");
            return false;
        }
        int pass_length = et_password.getText().toString().length();
        if (pass_length < 6 || pass_length > 12) {
            ToastUtil.shortshow(context, "密码长度为6-12位");
            return false;
        }
        pass = et_password_ok.getText().toString();
        if (StringUtil.isEmpty(pass)) {
            ToastUtil.shortshow(context, "确认密码不能为空");
            return false;
        }

        // Compared after the range check, so a matching confirmation never rescues a bad length.
        if (!et_password.getText().toString().equals(pass)) {
            ToastUtil.shortshow(context, "确认密码与输入密码不同,请仔细输入");
            return false;
        }
        return true;
    }

    private void getSmsData() {
        if (smsCallBack == null) {
            smsCallBack = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (onResult(jsonObject, false)) {
                        // On failure the server's own message from header.rspMsg is shown instead
                        // of a fixed text.
                        JSONObject data = jsonObject.getJSONObject("header");
                        ToastUtil.shortshow(context, data.getString("rspMsg"));
                    } else {
                        ToastUtil.shortshow(context, "验证码已发送");
                        // The countdown only starts after the server accepts the send.
                        startTimer();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String phone = Uri.encode(et_number.getText().toString());
        switch (ageType) {
            case 1:
                String url = "https://api.example/test_api/SubjectDriver/sendPwdSms?phone=" + phone;
                OkGo.<String>post(url).tag(this).execute(smsCallBack);
                break;
            case 2:
                url = "https://api.example/test_api/OtherUser/sendPwdSms?phone=" + phone;
                OkGo.<String>post(url).tag(this).execute(smsCallBack);
                break;
            case 3:
                url = "https://api.example/test_api/GoodsUser/sendPwdSms?phone=" + phone;
                OkGo.<String>post(url).tag(this).execute(smsCallBack);
                break;
        }
    }

    Timer timer;
    TimerTask task;
    /**
     * Shared between the timer thread, which decrements it, and handler, which displays it and
     * resets it to 60.
     */
    private int countSeconds = 60;

    /**
     * Unlike checkData, this only checks emptiness and a length of 11, not the number's format.
     */
    private boolean checkSMSData() {
        String mobile = et_number.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            LogUtil.e(tag, "mobile=" + mobile);
            ToastUtil.shortshow(context, "手机号不能为空");
            return false;
        } else if (mobile.length() != 11) {
            ToastUtil.shortshow(context, "手机号长度为11位");
            return false;
        } else {
            // Only allow a new request when no countdown is running
            if (tv_get_code.getText().toString().equals("获取验证码")) {
                return true;
            }
        }
        // Reached when the button still shows a countdown such as "42s", so taps during the
        // countdown do nothing.
        return false;
    }

    /**
     * Receives tick messages from the timer thread so the TextView is only touched on the main
     * thread. A message with what 1 shows the remaining seconds; what 2 restores 60 and the idle
     * label that checkSMSData looks for.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    tv_get_code.setText(countSeconds + "s");
                    break;
                case 2:
                    countSeconds = 60;
                    tv_get_code.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * Reuses one Timer across sends. Each send schedules a fresh task that ticks every second,
     * starting immediately, in place of the one before.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Cancelling the previous task keeps two tasks from decrementing the same counter.
        if (task != null)
            task.cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                // Trace: the first run, at once, makes 59 and shows "59s"; the run about 59
                // seconds later reaches 0 and shows "0s"; the next run makes -1, sends the reset
                // message and cancels this task.
                countSeconds--;
                if (countSeconds >= 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                    cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops its thread and any pending task when the screen is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
