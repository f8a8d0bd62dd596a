package com.draralix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.base.BaseRecyclerViewAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.home.adapter.DriverListAdapter;
import com.draralix.home.bean.DriverListAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class DriverListActivity extends BaseActivity {
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private DriverListAdapter adapter;
    private int pageNo = 1;

    StringCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list);
        initSystemBar(R.color.blue_5, false);
        ButterKnife.bind(this);

        init();
        getData();
    }

    @OnClick({R.id.Return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return://返回
                finish();
                break;
        }
    }

    private void init() {
        initRecyclerView(xrv);
        adapter = new DriverListAdapter(context);
        xrv.setLoadingMoreEnabled(true);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                DriverListAdapterInfo bean = adapter.getItem(position);
                callPhone(bean.getPhone());
            }
        });
        xrv.setAdapter(adapter);
        XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(loadingListener);
    }


    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (onResult(jsonObject)) {
                        return;
                    }
                    if (pageNo == 1) {
                        adapter.clear();
                        xrv.autoComplete(pageNo);
                    }

                    JSONObject body = jsonObject.getJSONObject("body");
                    List<DriverListAdapterInfo> list = JSON.parseArray(body.getString("list"), DriverListAdapterInfo.class);
                    if (pageNo == 1
                            && ListUtil.isEmpty(list)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    if (ListUtil.isEmpty(list)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        xrv.autoComplete(pageNo);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.clear();
                    adapter.addDataList(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    xrv.autoComplete(pageNo);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        OkGo.<String>post("https://driver.host.example/test_api/OtherUser/driver_list?token=" + sp.getString("token", ""))
                .tag(this)
                .execute(callback);
    }


    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);//直接跳到拨号界面
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
