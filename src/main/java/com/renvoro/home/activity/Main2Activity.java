package com.renvoro.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.draralix.me.activity.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.ActivityManager;
import com.manager.UserManager;
import com.renvoro.information.fragment.InformationFragment;
import com.renvoro.myreceiving.fragment.MyReceivingFragment;
import com.renvoro.service.fragment.ServiceFragment;
import com.renvoro.tasklist.fragment.TaskListFragment;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;

/**
 * 收货员首页: four tabs - demands (TaskListFragment), trucks on the way (MyReceivingFragment),
 * messages (InformationFragment, with the unread badge) and customer service (ServiceFragment).
 */
public class Main2Activity extends BaseActivity {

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
    @BindView(R.id.ll_orders)
    LinearLayout ll_orders;
    @BindView(R.id.iv_orders)
    ImageView iv_orders;
    @BindView(R.id.tv_orders)
    TextView tv_orders;
    @BindView(R.id.ll_fourth)
    LinearLayout ll_fourth;
    @BindView(R.id.iv_fourth)
    ImageView iv_fourth;
    @BindView(R.id.tv_fourth)
    TextView tv_fourth;
    @BindView(R.id.rl_size)
    RelativeLayout rl_size;
    @BindView(R.id.tv_size)
    TextView tv_size;

    private TaskListFragment taskListFragment;
    private MyReceivingFragment myReceivingFragment;
    private InformationFragment informationFragment;
    private ServiceFragment serviceFragment;

    StringCallback callback;

    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);

        // Without a token every GoodsUser call would fail, so the user logs in again.
        if (StringUtil.isEmpty(sp.getString("token", ""))) {
            ActivityManager.getInstance().finishAll();
            startActivity(LoginActivity.class);
            return;
        }
        getData();
        initFragment(savedInstanceState);
    }

    @OnClick({R.id.ll_first, R.id.ll_coupons, R.id.ll_orders, R.id.ll_fourth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_first:
                if (taskListFragment == null) {
                    taskListFragment = new TaskListFragment();
                }
                getData();
                switchFragment(R.id.content, taskListFragment);
                changeBottomColor(ll_first);
                break;
            case R.id.ll_coupons:
                if (myReceivingFragment == null) {
                    myReceivingFragment = new MyReceivingFragment();
                }
                getData();
                switchFragment(R.id.content, myReceivingFragment);
                changeBottomColor(ll_coupons);
                break;
            case R.id.ll_orders:
                if (informationFragment == null) {
                    informationFragment = new InformationFragment();
                }
                getData();
                switchFragment(R.id.content, informationFragment);
                changeBottomColor(ll_orders);
                break;
            case R.id.ll_fourth:
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                }
                getData();
                switchFragment(R.id.content, serviceFragment);
                changeBottomColor(ll_fourth);
                break;
        }
    }

    /**
     * On restore the fragment manager has re-created the fragments; they are fetched by the tags
     * switchFragment adds them with (the simple class names) so no duplicates are added.
     */
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            taskListFragment = (TaskListFragment) getSupportFragmentManager().findFragmentByTag("TaskListFragment");
            myReceivingFragment = (MyReceivingFragment) getSupportFragmentManager().findFragmentByTag("MyReceivingFragment");
            informationFragment = (InformationFragment) getSupportFragmentManager().findFragmentByTag("InformationFragment");
            serviceFragment = (ServiceFragment) getSupportFragmentManager().findFragmentByTag("ServiceFragment");
        }
        if (taskListFragment == null) {
            taskListFragment = new TaskListFragment();
        }
        switchFragment(R.id.content, taskListFragment);
        changeBottomColor(ll_first);
        initSystemBar(R.color.background_white, true);
    }

    public void changeBottomColor(View view) {
        int gray = getResources().getColor(R.color.text_color_gray_2);
        int blue = getResources().getColor(R.color.blue_5);
        iv_first.setImageResource(view.getId() == R.id.ll_first ? R.mipmap.icon_1_sy : R.mipmap.icon_1_sy_pre);
        iv_coupons.setImageResource(view.getId() == R.id.ll_coupons ? R.mipmap.icon_2_pre_yhq : R.mipmap.icon_2_yhq);
        iv_orders.setImageResource(view.getId() == R.id.ll_orders ? R.mipmap.icon_3_dd_pre : R.mipmap.icon_3_dd);
        iv_fourth.setImageResource(view.getId() == R.id.ll_fourth ? R.mipmap.icon_4_pre_wd : R.mipmap.icon_4_wd);
        tv_first.setTextColor(view.getId() == R.id.ll_first ? blue : gray);
        tv_coupons.setTextColor(view.getId() == R.id.ll_coupons ? blue : gray);
        tv_orders.setTextColor(view.getId() == R.id.ll_orders ? blue : gray);
        tv_fourth.setTextColor(view.getId() == R.id.ll_fourth ? blue : gray);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Two back presses within 2 s leave to the login screen, as on the other two homes.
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

    /**
     * Refreshes the unread badge from message_list's un_read (all unread messages, not one page).
     */
    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (onResult(jsonObject, false)) {
                        return;
                    }
                    JSONObject body = jsonObject.getJSONObject("body");
                    int count = body.getIntValue("un_read");
                    if (count == 0) {
                        rl_size.setVisibility(View.GONE);
                    } else {
                        rl_size.setVisibility(View.VISIBLE);
                        tv_size.setText(count + "");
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
        int subject_id = UserManager.getInstance().getSubject_id();
        OkGo.<String>post("https://driver.example/test_api/GoodsUser/message_list?token=" + sp.getString("token", "")
                + "&page=1&subject_id=" + subject_id)
                .tag(this)
                .execute(callback);
    }
}
