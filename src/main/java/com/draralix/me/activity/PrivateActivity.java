/*
 * Shows agreement text fetched from the server inside a ProgressWebView, with a Return control
 * that closes the screen. onCreate sets the layout, binds views with ButterKnife and turns off
 * horizontal scrolling before getData sends the request, so webView is bound before the reply
 * arrives. The reply's body.content string is rendered as HTML.
 */
package com.draralix.me.activity;

import android.os.Bundle;
import android.view.View;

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
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.view.ProgressWebView;

public class PrivateActivity extends BaseActivity {

    @BindView(R.id.webView)
    ProgressWebView webView;
    StringCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        initSystemBar(R.color.background_white, true);
        // Must come before init and getData, which both use the bound webView.
        ButterKnife.bind(this);
        init();
        getData();
    }

    public void init() {
        webView.setHorizontalScrollBarEnabled(false);
    }

    @OnClick({R.id.Return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Return:
                finish();
                break;
        }
    }

    private void getData() {
        // The callback is built once and reused by later calls.
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject json = JSON.parseObject(response.body());
                    // When onResult returns true, the body is not read.
                    if (onResult(json))
                        return;

                    JSONObject body = json.getJSONObject("body");
                    String content = body.getString("content");
                    // Renders the content string directly as a UTF-8 text/html page instead of
                    // loading a URL.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // The saved token, or an empty string when none is stored, goes in the query string.
        // Tagging with this lets OkGo cancel the request by this activity's tag.
        OkGo.<String>post("https://api.example/test_api/Login/get_agreement?token=" + sp.getString("token", "") + "&type=2&class=2").tag(this).execute(callback);
    }
}
