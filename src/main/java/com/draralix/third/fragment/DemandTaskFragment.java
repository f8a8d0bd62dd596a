/*
 * Shows driver orders, filtered by the status and subject id passed to setStatusId, one page at a
 * time in a list with pull-to-refresh and load-more. onResume, pull-to-refresh and load-more each
 * set the shared pageNo and call getData, which posts a request tagged with this fragment. A
 * single reused callback reads pageNo again when the reply arrives, so page 1 replaces the list
 * and later pages are appended. An empty first page swaps the list for a hint view. The row
 * buttons open a screen chosen by the item's status, or the train number list with the order's
 * fields.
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
import com.draralix.third.activity.CompletedActivity;
import com.draralix.third.activity.SeeDetailsActivity;
import com.draralix.third.activity.TrainNumberListActivity;
import com.draralix.third.adapter.DemandTaskAdapter;
import com.draralix.third.bean.DemandTaskAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

/**
 * 需求列表
 */
public class DemandTaskFragment extends BaseFragment {

    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private DemandTaskAdapter adapter;
    /**
     * pageNo starts at 1 and holds the page that the next or in-flight request asks for. status
     * and subject_id stay 0 until setStatusId is called, and both are sent with every request.
     */
    private int pageNo = 1, status, subject_id;
    /**
     * Built on the first getData and then reused, so every reply is handled by the same object,
     * which reads the current pageNo.
     */
    StringCallback callback;

    /**
     * Only stores the filter. It takes effect on the next getData, such as the one onResume runs,
     * so it must be called before the fragment resumes for the first page to be filtered.
     */
    public void setStatusId(int status,int subject_id) {
        this.status = status;
        this.subject_id = subject_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept when the fragment's view is recreated, so inflation, binding and init
        // run only once and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_demand_task, container, false);
            ButterKnife.bind(this, rootView);
            //初始化刷新
            initXRecyclerView(xrv);
            init();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from the first page, and the list is cleared when
        // that reply arrives.
        this.pageNo = 1;
        getData();
    }

    /**
     * 初始化
     */
    private void init() {
        adapter = new DemandTaskAdapter(context);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                // The item's status decides which screen the check button opens. Statuses other
                // than 2 and 3 open nothing.
                int status = adapter.getItem(position).getStatus();
                switch (view.getId()){
                    case R.id.tv_check:
                        switch(status){
                            case 2:
                                Intent completed = new Intent(context, CompletedActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putInt("order_id", adapter.getItem(position).getOrder_id());
                                b1.putInt("order_complete", adapter.getItem(position).getOrder_complete());
                                completed.putExtras(b1);
                                startActivity(completed);
                                break;
                            case 3:
                                Intent details = new Intent(context, SeeDetailsActivity.class);
                                Bundle b2 = new Bundle();
                                b2.putInt("order_id", adapter.getItem(position).getOrder_id());
                                b2.putInt("order_complete", adapter.getItem(position).getOrder_complete());
                                details.putExtras(b2);
                                startActivity(details);
                                break;
                        }
                        break;
                    case R.id.tv_task:
                        Intent train = new Intent(context, TrainNumberListActivity.class);
                        Bundle b = new Bundle();
                        // The started activity has to read these extras back under the same keys,
                        // including 'subjecte_id' as it is spelled here.
                        b.putInt("subjecte_id", adapter.getItem(position).getSubject_id());
                        b.putString("title", adapter.getItem(position).getSubject_name());
                        b.putInt("order_id", adapter.getItem(position).getOrder_id());//orderid
                        b.putString("name", adapter.getItem(position).getOrder_name());
                        b.putString("longitude", adapter.getItem(position).getLongitude());
                        b.putString("latitude", adapter.getItem(position).getLatitude());
                        b.putString("supplier_longitude",adapter.getItem(position).getSupplier_longitude());//供应商经度
                        b.putString("supplier_latitude", adapter.getItem(position).getSupplier_latitude());  //供应商纬度
                        b.putInt("status", adapter.getItem(position).getStatus());
                        b.putInt("order_complete", adapter.getItem(position).getOrder_complete());
                        train.putExtras(b);
                        startActivity(train);
                        break;
                }
            }
        });
        //设置了刷新监听就会有刷新头部和footer
        xrv.setLoadingMoreEnabled(true);
        xrv.setAdapter(adapter);
        XRecyclerView.LoadingListener listener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新是数据，清除已加载的页数,重新回到第一页
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageNo is advanced before the request so the callback sees the new page, and
                // onError steps it back if that page fails.
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(listener);
    }

    /**
     * OtherUser/order_list
     * 第三方司机订单列表
     */
    private void getData() {
        if (null == callback) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);//第一页刷新头部关闭头部，否则关闭加载更多
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // When onResult returns true, the reply counts as handled and the list is left
                    // as it was.
                    if (onResult(jsonObject))
                        return;
                    if (pageNo == 1) {
                        // Page 1 replaces the list, and the old items are dropped only once a
                        // successful reply has arrived.
                        adapter.clear();
                        xrv.autoComplete(pageNo);//第一页刷新头部关闭头部，否则关闭加载更多
                    }
                    // The items are parsed from the 'list' string inside the reply's 'body'
                    // object.
                    List<DemandTaskAdapterInfo> items = JSON.parseArray(
                            jsonObject.getJSONObject("body").getString("list"),
                            DemandTaskAdapterInfo.class);
                    // Example: if page 1 returns no items, tv_hint is shown and the list hidden.
                    // If page 2 returns no items, the list stays visible and the toast below is
                    // shown.
                    if (pageNo == 1 && ListUtil.isEmpty(items)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    if (ListUtil.isEmpty(items)) {
                        // The nothing-more toast appears only for a later page that comes back
                        // empty, because an empty first page already shows the hint.
                        if (pageNo > 1)
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        //没有更多了
                        xrv.autoComplete(pageNo);
                        // Notifying here lets a first page that was cleared and came back empty
                        // show as an empty list.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    xrv.autoComplete(pageNo);//第一页刷新头部关闭头部，否则关闭加载更多
                    adapter.addDataList(items);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // On failure the indicator stops, the loaded list stays as it is and a failed
                    // later page is asked for again by the next load-more.
                    xrv.autoComplete(pageNo);
                    // A failed first page leaves pageNo at 1, so it never drops below 1.
                    if (pageNo > 1)
                        pageNo--;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // A page-1 request starts the list over, so a later page still in flight is cancelled.
        if (pageNo == 1) {
            // cancelTag can find the earlier requests because every request below carries this
            // fragment as its tag.
            OkGo.getInstance().cancelTag(this);
        }
        // The token, page, status and subject id go in the query string. The token is read from
        // preferences on each request and is empty when none is stored.
        OkGo.<String>post("https://api.example/test_api/OtherUser/order_list?" +
                "token=" + sp.getString("token", "") +
                "&page=" + pageNo +
                "&status=" + status+"&subject_id="+subject_id)
                .tag(this)
                .execute(callback);
    }
}
