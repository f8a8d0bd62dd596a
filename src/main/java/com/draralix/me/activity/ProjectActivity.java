/*
 * Takes a phone and password passed in by the launching intent, lets the user pick a supplier or a
 * project, then exchanges that choice for a session token and opens the matching home screen. The
 * ageType extra chooses one of three branches at every step: the adapter that fills the list, the
 * login endpoint getData posts to, the JSON key that holds the list, the id that must be chosen,
 * the token endpoint requestToken calls and the main activity it starts. Item clicks copy the
 * chosen row's ids into fields that requestToken reads later, so a row must be chosen before
 * tv_quit is pressed. A successful token reply is stored in UserManager and SharedPreferences
 * before the screen finishes.
 */
package com.draralix.me.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.home.activity.MainActivity;
import com.draralix.me.adapter.DriverAdapter;
import com.draralix.me.adapter.GoodsAdapter;
import com.draralix.me.adapter.OtherAdapter;
import com.draralix.me.bean.DriverAdapterInfo;
import com.draralix.me.bean.GoodsAdapterInfo;
import com.draralix.me.bean.OtherAdapterInfo;
import com.renvoro.home.activity.Main2Activity;
import com.sysaren.home.activity.Main3Activity;
import com.tzhysd.app.R;

import java.util.List;

public class ProjectActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private DriverAdapter driverAdapter;
    private OtherAdapter otherAdapter;
    private GoodsAdapter goodsAdapter;

    int sid;
    /**
     * driver_id, other_id and goods_id start at zero, which onClick treats as no selection for
     * branches 1, 2 and 3.
     */
    int driver_id;
    String supplier;
    int other_id;

    int subject_id;
    String subject_name;
    /**
     * phone and password are read from the intent extras in getData and saved to preferences once
     * a token arrives.
     */
    String phone;
    String password;
    /**
     * One of 1, 2 or 3, taken from the intent. Any other value leaves the title unset, gives the
     * list no adapter and sends neither request.
     */
    int ageType;

    int goods_id;
    int deveid;
    String developer;


    StringCallback callback;
    StringCallback upCallback;
    /**
     * Guards requestToken against sending a second token request while one is pending or after one
     * has succeeded.
     */
    boolean isUploadDataSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ButterKnife.bind(this);
        initSystemBar(R.color.color_ffffff, true);
        ageTypeInit();
    }

    /**
     * ageType = 1 司机  2 其他  3 收货人，下一步选择项目
     **/
    private void ageTypeInit() {
        // getExtras() returns null when the intent has no extras, and this line then throws, so
        // the launching intent must supply ageType.
        ageType = getIntent().getExtras().getInt("ageType");
        // Each branch sets the title, attaches the matching adapter with its click handler and
        // then starts the fetch. The adapter must exist before getData, because its callback
        // writes rows into it.
        switch (ageType) {
            case 1:
                tv_title.setText("供应商选择");
                initDriverList();
                getData();
                break;
            case 2:
                tv_title.setText("供应商选择");
                initOtherList();
                getData();
                break;
            case 3:
                tv_title.setText("项目选择");
                initGoodsList();
                getData();
                break;
        }
    }

    @OnClick({R.id.Return, R.id.tv_quit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Return:
                finish();
                break;
            case R.id.tv_quit:
                // Checks the selection for the current branch. For example, ageType 2 with
                // other_id still 0 shows a toast and sends nothing.
                switch (ageType) {
                    case 1:
                        if (driver_id == 0) {
                            ToastUtil.shortshow(context, "请选择供应商");
                            return;
                        }
                        requestToken();
                        break;
                    case 2:
                        if (other_id == 0) {
                            ToastUtil.shortshow(context, "请选择供应商");
                            return;
                        }
                        requestToken();
                        break;
                    case 3:
                        if (goods_id == 0) {
                            ToastUtil.shortshow(context, "请选择项目");
                            return;
                        }
                        requestToken();
                        break;
                }
                break;
        }
    }

    private void initDriverList() {
        initRecyclerView(rv);
        driverAdapter = new DriverAdapter(context);
        BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < driverAdapter.getList().size(); i++) {
                    if (position == i) {
                        driverAdapter.getItem(i).setCheck(true);
                    } else {
                        driverAdapter.getItem(i).setCheck(false);
                    }
                    driver_id = driverAdapter.getItem(position).getDriver_id();
                    supplier = driverAdapter.getItem(position).getSupplier();
                    sid = driverAdapter.getItem(position).getSid();
                }
                driverAdapter.notifyDataSetChanged();

            }
        };
        driverAdapter.setOnItemClickListener(onItemClickListener);
        rv.setAdapter(driverAdapter);
    }

    private void initOtherList() {
        initRecyclerView(rv);
        otherAdapter = new OtherAdapter(context);
        BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < otherAdapter.getList().size(); i++) {
                    if (position == i) {
                        otherAdapter.getItem(i).setCheck(true);
                    } else {
                        otherAdapter.getItem(i).setCheck(false);
                    }
                    other_id = otherAdapter.getItem(position).getOther_id();
                    supplier = otherAdapter.getItem(position).getSupplier();
                    sid = otherAdapter.getItem(position).getSid();
                }
                otherAdapter.notifyDataSetChanged();

            }
        };
        otherAdapter.setOnItemClickListener(onItemClickListener);
        rv.setAdapter(otherAdapter);
    }

    private void initGoodsList() {
        initRecyclerView(rv);
        goodsAdapter = new GoodsAdapter(context);
        BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < goodsAdapter.getList().size(); i++) {
                    if (position == i) {
                        goodsAdapter.getItem(i).setCheck(true);
                    } else {
                        goodsAdapter.getItem(i).setCheck(false);
                    }
                    goods_id = goodsAdapter.getItem(position).getGoods_id();
                    deveid = goodsAdapter.getItem(position).getDeveid();
                    developer = goodsAdapter.getItem(position).getDeveloper();
                    subject_name = goodsAdapter.getItem(position).getSubject_name();
                    subject_id = goodsAdapter.getItem(position).getSubject_id();
                }
                goodsAdapter.notifyDataSetChanged();

            }
        };
        goodsAdapter.setOnItemClickListener(onItemClickListener);
        rv.setAdapter(goodsAdapter);
    }


    private void getData() {
        // Created once; later calls reuse it.
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject json = JSON.parseObject(response.body());
                    // When onResult returns true, the list is not parsed.
                    if (onResult(json))
                        return;

                    JSONObject body = json.getJSONObject("body");
                    // The list sits under a different key in each branch: supplier for 1, other
                    // for 2 and list for 3, each parsed from a JSON array string.
                    switch (ageType) {
                        case 1:
                            List<DriverAdapterInfo> driverList = JSON.parseArray(body.getString("supplier"), DriverAdapterInfo.class);
                            // When ListUtil.isEmpty reports the parsed list, the method returns
                            // without touching the adapter's current rows. Otherwise the adapter
                            // is cleared before the new rows are added, so repeated fetches do not
                            // stack rows.
                            if (ListUtil.isEmpty(driverList))
                                return;
                            driverAdapter.clear();
                            driverAdapter.addDataList(driverList);
                            driverAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            List<OtherAdapterInfo> otherList = JSON.parseArray(body.getString("other"), OtherAdapterInfo.class);
                            if (ListUtil.isEmpty(otherList))
                                return;
                            otherAdapter.clear();
                            otherAdapter.addDataList(otherList);
                            otherAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            List<GoodsAdapterInfo> goodsList = JSON.parseArray(body.getString("list"), GoodsAdapterInfo.class);
                            if (ListUtil.isEmpty(goodsList))
                                return;
                            goodsAdapter.clear();
                            goodsAdapter.addDataList(goodsList);
                            goodsAdapter.notifyDataSetChanged();
                            break;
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
        // These values are read here and are also the ones requestToken saves later.
        phone = getIntent().getExtras().getString("phone");
        password = getIntent().getExtras().getString("password");
        // Each branch posts the same phone and password form fields to its own login endpoint and
        // shares the one callback, which switches on ageType again.
        switch (ageType) {
            case 1:
                OkGo.<String>post("https://api.example/test_api/Login/driver_login")
                        .params("phone", phone).params("password", password).tag(this)
                        .execute(callback);
                break;
            case 2:
                OkGo.<String>post("https://api.example/test_api/Login/other_login")
                        .params("phone", phone).params("password", password).tag(this)
                        .execute(callback);
                break;
            case 3:
                OkGo.<String>post("https://api.example/test_api/Login/goods_login")
                        .params("phone", phone).params("password", password).tag(this)
                        .execute(callback);
                break;
        }
    }

    private void requestToken() {
        // Once a token request is pending or has succeeded, further presses do nothing.
        if (isUploadDataSuccess)
            return;
        if (upCallback == null) {
            upCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Set at once on success, then cleared below if onResult rejects the reply,
                    // which allows another attempt.
                    isUploadDataSuccess = true;
                    JSONObject json = JSON.parseObject(response.body());
                    if (onResult(json, false)) {
                        isUploadDataSuccess = false;
                        return;
                    }
                    JSONObject body = json.getJSONObject("body");
                    String token = body.getString("token");
                    UserManager userManager = UserManager.getInstance();
                    userManager.setLogin(true);
                    userManager.setToken(token);
                    userManager.setPhone(phone);
                    //sp存储token
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("token", token);
                    //存储手机号
                    editor.putString("phone", phone);
                    editor.putString("password", password);
                    //存储身份
                    editor.putInt("ageType", ageType);
                    String name = body.getString("name");
                    // A missing or empty name is stored as an empty string rather than null.
                    editor.putString("name", StringUtils.isEmpty(name) ? "" : name);
                    editor.commit();
                    // Branch 1 opens Main3Activity, branch 2 MainActivity and branch 3
                    // Main2Activity. Only branch 3 also gives UserManager the chosen subject_id.
                    switch (ageType) {
                        case 1:
                            startActivity(Main3Activity.class);
                            break;
                        case 2:
                            startActivity(MainActivity.class);
                            break;
                        case 3:
                            userManager.setSubject_id(subject_id);
                            startActivity(Main2Activity.class);
                            break;
                    }
                    // finish runs after any branch, so the new home screen replaces this one.
                    finish();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Clearing the flag after a network failure lets the user press tv_quit again.
                    isUploadDataSuccess = false;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }

            };
        }
        // The chosen id goes in the query string of the branch's token endpoint. For example,
        // ageType 3 with goods_id 42 posts goods_token?goods_id=42.
        switch (ageType) {
            case 1:
                OkGo.<String>post(
                        "https://api.example/test_api/Login/driver_token?driver_id=" + driver_id)
                        .tag(this)
                        .execute(upCallback);
                // The flag is raised right after dispatch. execute returns before the reply
                // arrives, so this line runs before either callback.
                isUploadDataSuccess = true;
                break;
            case 2:
                OkGo.<String>post(
                        "https://api.example/test_api/Login/other_token?other_id=" + other_id)
                        .tag(this)
                        .execute(upCallback);
                isUploadDataSuccess = true;
                break;
            case 3:
                OkGo.<String>post(
                        "https://api.example/test_api/Login/goods_token?goods_id=" + goods_id)
                        .tag(this)
                        .execute(upCallback);
                isUploadDataSuccess = true;
                break;
        }
    }
}
