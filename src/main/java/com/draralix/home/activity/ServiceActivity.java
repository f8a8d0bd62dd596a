/*
 * Contact screen: onCreate binds the views, colours the system bar and posts once to the
 * service_info endpoint with the stored token. The reply fills the phone, QQ and WeChat text
 * views, and taps then act on whatever text those views show: dialling the phone, or copying QQ or
 * WeChat to the clipboard. The path segment comes from controller(), so a subclass can query
 * another controller with the same layout and logic.
 */
package com.draralix.home.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;

/**
 * 客服 of the dispatcher: the service phone (tap to dial), QQ and WeChat (tap to copy), from
 * OtherUser/service_info. The driver's screen asks its own controller.
 */
public class ServiceActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_wx)
    TextView tv_wx;

    /**
     * Created once in getData and kept, so repeated loads reuse the same callback instance.
     */
    StringCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // Must follow setContentView, because the binding looks the views up in the content that
        // was just set.
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        getData();
    }

    @OnClick({R.id.Return, R.id.tv_phone, R.id.tv_qq, R.id.tv_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return:
                finish();
                break;
            case R.id.tv_phone:
                String phone = tv_phone.getText().toString();
                // Before the reply arrives, or when the server sent no number, the text is empty
                // and a tap does nothing.
                if (StringUtil.isEmpty(phone)) return;
                callPhone(phone);
                break;
            case R.id.tv_qq:
                // Copies the text currently shown, which is still empty if the reply has not
                // arrived; the toast shows either way.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_qq.getText().toString());
                Toast.makeText(context, "QQ成功复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_wx:
                ClipboardManager cmb2 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setText(tv_wx.getText().toString());
                Toast.makeText(context, "微信成功复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject result = JSON.parseObject(response.body());
                    // When onResult returns true, the three views keep their current text.
                    if (onResult(result)) return;
                    JSONObject body = result.getJSONObject("body");
                    // A key missing from the body yields null, and setText(null) shows an empty
                    // field.
                    tv_phone.setText(body.getString("service_telephone"));
                    tv_qq.setText(body.getString("service_qq"));
                    tv_wx.setText(body.getString("service_wechat"));
                }

                @Override
                public void onError(Response<String> response) {
                    // super.onError runs first so OkGo's own error handling is kept, then the
                    // failure is logged and a network-failure toast shown.
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The token is read from the shared preferences, empty if none is stored. With the default
        // controller the path is .../OtherUser/service_info. tag(this) groups the request under
        // this activity for OkGo's tag-based cancelling.
        OkGo.<String>post("https://api.example/test_api/" + controller() + "/service_info?token=" + sp.getString("token", ""))
                .tag(this)
                .execute(callback);
    }

    /**
     * Protected so a subclass can return another controller name for the path.
     */
    protected String controller() {
        return "OtherUser";
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is placed after "tel:" exactly as it was displayed.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
