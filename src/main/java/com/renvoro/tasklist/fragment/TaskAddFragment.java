/*
 * Shows one page-by-page list of orders fetched from the server for the status given to the
 * constructor, with a hint text in place of the list when the first page is empty. onResume and
 * pull-to-refresh cancel pending requests and restart at page 1, and load-more asks for the next
 * page. Every request goes through getData and one shared callback, which reads pageNo when the
 * response arrives to decide whether to replace or append. Two buttons on each row open the
 * order's details or its train list.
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
import com.renvoro.tasklist.activity.TaskDetailsActivity;
import com.renvoro.tasklist.activity.TrainListActivity;
import com.renvoro.tasklist.adapter.TaskAddAdapter;
import com.renvoro.tasklist.bean.TaskAddAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class TaskAddFragment extends BaseFragment
{
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private TaskAddAdapter adapter;
    /**
     * Page sent with the next request, starting at 1. The callback reads it when a response
     * arrives, so the value at that moment decides between clearing and appending.
     */
    private int pageNo = 1;
    /**
     * Sent as the status query parameter. It is set again from the arguments in onCreateView.
     */
    private int status;
    /**
     * Created on the first getData call and reused for every later request.
     */
    StringCallback callback;

    /**
     * For the system's re-creation, which restores status from the arguments.
     */
    public TaskAddFragment()
    {
    }

    /**
     * Puts status in the arguments as well as the field, so an instance re-created through the
     * empty constructor reads the same value back in onCreateView.
     */
    public TaskAddFragment(int status)
    {
        this.status = status;
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        setArguments(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView survives from an earlier call, so inflating, binding and setup run only once
        // and later calls return the same view.
        if (rootView == null)
        {
            // Reads the value that the one-argument constructor stored.
            status = getArguments().getInt("status");
            rootView = inflater.inflate(R.layout.fragment_task_add, container, false);
            ButterKnife.bind(this, rootView);
            initXRecyclerView(xrv);
            // Runs after binding, because init uses xrv.
            init();
        }
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Going back to page 1 makes the next successful response clear the adapter, so coming
        // back to this screen replaces the list instead of appending to it. A pending later page is
        // dropped, as the shared callback would take it for page 1.
        OkGo.getInstance().cancelTag(this);
        pageNo = 1;
        getData();
    }

    private void init()
    {
        adapter = new TaskAddAdapter(context);
        xrv.setLoadingMoreEnabled(true);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener()
        {
            @Override
            public void onViewClick(View view, int position, int viewType)
            {
                // Both values come from the clicked row, using position as given.
                int orderStatus = adapter.getItem(position).getStatus();
                int order_id = adapter.getItem(position).getOrder_id();

                switch (view.getId())
                {
                    // The details screen gets the row's own status together with its order_id.
                    case R.id.tv_check:
                        Intent intent0 = new Intent(context, TaskDetailsActivity.class);// 详情
                        Bundle bundle0 = new Bundle();
                        bundle0.putInt("status", orderStatus);
                        bundle0.putInt("order_id", order_id);
                        intent0.putExtras(bundle0);
                        startActivity(intent0);

                        break;
                    // The train list gets only the order_id.
                    case R.id.tv_task:
                        Intent intent = new Intent(context, TrainListActivity.class);// 车次
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_id", order_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });

        xrv.setAdapter(adapter);
        // Refresh drops in-flight requests tagged with this fragment and goes back to page 1. Load
        // more asks for the following page.
        XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                OkGo.getInstance().cancelTag(TaskAddFragment.this);
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore()
            {
                // The page grows before the request, and onError steps it back on failure. For
                // example, at page 2 a load-more asks for 3, and if that fails pageNo returns to
                // 2.
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(loadingListener);
    }

    public void getData()
    {
        if (callback == null)
        {
            callback = new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    // Stops the refresh or load-more indicator before the body is read.
                    xrv.autoComplete(pageNo);
                    JSONObject object = JSON.parseObject(response.body());
                    // When onResult returns true, handling stops here, and the list and hint stay
                    // as they were.
                    if (onResult(object))
                    {
                        return;
                    }
                    // Page 1 replaces the list, and any later page is appended.
                    if (pageNo == 1)
                    {
                        adapter.clear();
                    }
                    JSONObject body = object.getJSONObject("body");
                    List<TaskAddAdapterInfo> list = JSON.parseArray(body.getString("list"), TaskAddAdapterInfo.class);
                    // Only an empty first page swaps the list for the hint. An empty page 3 keeps
                    // the list visible with the rows from pages 1 and 2.
                    if (pageNo == 1 && ListUtil.isEmpty(list))
                    {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else
                    {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    if (ListUtil.isEmpty(list))
                    {
                        // An empty later page shows a toast and adds nothing. pageNo keeps the
                        // page it asked for.
                        if (pageNo > 1)
                        {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        xrv.autoComplete(pageNo);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.addDataList(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    xrv.autoComplete(pageNo);
                    // Page 1 is never stepped below 1.
                    if (pageNo > 1)
                    {
                        pageNo--;
                    }
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);

                }
            };
        }
        // Token comes from the shared preferences held in sp, with an empty default.
        String token = sp.getString("token", "");
        int subject_id = UserManager.getInstance().getSubject_id();
        // tag(this) marks the request so that cancelTag(this) in onResume and onRefresh can drop
        // it.
        OkGo.<String>post("https://api.example/test_api/GoodsUser/order_list?token=" + token +
                "&page=" + pageNo + "&status=" + status + "&subject_id=" + subject_id).tag(this).execute(callback);
    }
}
