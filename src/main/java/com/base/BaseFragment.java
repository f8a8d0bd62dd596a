/*
 * Base fragment that mirrors BaseActivity's helpers: shared "UserInfo" preferences, status bar
 * setup, server reply checking, RecyclerView layouts, an empty-list toast and startActivity
 * shortcuts. onCreateView fills context and the static preferences handle, and most helpers depend
 * on that context. Subclasses that override onCreateView must therefore call super before using
 * them. onDestroy cancels OkGo requests tagged with the fragment and releases its ImmersionBar
 * state.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.DialogUtils;

import java.util.List;

/**
 * fragment的基类
 */

public class BaseFragment extends Fragment {
    /**
     * A static of this class, separate from BaseActivity's field but opened on the same "UserInfo"
     * file; the first fragment view created opens it.
     */
    protected static SharedPreferences sp;
    protected String tag = this.getClass().getSimpleName();
    /**
     * Set only in onCreateView, so it stays null until the view is first created.
     */
    protected Context context;
    protected View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        if (sp == null)
            sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Fragment's default onCreateView returns null unless a layout id was given to the
        // constructor, so subclasses inflate their own view after calling super.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        LogUtil.e(tag, "onResume");
        super.onResume();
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
        // Same contract as BaseActivity.onResult: true means a handled failure, false a success. A
        // null reply or a missing "header" gives the err_data toast when isShowFail is set.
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
        // With expect null, only code 0 succeeds; with expect set, only an equal code does, and
        // that check comes before the 1002 test.
        if (expect == null) {
            if (rspCode != null && rspCode == 0)
                return false;
        } else {
            if (rspCode != null && rspCode.equals(expect))
                return false;
        }
        if (rspCode != null && rspCode == 1002) {
            if (isShowFail) {
                ToastUtil.shortshow(context, "账户已过期，重新登录");
                // Uses the host activity from getActivity(), which is null once the fragment is
                // detached.
                DialogUtils.accountOut(getActivity());
            }
            return true;
        }
        // Unlike BaseActivity, the message is logged only in the "Exception" branch, and only when
        // isShowFail is set; a null rspMsg falls back to the default text.
        String msg = StringUtil.ifNull(respond_header.getString("rspMsg"), "服务器异常:消息为空");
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
     * type is passed to setOrientation and must be HORIZONTAL or VERTICAL, otherwise
     * setOrientation throws IllegalArgumentException.
     */
    public void initRecyclerView(RecyclerView recyclerView, int type) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置布局管理器
        layoutManager.setOrientation(type);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 集合是否为空，为空就弹出Toast
     *
     * @param list
     * @return
     */
    public boolean isListEmpty(List list) {
        // Null and size 0 are treated alike: both show the tip_nothing toast and return true. For
        // example, an empty ArrayList returns true, while a one-element list returns false with no
        // toast.
        if (list == null || list.size() == 0) {
            ToastUtil.shortshow(context, R.string.tip_nothing);
            return true;
        } else
            return false;
    }

    /**
     * 初始化标题栏
     *
     * @param resourceId
     * @param isLightText
     */
    public void initSystemBar(int resourceId, boolean isLightText) {
        initSystemBar(resourceId, isLightText, true);
    }


    public void initSystemBar(int resourceId, boolean isLightText, boolean visible) {
        ImmersionBar.with(this)
                .statusBarDarkFont(isLightText)
                .fitsSystemWindows(visible)
                .statusBarColor(resourceId).init();
    }

    /**
     * Does nothing when passed false; true sets dark status bar text on a transparent bar.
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

    /**************************************Activity跳转************************************/
    public void startActivity(Class<?> cls, @Nullable Bundle bundle, @Nullable Uri uri) {
        // Built with the context saved in onCreateView; Fragment.startActivity throws
        // IllegalStateException if the fragment is not attached to a host.
        Intent intent = new Intent(context, cls);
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
        // Implicit Intent by action; an action nothing handles makes startActivity throw
        // ActivityNotFoundException.
        Intent intent = new Intent(action);
        if (bundle != null)
            intent.putExtras(bundle);
        if (uri != null)
            intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels OkGo requests tagged with this fragment, and forgets its status bar settings,
        // before it is destroyed.
        OkGo.getInstance().cancelTag(this);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
