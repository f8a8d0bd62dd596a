/*
 * Shows a paged list of shipments fetched from a remote car_list endpoint and opens detail and
 * track screens from it. onCreateView inflates and binds the layout once, then init() creates the
 * adapter and connects item clicks, track clicks, refresh and load-more to getData(). getData()
 * posts a request for the current pageNo through a shared callback. That callback clears the
 * adapter on page 1, appends later pages, switches between the list and an empty hint, and keeps
 * the first row's coordinates for the map button. Every one of these paths reads or changes
 * pageNo, which is why resets and cancellation must happen in order.
 */
package com.renvoro.myreceiving.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.renvoro.myreceiving.activity.CheckTrackActivity;
import com.renvoro.myreceiving.activity.ShippingDetails2Activity;
import com.renvoro.myreceiving.adapter.MyReceivingAdapter;
import com.renvoro.myreceiving.bean.MyReceivingAdapterInfo;
import com.tzhysd.app.R;

import java.util.List;

public class MyReceivingFragment extends BaseFragment {
  @BindView(R.id.xrv)
  XRecyclerView xrv;
  @BindView(R.id.tv_hint)
  TextView tv_hint;
  @BindView(R.id.bt_image)
  ImageView bt_image;
  /**
   * Coordinates of the first row from the latest non-empty response. bt_image passes them to the
   * map screen, and they stay null until such a response arrives.
   */
  String longitude;
  String latitude;
  String Supplier_longitude;
  String Supplier_latitude;
  /**
   * Starts at 1. Refresh and resume reset it; load-more increments it before the request, and a
   * failed load-more takes it back.
   */
  private int pageNo = 1;//分页页数
  private MyReceivingAdapter adapter;
  /**
   * Created on the first getData() call and reused for every later request.
   */
  StringCallback callback;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // If rootView is already set, the earlier view is returned as it is, so binding and init() run
    // once per fragment instance and listeners are not attached twice.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_my_receiving, container, false);
      ButterKnife.bind(this, rootView);
      initXRecyclerView(xrv);
      init();
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume reloads from the first page; a pending later page is dropped.
    OkGo.getInstance().cancelTag(this);
    pageNo = 1;
    getData();
  }

  @OnClick({R.id.bt_image})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bt_image:
        Intent intent = new Intent(context, CheckTrackActivity.class);
        Bundle bundle = new Bundle();
        // Status 2 here, compared with status 1 plus a driver_id from a row's track link, is what
        // distinguishes the two ways CheckTrackActivity is opened.
        bundle.putInt("status", 2);
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        bundle.putString("Supplier_longitude", Supplier_longitude);
        bundle.putString("Supplier_latitude", Supplier_latitude);
        intent.putExtras(bundle);
        startActivity(intent);
        break;
    }
  }

  private void init() {
    adapter = new MyReceivingAdapter(context);
    xrv.setLoadingMoreEnabled(true);
    xrv.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, ShippingDetails2Activity.class);
        Bundle bundle = new Bundle();
        MyReceivingAdapterInfo info = adapter.getItem(position - 1);
        bundle.putInt("car_id", info.getCar_id());
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

    adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
      @Override
      public void onViewClick(View view, int position, int flag) {
        switch (view.getId()) {
          case R.id.tv_track:
            Intent intent = new Intent(context, CheckTrackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            bundle.putInt("driver_id", adapter.getItem(position).getDriver_id());
            bundle.putString("longitude", adapter.getItem(position).getLongitude());
            bundle.putString("latitude", adapter.getItem(position).getLatitude());
            bundle.putString("Supplier_longitude", adapter.getItem(position).getSupplier_longitude());
            bundle.putString("Supplier_latitude", adapter.getItem(position).getSupplier_latitude());
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        }
      }

    });

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        OkGo.getInstance().cancelTag(MyReceivingFragment.this);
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

  /**
   * Builds the callback once and reuses it. The callback reads pageNo when a response arrives, not
   * when the request was sent, so refresh and resume cancel a pending load-more first.
   */
  public void getData() {
    if (callback == null) {
      callback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
          xrv.autoComplete(pageNo);
          JSONObject jo = JSON.parseObject(response.body());
          // onResult from the base class decides, from the parsed JSON, whether the response is
          // handled there. When it returns true, no list processing happens.
          if (onResult(jo))
            return;
          // Page 1 replaces the list, so existing rows are cleared before the new ones are added.
          if (pageNo == 1) {
            xrv.autoComplete(pageNo);
            adapter.clear();
          }
          // The rows come from the list string inside the response's body object.
          final List<MyReceivingAdapterInfo> list = JSON.parseArray(jo.getJSONObject("body").getString("list"), MyReceivingAdapterInfo.class);
          // The empty hint replaces the list only when page 1 is empty. For example, if page 3
          // comes back empty, the rows from pages 1 and 2 stay visible and only the nothing-more
          // toast appears.
          if (pageNo == 1 && ListUtil.isEmpty(list)){
            tv_hint.setVisibility(View.VISIBLE);
            xrv.setVisibility(View.GONE);
            bt_image.setVisibility(View.GONE);
          } else {
            tv_hint.setVisibility(View.GONE);
            xrv.setVisibility(View.VISIBLE);
            bt_image.setVisibility(View.VISIBLE);
          }
          // An empty page ends here. On page 1 the adapter was just cleared, so refreshing it
          // shows no rows; on later pages the toast reports that nothing more is available.
          if (ListUtil.isEmpty(list)) {
            if (pageNo > 1) {
              ToastUtil.shortshow(context, R.string.tip_nothing);
            }
            xrv.autoComplete(pageNo);
            adapter.notifyDataSetChanged();
            return;
          } else {
            // Only the first row's coordinates are kept, and each non-empty page overwrites them.
            // After a load-more, bt_image therefore uses the first row of the latest page.
            longitude = list.get(0).getLongitude();
            latitude = list.get(0).getLatitude();
            Supplier_longitude = list.get(0).getSupplier_longitude();
            Supplier_latitude = list.get(0).getSupplier_latitude();
          }
          xrv.autoComplete(pageNo);
          adapter.addDataList(list);
          adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Response<String> response) {
          super.onError(response);
          xrv.autoComplete(pageNo);
          // Undoes the load-more increment so a retry requests the same page, while page 1 stays
          // at 1. For example, a failed request for page 3 sets pageNo back to 2, and the next
          // load-more asks for page 3 again.
          if (pageNo > 1) pageNo--;
          LogUtil.e("response=" + response + "=Exception=" + response.message());
          ToastUtil.shortshow(context, R.string.net_fail);
        }
      };
    }
    // The stored token, pageNo and the current user's subject_id go into the query string.
    // status=1 is fixed.
    String token = sp.getString("token", "");
    int subject_id=UserManager.getInstance().getSubject_id();
    String url = "https://driver.example/test_api/GoodsUser/car_list?token=" + token + "&page=" + pageNo + "&status=1&subject_id="+subject_id;
    // Tagging the request with the fragment is what lets onResume and onRefresh cancel outstanding
    // requests with cancelTag(this).
    OkGo.<String>post(url).tag(this).execute(callback);
  }
}
