/*
 * Shows the customer-service phone, QQ and WeChat values fetched from the server, and lets the
 * user act on each one. onCreateView inflates and binds the layout once, then starts getData,
 * whose callback fills the three TextViews from the response's body object. Tapping the phone text
 * opens the dialer with that number. Tapping the QQ or WeChat text copies what it shows to the
 * clipboard and confirms with a toast.
 */
package com.renvoro.service.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;

public class ServiceFragment extends BaseFragment {
    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, so nothing may read them
     * before the layout is inflated.
     */
    @BindView(R.id.tv_phone)    TextView tv_phone;
    @BindView(R.id.tv_qq) TextView tv_qq;
    @BindView(R.id.tv_wx) TextView tv_wx;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflation, binding and the request run only while rootView is still null; later calls
        // return the same view without fetching again.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_service, container, false);
            ButterKnife.bind(this,rootView);
            getData();
        }
        return rootView;
    }

    @OnClick({R.id.tv_phone,  R.id.tv_qq, R.id.tv_wx}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                String phone = tv_phone.getText().toString();
                // The text stays empty until the request has answered, and an empty number leaves
                // the dialer closed.
                if(StringUtils.isEmpty(phone)) return;
                callPhone(phone); break;
            case R.id.tv_qq:
                ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the label currently shows, which is an empty string if the data
                // has not arrived yet.
                cmb.setText(tv_qq.getText().toString());
                Toast.makeText(context, "QQ成功复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_wx:
                ClipboardManager cmb2 = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb2.setText(tv_wx.getText().toString());
                Toast.makeText(context, "微信成功复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Created on the first getData call and reused by every later request.
     */
    StringCallback callback;
    public void getData(){
        if(callback==null){
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject result = JSON.parseObject(response.body());
                    // When onResult returns true, the method stops here and the labels keep their
                    // previous text.
                    if(onResult(result)) return;
                    JSONObject body = result.getJSONObject("body");
                    String phone = body.getString("service_telephone");
                    tv_phone.setText(phone);
                    String qq = body.getString("service_qq");
                    tv_qq.setText(qq);
                    String wechat = body.getString("service_wechat");
                    tv_wx.setText(wechat);
                }
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response="+response+"=Exception="+response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String token = sp.getString("token", "");
        int subject_id= UserManager.getInstance().getSubject_id();
        // The token and subject_id travel in the query string, and tag(this) groups the request
        // under this fragment so it can be cancelled by tag.
        OkGo.<String>post("https://driver.example/test_api/GoodsUser/service_info?token=" + token
                + "&subject_id=" + subject_id)//
                .tag(this)//
                .execute(callback);
    }

    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the dialer with tel:<phone>, and the user still places the call.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
