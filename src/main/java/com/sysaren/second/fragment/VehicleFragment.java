/*
 * Shows one status tab of the vehicle list. It is a paged XRecyclerView with pull-to-refresh,
 * load-more and a hint view shown when the first page is empty. pageNo, status and the optional
 * order_name, start_time and end_time filters together form each request's query. onResume,
 * refresh and setSelectData go back to page 1, load-more steps forward, and a failed later page
 * steps back. Tapping a row opens Shipping2DetailsActivity with that vehicle's status and car_id.
 */
package com.sysaren.second.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.sysaren.second.activity.Shipping2DetailsActivity;
import com.sysaren.second.adapter.VehicleFragmentAdapter;
import com.sysaren.second.bean.VehicleFragmentAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class VehicleFragment extends BaseFragment {
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private VehicleFragmentAdapter adapter;
    /**
     * Page being requested: 1 means the next response replaces the list, and higher values append
     * to it.
     */
    private int pageNo = 1;
    /**
     * Created on the first getData and reused; it reads pageNo when the response arrives, not when
     * the request was sent.
     */
    StringCallback callback;
    /**
     * Tab code sent as the status parameter; restored from the arguments in onCreateView.
     */
    private int status;
    private String order_name, start_time, end_time;

    /**
     * These values are stored and the list starts again at page 1. The caller must call getData,
     * and the filters stay in effect for every later refresh, page and resume.
     */
    public void setSelectData(String order_name, String start_time, String end_time) {
        this.order_name = order_name;
        this.start_time = start_time;
        this.end_time = end_time;
        pageNo = 1;
    }

    /**
     * The empty constructor is needed for the system to recreate the fragment; status then comes
     * from the arguments.
     */
    public VehicleFragment() {
    }

    /**
     * The status is kept in the arguments too, so that a fragment the system recreates shows the
     * same tab.
     */
    public VehicleFragment(int status) {
        this.status = status;
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vehicle, container, false);
            // A fragment recreated through the empty constructor gets its status back here.
            if (getArguments() != null) {
                status = getArguments().getInt("status");
            }
            ButterKnife.bind(this, rootView);
            initXRecyclerView(xrv);
            init();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with whatever filters are stored.
        pageNo = 1;
        getData();
    }

    private void init() {
        adapter = new VehicleFragmentAdapter(context);
        xrv.setLoadingMoreEnabled(true);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // XRecyclerView's header occupies position 0
                int position = i-1;
                Intent intent = new Intent(context, Shipping2DetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("status", adapter.getItem(position).getStatus());
                bundle.putInt("car_id", adapter.getItem(position).getCar_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        xrv.setAdapter(adapter);

        XRecyclerView.LoadingListener listener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Advances before the request. onError steps back on failure, so if page 3 fails,
                // pageNo returns to 2 and the next load-more asks for 3 again.
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(listener);
    }

    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject result = JSON.parseObject(response.body());
                    if (onResult(result)) {
                        return;
                    }
                    // Page 1 clears the old rows before the new ones are added.
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    JSONObject jsonObject = result.getJSONObject("body");
                    List<VehicleFragmentAdapterInfo> list = JSON.parseArray(jsonObject.getString("list"), VehicleFragmentAdapterInfo.class);
                    // The hint replaces the list only when page 1 is empty; an empty later page
                    // keeps the rows already shown.
                    if (pageNo == 1 && ListUtil.isEmpty(list)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    if (ListUtil.isEmpty(list)) {
                        // An empty later page tells the user there is nothing more to load.
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        xrv.autoComplete(pageNo);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    xrv.autoComplete(pageNo);
                    adapter.addDataList(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    xrv.autoComplete(pageNo);
                    // Only later pages step back; page 1 stays at 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // For example, tab 1 on page 2 with no filters adds page=2 and status=1 after the token.
        // Only order_name is URL-encoded; the dates are appended as the yyyy-MM-dd text the
        // pickers produce.
        String url = "https://api.example/test_api/SubjectDriver/car_list?token=" + sp.getString("token", "") + "&page=" + pageNo + "&status=" + status;
        if (!StringUtils.isEmpty(order_name)) {
            url += "&order_name=" + Uri.encode(order_name);
        }
        if (!StringUtils.isEmpty(start_time)) {
            url += "&start_time=" + start_time;
        }
        if (!StringUtils.isEmpty(end_time)) {
            url += "&end_time=" + end_time;
        }
        // A page-1 request starts the list over, so a later page still in flight is cancelled.
        if (pageNo == 1) {
            OkGo.getInstance().cancelTag(this);
        }
        // Tagging with the fragment is what lets cancelTag above find these requests.
        PostRequest request = OkGo.post(url).tag(this);
        request.execute(callback);
    }
}
