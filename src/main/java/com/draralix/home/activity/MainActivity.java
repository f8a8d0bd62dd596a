package com.draralix.home.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.manager.ActivityManager;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.home.fragment.HomeFragment;
import com.draralix.me.activity.LoginActivity;
import com.draralix.me.fragment.MeFragment;
import com.draralix.second.fragment.SecondFragment;
import com.draralix.third.fragment.ThirdFragment;
import com.tzhysd.app.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_coupons)
    ImageView iv_coupons;
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.iv_fourth)
    ImageView iv_fourth;
    @BindView(R.id.iv_orders)
    ImageView iv_orders;
    @BindView(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @BindView(R.id.ll_first)
    LinearLayout ll_first;
    @BindView(R.id.ll_fourth)
    LinearLayout ll_fourth;
    @BindView(R.id.ll_orders)
    LinearLayout ll_orders;

    @BindView(R.id.tv_coupons)
    TextView tv_coupons;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_fourth)
    TextView tv_fourth;
    @BindView(R.id.tv_orders)
    TextView tv_orders;

    @BindView(R.id.rl_size)
    RelativeLayout rl_size;
    @BindView(R.id.tv_size)
    TextView tv_size;


    private FrameLayout content;
    private HomeFragment homeFragment;
    private SecondFragment secondFragment;
    private ThirdFragment thirdFragment;
    private MeFragment meFragment;
    StringCallback callback;


    public View v_Parent_Cover;
    public int message_id;
    public String message;
    private int type;
    private int info_id;


    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        if (StringUtil.isEmpty(sp.getString("token", ""))) {
            ActivityManager.getInstance().finishAll();
            startActivity(LoginActivity.class);
            return;
        }
        init();
        getData();
        initFragment(savedInstanceState);
    }

    private void init() {
        content = findViewById(R.id.content);
        v_Parent_Cover = findViewById(R.id.v_Parent_Cover);
    }

    @OnClick({R.id.ll_coupons, R.id.ll_first, R.id.ll_orders, R.id.ll_fourth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_coupons:
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                }
                secondFragment.clearText();
                getData();
                switchFragment(R.id.content, secondFragment);
                changeBottomColor(ll_coupons);
                initSystemBar(R.color.background_white, true);
                break;
            case R.id.ll_first:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                homeFragment.getBannerData();
                getData();
                switchFragment(R.id.content, homeFragment);
                changeBottomColor(ll_first);
                initSystemBar(R.color.background_white, true);
                break;
            case R.id.ll_fourth:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                meFragment.getData();
                getData();
                switchFragment(R.id.content, meFragment);
                changeBottomColor(ll_fourth);
                initSystemBar(R.color.background_white, true);
                break;
            case R.id.ll_orders:
                if (thirdFragment == null) {
                    thirdFragment = new ThirdFragment();
                }
                thirdFragment.refresh();
                getData();

                switchFragment(R.id.content, thirdFragment);
                changeBottomColor(ll_orders);
                initSystemBar(R.color.blue_5, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        LogUtil.e(tag, "onResume");
        super.onResume();
    }

    public void switchSecondFragment() {
        if (secondFragment == null) {
            secondFragment = new SecondFragment();
        }
        Bundle bundle = getIntent().getExtras();
        secondFragment.setArguments(bundle);
        secondFragment.showText();
        switchFragment(R.id.content, secondFragment);
        changeBottomColor(ll_coupons);
    }

    public void switchMeFragment() {
        if (meFragment == null) {
            meFragment = new MeFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", message_id);
        bundle.putInt("type", type);
        bundle.putInt("info_id", info_id);
        bundle.putString("message", message);
        meFragment.setArguments(bundle);
        meFragment.showText();
        switchFragment(R.id.content, meFragment);
        changeBottomColor(ll_fourth);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e(tag, "onNewIntent");
        super.onNewIntent(intent);
        getCode(intent);

    }


    private void getCode(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null) {//有数据状态  根据数据设置界面
            int code = bundle.getInt("code", -1);
            if (code != -1) {
                switch (code) {
                    case 1://我的订单
                        if (thirdFragment == null) {
                            thirdFragment = new ThirdFragment();
                        }
                        thirdFragment.setArguments(bundle);
                        switchFragment(R.id.content, thirdFragment);
                        changeBottomColor(ll_orders);
                        break;
                    case 2:// 首页
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        switchFragment(R.id.content, homeFragment);
                        changeBottomColor(ll_first);
                        break;
                    case 3:// 优惠券
                        if (secondFragment == null) {
                            secondFragment = new SecondFragment();
                        }
                        switchFragment(R.id.content, secondFragment);
                        secondFragment.setArguments(bundle);
                        secondFragment.showText();
                        changeBottomColor(ll_coupons);
                        break;
                    case 4:// 我的
                        if (meFragment == null) {
                            meFragment = new MeFragment();
                        }
                        meFragment.setArguments(bundle);
                        switchFragment(R.id.content, meFragment);
                        changeBottomColor(ll_fourth);
                        break;
                }
            }
        }

    }

    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {//fragment说明是重启后
            if (getSupportFragmentManager().findFragmentByTag("HomeFragment") != null) {
                homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            }
            if (getSupportFragmentManager().findFragmentByTag("SecondFragment") != null) {
                secondFragment = (SecondFragment) getSupportFragmentManager().findFragmentByTag("SecondFragment");
            }
            if (getSupportFragmentManager().findFragmentByTag("ThirdFragment") != null) {
                thirdFragment = (ThirdFragment) getSupportFragmentManager().findFragmentByTag("ThirdFragment");
            }
            if (getSupportFragmentManager().findFragmentByTag("MeFragment") != null) {
                meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag("MeFragment");
            }
        } else {
            homeFragment = new HomeFragment();
            secondFragment = new SecondFragment();
            thirdFragment = new ThirdFragment();
            meFragment = new MeFragment();
        }

        switchFragment(R.id.content, homeFragment);
        tv_first.setTextColor(this.getResources().getColor(R.color.blue_5));
        iv_first.setImageResource(R.mipmap.icon_1_sy);
        initSystemBar(R.color.background_white, true);
    }

    public void changeBottomColor(View view) {

        switch (view.getId()) {
            case R.id.ll_coupons:
                iv_first.setImageResource(R.mipmap.icon_1_sy_pre);
                iv_coupons.setImageResource(R.mipmap.icon_2_pre_yhq);
                iv_orders.setImageResource(R.mipmap.icon_3_dd);
                iv_fourth.setImageResource(R.mipmap.icon_4_wd);

                tv_first.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_coupons.setTextColor(this.getResources().getColor(R.color.blue_5));
                tv_fourth.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_orders.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                break;
            case R.id.ll_first:
                iv_first.setImageResource(R.mipmap.icon_1_sy);
                iv_coupons.setImageResource(R.mipmap.icon_2_yhq);
                iv_orders.setImageResource(R.mipmap.icon_3_dd);
                iv_fourth.setImageResource(R.mipmap.icon_4_wd);

                tv_first.setTextColor(this.getResources().getColor(R.color.blue_5));
                tv_coupons.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_fourth.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_orders.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                break;
            case R.id.ll_fourth:
                iv_coupons.setImageResource(R.mipmap.icon_2_yhq);
                iv_orders.setImageResource(R.mipmap.icon_3_dd);
                iv_fourth.setImageResource(R.mipmap.icon_4_pre_wd);
                iv_first.setImageResource(R.mipmap.icon_1_sy_pre);

                tv_fourth.setTextColor(this.getResources().getColor(R.color.blue_5));
                tv_first.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_coupons.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_orders.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                break;
            case R.id.ll_orders:
                iv_coupons.setImageResource(R.mipmap.icon_2_yhq);
                iv_orders.setImageResource(R.mipmap.icon_3_dd_pre);
                iv_fourth.setImageResource(R.mipmap.icon_4_wd);
                iv_first.setImageResource(R.mipmap.icon_1_sy_pre);

                tv_orders.setTextColor(this.getResources().getColor(R.color.blue_5));
                tv_coupons.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_first.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                tv_fourth.setTextColor(this.getResources().getColor(R.color.text_color_gray_2));
                break;
        }
    }


    /**
     * 退出
     */
    private void exitApp() {
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //重写返回键的行为 keyCode为4时 代表返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                ActivityManager.getInstance().finishAll();
                startActivity(LoginActivity.class);
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (onResult(jsonObject)) {
                        return;
                    }
                    JSONObject body = jsonObject.getJSONObject("body");
                    int count = body.getInteger("un_read");
                    if (count == 0) {
                        rl_size.setVisibility(View.GONE);
                    } else {
                        rl_size.setVisibility(View.VISIBLE);
                        tv_size.setText(count + "");
                        message_id = body.getInteger("message_id");
                        message = body.getString("message");
                        type = body.getInteger("type");
                        info_id = body.getInteger("info_id");//  相关内容编号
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
        OkGo.<String>post("https://driver.host.example/test_api/OtherUser/index?token=" + sp.getString("token", ""))
                .tag(this)
                .execute(callback);
    }
}
