/*
 * Shows the cars of one order and status as a paged list that opens a shipping detail screen on a
 * row tap. The status and order_id come only from setStatusId, so they must be set before the
 * fragment resumes, because onResume's first getData sends them. onCreateView sets up the views
 * and listeners once. resume, refresh and load-more drive pageNo. The shared callback replaces the
 * list on page 1, appends later pages, shows the hint for an empty first page, and steps pageNo
 * back when a later page fails.
 */
package com.draralix.third.fragment;

import android.content.Intent;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.activity.ShippingDetailsActivity;
import com.draralix.third.adapter.TrainNumberListAdapter;
import com.draralix.third.bean.TrainNumberListAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class TrainNumberListFragment extends BaseFragment{
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private int pageNo = 1;
    private int status;
    private TrainNumberListAdapter adapter;
    /**
     * Held only in fields and not in arguments, so both values stay 0 until setStatusId is called.
     */
    private int order_id;

    /**
     * Call this before the fragment resumes; otherwise the first request sends status 0 and
     * order_id 0.
     */
    public void setStatusId(int status, int order_id) {
        this.status = status;
        this.order_id = order_id;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_train_number_list, container, false);
            ButterKnife.bind(this, rootView);
            initXRecyclerView(xrv);
            init();
        }
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        getData();
    }

    private void init() {
        adapter = new TrainNumberListAdapter(context);
        xrv.setLoadingMoreEnabled(true);//开启加载更多
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ShippingDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The item index is the position minus one, so a tap at position 3 reads the item
                // at index 2.
                TrainNumberListAdapterInfo item = adapter.getItem(position - 1);
                bundle.putInt("car_id", item.getCar_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        xrv.setAdapter(adapter);//设置适配器
        XRecyclerView.LoadingListener listener = new XRecyclerView.LoadingListener() {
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
        xrv.setLoadingListener(listener);
    }
    StringCallback callback;
    /**
     * Called only from onResume and the loading listener, which both run after onCreateView has
     * bound xrv.
     */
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
                    // Page 1 replaces the adapter's contents, and later pages are appended below.
                    if (pageNo == 1) {
                        adapter.clear();
                        xrv.autoComplete(pageNo);
                    }

                    String array = jsonObject.getJSONObject("body").getString("list");
                    List<TrainNumberListAdapterInfo> results = JSON.parseArray(array, TrainNumberListAdapterInfo.class);
                    // The hint replaces the list only when page 1 comes back empty; an empty later
                    // page keeps the list and shows the tip_nothing toast.
                    if (pageNo == 1 && ListUtil.isEmpty(results)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);

                    }
                    if (ListUtil.isEmpty(results)) {
                        if (pageNo > 1)
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        xrv.autoComplete(pageNo);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.addDataList(results);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    xrv.autoComplete(pageNo);
                    // Undoes load-more's increment so that retrying asks for the failed page
                    // again; page 1 stays at 1.
                    if (pageNo > 1)
                        pageNo--;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // A page-1 request starts the list over, so a later page still in flight is cancelled.
        if (pageNo == 1) {
            OkGo.getInstance().cancelTag(this);
        }
        // Like the subject list request, but it also carries order_id; tag(this) lets a later
        // page-1 request cancel it.
        OkGo.<String>post("https://driver.example/test_api/OtherUser/car_list?token=" + sp.getString("token", "") +
                "&page=" + pageNo + "&status=" + status + "&order_id="+ order_id)
                .tag(this)
                .execute(callback);

    }
}
