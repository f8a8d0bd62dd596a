/*
 * Shows one status's subjects from the server as a paged list, with pull-to-refresh and load-more.
 * onCreateView inflates and binds the layout only once and wires up the adapter and the loading
 * listener. onResume and refresh set pageNo to 1 and call getData, and load-more raises pageNo
 * first. getData posts the token, page and status, and one shared callback clears the adapter on
 * page 1, appends each page, swaps in a hint when the first page is empty, and steps pageNo back
 * when a later page fails. The status also decides which screen a row's check button opens.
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
import com.draralix.third.activity.CancelActivity;
import com.draralix.third.activity.Completed2Activity;
import com.draralix.third.activity.DemandTaskActivity;
import com.draralix.third.activity.InfoCenterActivity;
import com.draralix.third.adapter.ThirdListAdapter;
import com.draralix.third.bean.ThirdListAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class ThirdListFragment extends BaseFragment {
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Current page, starting at 1: reset by resume and refresh, raised by load-more, lowered again
     * when a later page fails.
     */
    private int pageNo = 1;
    private int status;
    private ThirdListAdapter adapter;
    StringCallback callback;

    /**
     * For the system, which re-creates the fragment with its saved arguments.
     */
    public ThirdListFragment() {
    }

    /**
     * Status is set here and kept in the arguments. It is sent as the status query parameter and
     * decides which screen the check button opens.
     */
    public ThirdListFragment(int status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putInt("status", status);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Read back from the arguments because the no-arg constructor leaves the field at 0.
        status = getArguments().getInt("status");
        // rootView survives view re-creation, so inflating, binding and init run once per
        // instance, and later calls return the same view with its adapter and list intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_third_list, container, false);
            ButterKnife.bind(this, rootView);
            initXRecyclerView(xrv);
            init();
        }
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, so changes made in an opened activity
        // show up.
        pageNo = 1;
        getData();
    }

    private void init() {
        adapter = new ThirdListAdapter(context);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                ThirdListAdapterInfo item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_task:
                        //任务
                        Intent intent = new Intent(context, DemandTaskActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getSubject_name());
                        bundle.putInt("subject_id", item.getSubject_id());
                        // Fixed type 2 and the row's own status go to the task screen, while the
                        // check button below uses the fragment's status.
                        bundle.putInt("type", 2);
                        bundle.putInt("status", item.getStatus());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.tv_check:
                        // The fragment's status picks the target: for example, a fragment built
                        // with 5 opens Completed2Activity, and any value other than 1, 5 or 6
                        // makes the button do nothing.
                        switch (status) {
                            case 1:
                                Intent intent1 = new Intent(context, InfoCenterActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("subject_id", item.getSubject_id());
                                intent1.putExtras(bundle1);
                                startActivity(intent1);
                                break;
                            case 5:
                                Intent intent2 = new Intent(context, Completed2Activity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("subject_id", item.getSubject_id());
                                intent2.putExtras(bundle2);
                                startActivity(intent2);
                                break;
                            case 6:
                                Intent intent6 = new Intent(context, CancelActivity.class);
                                Bundle bundle6 = new Bundle();
                                bundle6.putInt("subject_id", item.getSubject_id());
                                intent6.putExtras(bundle6);
                                startActivity(intent6);
                                break;
                        }
                        break;
                }

            }
        });//点击监听事件
        xrv.setLoadingMoreEnabled(true);//开启加载更多
        xrv.setAdapter(adapter);//设置适配器
        XRecyclerView.LoadingListener listener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is sent; onError undoes this when the page fails.
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(listener);
    }

    public void getData() {
        // xrv stays null until onCreateView binds the views, and this public method may be called
        // before that, so it returns early.
        if(xrv==null) return;
        // One callback is built and then reused by every request, and it reads pageNo when the
        // response arrives, not when the request was sent.
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Ends the refresh or load-more indicator first, so it stops even when
                    // onResult ends the handling early.
                    xrv.autoComplete(pageNo);
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // When onResult returns true, the rest of the handling is skipped and the list
                    // stays as it was.
                    if (onResult(jsonObject)) return;

                    if (pageNo == 1)
                        adapter.clear();

                    String array = jsonObject.getJSONObject("body").getString("list");
                    List<ThirdListAdapterInfo> results = JSON.parseArray(array, ThirdListAdapterInfo.class);
                    // The hint replaces the list only when page 1 is empty; for example, an empty
                    // page 3 keeps the list visible and shows the tip_nothing toast.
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
                    // Lets the next load-more ask for the same page again: if page 3 fails, pageNo
                    // goes back to 2 and the next attempt requests 3. Page 1 is never lowered.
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
        // tag(this) marks each request so cancelTag(this) above can find it; the token comes from
        // sp, with an empty default.
        OkGo.<String>post("https://driver.example/test_api/OtherUser/subject_list?token=" + sp.getString("token", "") + "&page=" + pageNo + "&status=" + status)
                .tag(this)
                .execute(callback);
    }

}
