/*
 * Base activity that gives subclasses shared plumbing: a static SharedPreferences handle,
 * ImmersionBar status bar setup, a checker for server JSON replies, RecyclerView layout helpers,
 * startActivity shortcuts and a hide/show fragment switcher. onCreate registers the activity with
 * ActivityManager and opens the preferences. onDestroy cancels OkGo requests tagged with the
 * activity, releases its ImmersionBar state and unregisters it. The onResult overloads funnel into
 * the three-argument form, and the startActivity overloads into the two full forms, so behaviour
 * changes belong there.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.manager.ActivityManager;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.DialogUtils;

/**
 * Activity基类
 */

public class BaseActivity extends FragmentActivity {
    /**
     * Static and shared by all subclasses: the first onCreate opens the private "UserInfo"
     * preferences and later activities reuse that handle.
     */
    protected static SharedPreferences sp;
    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than
     * BaseActivity.
     */
    protected String tag = getClass().getSimpleName();
    protected Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e(tag, "onCreate");
        super.onCreate(savedInstanceState);
        if (sp == null)
            sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Registration is paired with removeActivity in onDestroy, so a subclass that skips
        // super.onCreate is never registered.
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * Delegates with fitsSystemWindows set to true.
     */
    public void initSystemBar(int color, boolean isLightText) {
        initSystemBar(color, isLightText, true);
    }

    public void initSystemBar(int color, boolean isLightText, boolean visible) {
        ImmersionBar.with(this)
                .statusBarDarkFont(isLightText)
                .fitsSystemWindows(visible)
                .statusBarColor(color).init();
    }

    /**
     * Acts only when the flag is true, then sets dark status bar text over a transparent bar;
     * passing false leaves the bar unchanged.
     */
    public void initSystemBar(boolean isLightText) {
        if (isLightText) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .transparentStatusBar().init();

        }
    }

    public void initSystemBar(boolean mark, boolean isLightText) {
        if (mark) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isLightText)
                    .transparentStatusBar().init();
        }
    }

    /**
     * 解析返回值，返回true已解析，false未解析
     *
     * @param ret
     * @return
     */
    public boolean onResult(JSONObject ret) {
        return onResult(ret, true, null);
    }

    public boolean onResult(JSONObject ret, boolean isShowFail) {
        return onResult(ret, isShowFail, null);
    }

    /**
     * @param ret        返回的结果
     * @param isShowFail 是否显示错误信息
     * @param expect     期望的code
     * @return true表示失败（已处理），false表示成功
     */
    public boolean onResult(JSONObject ret, boolean isShowFail, Integer expect) {
        // Returns true when the reply is a failure that has been handled, and false when the
        // caller should go on with the data. A null reply, or a reply without a "header" object,
        // shows the err_data toast when isShowFail is set and counts as failure.
        if (ret == null) {
            if (isShowFail) {
                ToastUtil.shortshow(context, R.string.err_data);
            }
            return true;
        }
        JSONObject respond_header = ret.getJSONObject("header");
        if (respond_header == null) {
            if (isShowFail) {
                ToastUtil.shortshow(context, R.string.err_data);
            }
            return true;
        }
        Integer rspCode = respond_header.getInteger("rspCode");
        // Success is rspCode 0 when expect is null, otherwise only an rspCode equal to expect;
        // e.g. with expect 200, a reply with code 0 falls through as a failure. Because this test
        // runs first, passing expect 1002 makes 1002 a success instead of an expired account.
        if (expect == null) {
            if (rspCode != null && rspCode == 0)
                return false;
        } else {
            if (rspCode != null && rspCode.equals(expect))
                return false;
        }
        // Code 1002 is treated as an expired account: the toast and DialogUtils.accountOut run
        // only when isShowFail is set, but the result is true either way.
        if (rspCode != null && rspCode == 1002) {
            if (isShowFail) {
                ToastUtil.shortshow(context, "账户已过期，重新登录");
                DialogUtils.accountOut(this);
            }
            return true;
        }
        // Any other code ends here: a missing rspMsg is replaced by the default text, and the
        // message is always logged. A message containing "Exception" reaches the user only as a
        // generic server error toast.
        String msg = StringUtil.ifNull(respond_header.getString("rspMsg"), "服务器异常:消息为空");
        LogUtil.e(tag, msg);
        if (isShowFail) {
            if (msg.contains("Exception")) {
                LogUtil.e(tag,"服务器异常="+msg);
                ToastUtil.shortshow(context, "服务器异常");
            } else
                ToastUtil.shortshow(context, msg);
        }
        return true;
    }


    /**
     * 初始化Xrecycler view
     *
     * @param recyclerView xrecyclerView
     */
    public void initXRecyclerView(XRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * column is the grid's span count and must be at least 1.
     */
    public void initXRecyclerViewWithGrid(XRecyclerView recyclerView, int column) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, column);
        recyclerView.setLayoutManager(layoutManager);//布局管理器
    }

    /**
     * 初始化recycler view
     *
     * @param recyclerView recyclerView
     */
    public void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void initRecyclerViewWithGrid(RecyclerView recyclerView, int column) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, column);
        recyclerView.setLayoutManager(layoutManager);//布局管理器
    }

    /**
     * type goes straight to setOrientation, so it must be LinearLayoutManager.HORIZONTAL or
     * VERTICAL; other values make setOrientation throw IllegalArgumentException.
     */
    public void initRecyclerView(RecyclerView recyclerView, int type) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置布局管理器
        layoutManager.setOrientation(type);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**************************************Activity跳转************************************/
    public void startActivity(Class<?> cls, @Nullable Bundle bundle, @Nullable Uri uri) {
        // Builds an explicit Intent for cls; a null bundle or uri is simply not attached.
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        if (uri != null)
            intent.setData(uri);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle, null);
    }

    public void startActivity(Class<?> cls, Uri uri) {
        startActivity(cls, null, uri);
    }

    public void startActivity(String action) {
        startActivity(action, null, null);
    }

    public void startActivity(String action, Bundle bundle) {
        startActivity(action, bundle, null);
    }

    public void startActivity(String action, Uri uri) {
        startActivity(action, null, uri);
    }

    public void startActivity(String action, @Nullable Bundle bundle, @Nullable Uri uri) {
        // Implicit Intent by action only; if no installed component handles it, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(action);
        if (bundle != null)
            intent.putExtras(bundle);
        if (uri != null)
            intent.setData(uri);
        startActivity(intent);
    }


    /**
     * The fragment last shown through switchFragment in this activity; it is hidden at the next
     * switch.
     */
    private Fragment currentFragment;


    /**
     * 切换fragment
     *
     * @param containId
     * @param fragment
     */
    public void switchFragment(int containId, Fragment fragment) {
        // The same instance as the current one means there is nothing to do, so no empty
        // transaction is committed.
        if (currentFragment == fragment)
            return;
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        if (currentFragment != null)
            ft.hide(currentFragment);
        // The tag is the simple class name, which is how an earlier add is found on a later
        // switch; the instance found, restored ones included, is the one shown.
        String tag = fragment.getClass().getSimpleName();
        if (fg.findFragmentByTag(tag) != null) {
            fragment = fg.findFragmentByTag(tag);
            ft.show(fragment);
        } else if (!fragment.isAdded()) {
            ft.add(containId, fragment, tag);
        }
        // commit schedules the transaction rather than running it at once, and it throws
        // IllegalStateException if called after the activity state was saved.
        ft.commit();
        // Stores the instance actually shown, which may be the one found by tag rather than the
        // argument, so the next switch hides the right fragment.
        currentFragment = fragment;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e(tag, "onDestroy");
        // Cancels OkGo requests tagged with this activity, then drops its ImmersionBar state and
        // its ActivityManager entry, all before super.onDestroy.
        OkGo.getInstance().cancelTag(this);
        ImmersionBar.with(this).destroy();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
