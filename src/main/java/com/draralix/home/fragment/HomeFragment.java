/*
 * Home screen fragment that inflates its layout once, binds its views, sets up the banner image
 * loader, loads banner and message data from the backend, and prepares the logout confirmation
 * dialog. Taps on the bound tiles either switch tabs in the hosting MainActivity or start other
 * activities with int extras. The banner request posts the "token" held in the shared preferences
 * sp. Its callback shows or hides ll_news, fills tv_title and hands the parsed list to the banner.
 * Logout posts the same token; on success it removes the token, opens LoginActivity and finishes
 * all activities through ActivityManager. Both callbacks are created on first use and reused for
 * later requests.
 */
package com.draralix.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.ActivityManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.home.activity.DriverListActivity;
import com.draralix.home.activity.MainActivity;
import com.draralix.home.activity.ServiceActivity;
import com.draralix.home.bean.BannerInfo;
import com.draralix.me.activity.LoginActivity;
import com.draralix.me.activity.ResetPasswordsActivity;
import com.draralix.third.activity.DemandTaskActivity;
import com.tzhysd.app.R;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Shows the "title" string from the banner response, but only when is_message is nonzero.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.banner)
    Banner banner;
    public String title;
    /**
     * Holds the list last parsed from the response's "banner" field; each successful response
     * replaces it.
     */
    List<BannerInfo> imgList;
    /**
     * Built on the first getBannerData call and reused for every later request.
     */
    StringCallback bannerCallBack;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    StringCallback logOutCallback;
    Dialog customDialog;//注销弹窗
    View customDialogView;
    TextView tv_affirm;
    TextView tv_dispose;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView outlives view recreation, so this block runs only on first creation. Banner
        // setup, the data request and the dialog are not repeated, and the same inflated view is
        // returned each time.
        if (rootView == null){  //只创建一次
            rootView = inflater.inflate(R.layout.fragment_first, container, false);
            //绑定framgnet要和主界面的activity关联起来
            ButterKnife.bind(this,rootView);
            // Binding must come first, or ll_news stays null and getBannerData returns at once.
            // The loader is set before the request so that banner.update in the callback has a
            // loader to draw with.
            initBanner();
            getBannerData();
            initLogoffDialog();
        }
        return rootView;
    }
    /**
     * One handler serves all eight clickable views; the binding class forwards each view's click
     * here.
     */
    @OnClick({R.id.ll_sj,R.id.ll_kf,R.id.ll_yfh,R.id.ll_jxz,R.id.ll_history,R.id.rl_quit,R.id.tv_change_password,R.id.ll_news})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_news:
                ((MainActivity)getActivity()).switchMeFragment();
                break;
            case R.id.ll_sj:
                startActivity(DriverListActivity.class);
                break;
            case R.id.ll_kf:
                startActivity(ServiceActivity.class);
                break;
            case R.id.ll_yfh://他的待发货
                ((MainActivity)getActivity()).switchSecondFragment();
                break;
            // This tile and ll_history both open DemandTaskActivity with "type" 1. They differ
            // only in "ange": 2 here and 1 for history.
            case R.id.ll_jxz://进行中
                Intent intent1 = new Intent(context, DemandTaskActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                bundle1.putInt("ange", 2);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.ll_history:
                Intent intent2 = new Intent(context, DemandTaskActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                bundle2.putInt("ange", 1);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.rl_quit:
                // Only shows the dialog; the logout request is sent from the dialog's confirm
                // button.
                customDialog.show();
                break;
            case R.id.tv_change_password://修改密码
                Intent intent = new Intent(context, ResetPasswordsActivity.class);
                Bundle bundle = new Bundle();
                // Passes ageType 2, the same extra key that LoginActivity fills with its selected
                // role.
                bundle.putInt("ageType", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * 初始化轮播图
     */
    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner passes in each element of the list given to update. Only BannerInfo items
                // are loaded, and Glide shows the launcher icon while loading and if loading
                // fails.
                if (path instanceof BannerInfo) {
                    BannerInfo item = (BannerInfo) path;
                    Glide.with(context).load(item.getImg()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
                }
            }
        });

    }
    //获取轮播图数据
    public void getBannerData() {
        // Returns before any request when the views are not bound, so the callback never writes to
        // views that are null.
        if (ll_news == null) {
            return;
        }
        if (bannerCallBack == null) {
            bannerCallBack = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject object = JSON.parseObject(response.body());
                    // When onResult reports true for the parsed object, nothing on screen is
                    // changed.
                    if (onResult(object)) {
                        return;
                    }
                    JSONObject body = object.getJSONObject("body");
                    int is_message = body.getInteger("is_message");
                    // A value of 0 hides the news row; any other value shows it and sets its
                    // title.
                    if (is_message == 0){
                        ll_news.setVisibility(View.GONE);
                    }else {
                        ll_news.setVisibility(View.VISIBLE);
                        tv_title.setText(body.getString("title"));
                    }
                    imgList = JSON.parseArray(body.getString("banner"), BannerInfo.class);
                    // A null or empty list leaves the banner showing whatever it had before.
                    if (ListUtil.isEmpty(imgList)) {
                        return;
                    }
                    banner.update(imgList);
                }
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(getContext(), R.string.net_fail);
                }
            };
        }
        // The request is tagged with this fragment and sends the stored token, or an empty string
        // if none is stored.
        OkGo.<String>post("https://backend.example/test_api/OtherUser/index") // 请求方式和请求url
                .tag(this)
                .params("token", sp.getString("token",""))
                .execute(bannerCallBack);
    }
    /**
     * 注销弹窗
     */
    private void initLogoffDialog() {
        // The dialog view is inflated without a parent, because the Dialog becomes its container
        // through setContentView.
        customDialogView = getLayoutInflater().inflate(R.layout.logoff_dialog, null);
        tv_affirm = customDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOut();
            }
        });
        tv_dispose = customDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button only closes the dialog; no request is sent.
                customDialog.dismiss();
            }
        });
        //初始化Dialog
        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);
        //获取Dialog布局
        Window dialogWindow = customDialog.getWindow();
        //获取Dialog对应的参数
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //设置对话框布局位置
        params.gravity = Gravity.CENTER;
        //设置宽度
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        //设置高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
    private void logOut() {
        // The callback is created once and reused by later taps on the confirm button.
        if (logOutCallback == null) {
            logOutCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Every successful response counts as logged out, because the body is not
                    // parsed. The dialog is closed first, and then the token is removed before the
                    // login screen opens.
                    ToastUtil.shortshow(context,"已退出");
                    customDialog.dismiss();
                    SharedPreferences.Editor edit = sp.edit();
                    edit.remove("token");
                    // commit writes synchronously, so the token is gone before LoginActivity
                    // starts and reads the preferences.
                    edit.commit();
                    startActivity(LoginActivity.class);
                    // finishAll runs after startActivity, so the activity stack is cleared while
                    // the login screen is being shown.
                    ActivityManager.getInstance().finishAll();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        OkGo.<String>post("https://backend.example/test_api/OtherUser/log_out")
                .tag(this)
                .params("token", sp.getString("token",""))
                .execute(logOutCallback);
    }
}
