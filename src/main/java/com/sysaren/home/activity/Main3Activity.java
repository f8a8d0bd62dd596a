/*
 * Hosts three bottom-tab fragments (home, second and me) in the content frame and keeps the tab
 * bar's icons and text colours matched to the selected tab. onCreate binds the views, then
 * initFragment either creates the fragments or recovers them by tag after a restore, and shows the
 * home tab. Tab clicks and a new Intent with an int "code" extra follow the same pattern. Each
 * creates the fragment if its field is null, passes it to switchFragment with R.id.content, then
 * calls changeBottomColor. Two back presses within two seconds stop trace gathering on the home
 * fragment, start LoginActivity and finish every activity held by ActivityManager.
 */
package com.sysaren.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseActivity;
import com.manager.ActivityManager;
import com.satsna.utils.utils.LogUtil;
import com.draralix.me.activity.LoginActivity;
import com.sysaren.home.fragment.HomeFragment;
import com.sysaren.me.fragment.MeFragment;
import com.sysaren.second.fragment.SecondFragment;
import com.tzhysd.app.R;

/**
 * 首页的承载布局
 */
public class Main3Activity extends BaseActivity {

    /**
     * Assigned in init by a plain findViewById rather than by the binding class.
     */
    public FrameLayout content;
    @BindView(R.id.ll_first)
    LinearLayout ll_first;
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @BindView(R.id.iv_coupons)
    ImageView iv_coupons;
    @BindView(R.id.tv_coupons)
    TextView tv_coupons;
    @BindView(R.id.ll_fifth)
    LinearLayout ll_fifth;
    @BindView(R.id.iv_fifth)
    ImageView iv_fifth;
    @BindView(R.id.tv_fifth)
    TextView tv_fifth;

    /**
     * These can stay null after a restore whose tag lookup finds nothing, so every use creates the
     * fragment first or checks for null.
     */
    private HomeFragment homeFragment;
    private SecondFragment secondFragment;
    private MeFragment meFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // Must follow setContentView because binding looks up views in the inflated layout, and
        // must precede initFragment, which writes to tv_first and iv_first.
        ButterKnife.bind(this);
        init();
        initFragment(savedInstanceState);
    }

    private void init() {
        content = findViewById(R.id.content);
    }

    /**
     * Reached through the binding class's click listeners on the three tab containers; an id
     * outside these three does nothing.
     */
    @OnClick({R.id.ll_first, R.id.ll_coupons, R.id.ll_fifth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_first:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                switchFragment(R.id.content, homeFragment);
                changeBottomColor(ll_first);
                break;
            case R.id.ll_coupons:
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                }
                switchFragment(R.id.content, secondFragment);
                changeBottomColor(ll_coupons);
                break;
            case R.id.ll_fifth:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                switchFragment(R.id.content, meFragment);
                changeBottomColor(ll_fifth);
                break;
        }
    }

    @Override
    protected void onResume() {
        LogUtil.e(tag, "onResume");
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.e(tag, "onNewIntent");
        super.onNewIntent(intent);
        // getCode runs only from here, so only an Intent delivered to the already running activity
        // can switch tabs by code.
        getCode(intent);
    }

    // 根据 Intent 中的 "code" 切换到对应的底部标签页
    private void getCode(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        // -1 serves as the "absent" marker, so a missing bundle, a missing "code" or a code of -1
        // returns without change.
        if (bundle == null || bundle.getInt("code", -1) == -1) {
            return;
        }
        int code = bundle.getInt("code", -1);
        // Codes 1, 2 and 5 map to the home, second and me tabs. Any other value matches no case
        // and changes nothing. For example, code 2 hands the whole bundle to the second fragment
        // and highlights the coupons tab.
        switch (code) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                switchFragment(R.id.content, homeFragment);
                changeBottomColor(ll_first);
                break;
            case 2:
                if (secondFragment == null) {
                    secondFragment = new SecondFragment();
                }
                secondFragment.setArguments(bundle);
                switchFragment(R.id.content, secondFragment);
                changeBottomColor(ll_coupons);
                break;
            case 5:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                switchFragment(R.id.content, meFragment);
                changeBottomColor(ll_fifth);
                break;
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        // A fresh start creates all three fragments. A restore reuses fragments the manager still
        // holds under the tags "HomeFragment", "SecondFragment" and "MeFragment", so they are not
        // duplicated.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            secondFragment = new SecondFragment();
            meFragment = new MeFragment();
        } else {
            if (getSupportFragmentManager().findFragmentByTag("HomeFragment") != null)
                homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (getSupportFragmentManager().findFragmentByTag("SecondFragment") != null)
                secondFragment = (SecondFragment) getSupportFragmentManager().findFragmentByTag("SecondFragment");
            if (getSupportFragmentManager().findFragmentByTag("MeFragment") != null)
                meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag("MeFragment");
        }

        switchFragment(R.id.content, homeFragment);
        // The first tab is highlighted directly rather than through changeBottomColor, so the
        // other two tabs keep whatever icons and colours the layout gives them.
        tv_first.setTextColor(getResources().getColor(R.color.blue_5));
        iv_first.setImageResource(R.mipmap.icon_bg_sj2);

        initSystemBar(true);
    }

    /**
     * The chosen tab gets blue_5 text and its highlighted icon, and the other two get
     * text_color_gray_2 and their normal icons. For ll_coupons this gives iv_first icon_bg_sj,
     * iv_coupons icon_bg_sj7 and iv_fifth icon_me_1. An unknown id leaves the bar unchanged.
     */
    public void changeBottomColor(View view) {
        switch (view.getId()) {
            case R.id.ll_first:
                iv_first.setImageResource(R.mipmap.icon_bg_sj2);
                iv_coupons.setImageResource(R.mipmap.icon_bg_sj8);
                iv_fifth.setImageResource(R.mipmap.icon_me_1);
                tv_first.setTextColor(getResources().getColor(R.color.blue_5));
                tv_coupons.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                tv_fifth.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                break;
            case R.id.ll_coupons:
                iv_first.setImageResource(R.mipmap.icon_bg_sj);
                iv_coupons.setImageResource(R.mipmap.icon_bg_sj7);
                iv_fifth.setImageResource(R.mipmap.icon_me_1);
                tv_first.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                tv_coupons.setTextColor(getResources().getColor(R.color.blue_5));
                tv_fifth.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                break;
            case R.id.ll_fifth:
                iv_first.setImageResource(R.mipmap.icon_bg_sj);
                iv_coupons.setImageResource(R.mipmap.icon_bg_sj8);
                iv_fifth.setImageResource(R.mipmap.icon_me);
                tv_first.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                tv_coupons.setTextColor(getResources().getColor(R.color.text_color_gray_2));
                tv_fifth.setTextColor(getResources().getColor(R.color.blue_5));
                break;
        }
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always exceed the two-second window.
     */
    private long firstTime = 0;

    private void exitApp() {
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // For example, a press at 10,000 ms shows the toast and stores 10,000. A press at
            // 11,500 ms (gap 1,500) leaves the app, while one at 12,500 ms (gap 2,500) shows the
            // toast again and restarts the window.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                // Consuming the event keeps super.onKeyUp from running on the first press.
                return true;
            } else {
                //两次按键间隔不超过2秒时，停止轨迹采集并返回登录页
                if (homeFragment != null) {
                    // Null check needed because homeFragment may be unset after a restore.
                    homeFragment.stopTraceGather();
                }
                startActivity(LoginActivity.class);
                ActivityManager.getInstance().finishAll();
            }
        }
        // Reached for non-back keys and after the second back press, which falls through here.
        return super.onKeyUp(keyCode, event);
    }
}
