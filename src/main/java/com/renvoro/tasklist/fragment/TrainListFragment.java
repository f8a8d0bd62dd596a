/*
 * Shows one page-by-page list of cars for one order and status, both given to the constructor.
 * Paging works as in the order list: onResume and refresh cancel pending requests and restart at
 * page 1, load-more asks for the next page, and one shared callback reads pageNo to replace or
 * append. A row click opens a shipping screen, chosen from the fragment's status and, for status
 * 0, the row's own status.
 */
package com.renvoro.tasklist.fragment;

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
import com.manager.UserManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.renvoro.myreceiving.activity.ShippingDetails2Activity;
import com.renvoro.tasklist.activity.ShippingActivity;
import com.renvoro.tasklist.adapter.TrainListAdapter;
import com.renvoro.tasklist.bean.TrainListAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class TrainListFragment extends BaseFragment {

    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private TrainListAdapter adapter;
    private int pageNo = 1;
    /**
     * Chooses the click route and is sent as the status query parameter.
     */
    private int status;
    /**
     * Limits the car_list request to this order.
     */
    private int order_id;
    /**
     * Created on the first getData call and shared by every request.
     */
    StringCallback callback;

    /**
     * For the system's re-creation, which restores status and order_id from the arguments.
     */
    public TrainListFragment() {
    }

    /**
     * Stores both values in the arguments too, so an instance re-created through the empty
     * constructor gets them back in onCreateView.
     */
    public TrainListFragment(int status, int order_id) {
        this.status = status;
        this.order_id = order_id;
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("order_id", order_id);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments are read and the view inflated and bound only on the first call. Later calls
        // return the stored rootView.
        if (rootView == null) {
            status = getArguments().getInt("status");
            order_id = getArguments().getInt("order_id");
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
        // Going back to page 1 makes the next successful response clear the adapter instead of
        // appending. A pending later page is dropped, as the shared callback would take it for page 1.
        OkGo.getInstance().cancelTag(this);
        pageNo = 1;
        getData();
    }

    private void init() {
        adapter = new TrainListAdapter(context);
        xrv.setLoadingMoreEnabled(true);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the list has a header row, so shift the position by one
                int p = position - 1;
                // Route by the fragment's status. A status other than 0 to 3 ignores the click.
                switch (status) {
                    // For status 0 the row's own status decides the route. Row status 1 opens
                    // ShippingDetails2Activity with the fragment status 0, and 2 or 3 opens
                    // ShippingActivity with the row's status. Any other row status does nothing.
                    case 0:
                        int itemStatus = adapter.getItem(p).getStatus();
                        switch (itemStatus) {
                            case 1:
                                Intent intent = new Intent(context, ShippingDetails2Activity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("car_id", adapter.getItem(p).getCar_id());
                                bundle.putInt("status", status);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case 2:
                            case 3:
                                Intent intent1 = new Intent(context, ShippingActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("car_id", adapter.getItem(p).getCar_id());
                                bundle1.putInt("status", adapter.getItem(p).getStatus());
                                intent1.putExtras(bundle1);
                                startActivity(intent1);
                                break;
                        }
                        break;
                    // For status 1, every row opens the details screen with status 1.
                    case 1:
                        Intent intent0 = new Intent(context, ShippingDetails2Activity.class);
                        Bundle bundle0 = new Bundle();
                        bundle0.putInt("car_id", adapter.getItem(p).getCar_id());
                        bundle0.putInt("status", status);
                        intent0.putExtras(bundle0);
                        startActivity(intent0);
                        break;
                    // For status 2 or 3, ShippingActivity receives only car_id and no status
                    // extra.
                    case 2:
                    case 3:
                        Intent intent1 = new Intent(context, ShippingActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("car_id", adapter.getItem(p).getCar_id());
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                }

            }
        });

        xrv.setAdapter(adapter);
        // Refresh cancels tagged requests and restarts at page 1. Load more moves to the next
        // page.
        XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                OkGo.getInstance().cancelTag(TrainListFragment.this);
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // onError steps this back on failure, so the same page is asked for on the next
                // load-more.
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
                    JSONObject object = JSON.parseObject(response.body());
                    // When onResult returns true, the list and hint stay unchanged.
                    if (onResult(object)) {
                        return;
                    }
                    // Page 1 replaces the list, and later pages append.
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    JSONObject body = object.getJSONObject("body");
                    List<TrainListAdapterInfo> list = JSON.parseArray(body.getString("list"), TrainListAdapterInfo.class);
                    // Only an empty first page shows the hint in place of the list.
                    if (pageNo == 1 && ListUtil.isEmpty(list)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    // An empty later page shows a toast and adds no rows. pageNo stays at the page
                    // it asked for.
                    if (ListUtil.isEmpty(list)) {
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
                    // Page 1 is never stepped below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);

                }
            };
        }
        String token = sp.getString("token", "");
        int subject_id = UserManager.getInstance().getSubject_id();
        // tag(this) lets cancelTag(this) in onResume and onRefresh drop the request while it is in
        // flight.
        OkGo.<String>post("https://api.example/test_api/GoodsUser/car_list?token=" + token + "&subject_id=" + subject_id +
                "&page=" + pageNo + "&status=" + status + "&order_id=" + order_id).tag(this).execute(callback);
    }
}
