package com.sysaren.second.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.renvoro.tasklist.adapter.Image_Adapter;
import com.tzhysd.app.R;
import com.utils.AmountUtil;
import com.utils.ProjectUtil;
import com.fenvovia.XpopupImagePreviewUtil;

import java.util.List;

/**
 * Read-only detail screen for one shipment, identified by car_id from the intent. Its sections are
 * shown or hidden according to status.
 */
public class Shipping2DetailsActivity extends BaseActivity {
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_name2)
  TextView tv_name2;
  @BindView(R.id.tv_site)
  TextView tv_site;
  @BindView(R.id.tv_site2)
  TextView tv_site2;
  @BindView(R.id.tv_number)
  TextView tv_number;
  @BindView(R.id.tv_type)
  TextView tv_type;
  @BindView(R.id.tv_remark)
  TextView tv_remark;
  @BindView(R.id.ll_remark)
  LinearLayout ll_remark;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.ll_reject)
  LinearLayout ll_reject;
  @BindView(R.id.tv_reject)
  TextView tv_reject;
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.tv_phone)
  TextView tv_phone;
  @BindView(R.id.tv_name3)
  TextView tv_name3;
  @BindView(R.id.tv_number_plate)
  TextView tv_number_plate;//车牌号
  @BindView(R.id.ll_time2)
  LinearLayout ll_time2;
  @BindView(R.id.tv_time2)
  TextView tv_time2;
  @BindView(R.id.tv_amount)
  TextView tv_amount;
  @BindView(R.id.ll_official)
  LinearLayout ll_official;
  @BindView(R.id.tv_official)
  TextView tv_official;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.ll_tit)
  LinearLayout ll_tit;
  @BindView(R.id.tv_tit)
  TextView tv_tit;

  StringCallback detailCallback;
  private int car_id;
  public Image_Adapter adapter;
  List<String> imageList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shipping2_details);
    ButterKnife.bind(this);
    initSystemBar(R.color.blue_5,false);
    initRecyclerView(rv, 0);
    init();
    getData();
  }

  @OnClick({R.id.Return})
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.Return:
        finish();
        break;
    }
  }

  private void init() {
    Bundle bundle = getIntent().getExtras();
    // The intent must carry extras; with none, getExtras returns null and this line throws. An
    // absent car_id reads as 0 and is sent as is.
    car_id = bundle.getInt("car_id");
    adapter = new Image_Adapter(context);
    rv.setAdapter(adapter);
    adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
      @Override
      public void onViewClick(View view, int position, int viewType) {
        if (view.getId() == com.lxj.xpopup.R.id.image) {
          // imageList holds relative image paths that are prefixed with the file host. It is set
          // only for status 2 or 3 and is the same list the adapter was given, so the position
          // indexes both.
          XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, "https://files.freight.example/" + imageList.get(position));
        }
      }
    });
  }

  private void getData() {
    if (detailCallback == null) {
      detailCallback = new StringCallback() {
        @Override
        public void onSuccess(Response<String> response) {
          JSONObject json = JSON.parseObject(response.body());
          if (onResult(json)) {
            return;
          }
          JSONObject body = json.getJSONObject("body");
          tv_name.setText(body.getString("subject_name"));
          tv_name2.setText(body.getString("order_name"));
          tv_site.setText(body.getString("start_address"));
          tv_site2.setText(body.getString("end_address"));
          tv_number.setText(body.getString("number"));
          tv_name3.setText(body.getString("driver"));
          tv_number_plate.setText(body.getString("car_num"));
          tv_phone.setText(body.getString("driver_phone"));
          tv_type.setText(body.getString("model"));
          tv_time.setText(body.getString("start_time"));
          // Shows the raw amount with its unit, followed by the value AmountUtil.GrossMt derives
          // from the same string.
          tv_amount.setText(body.getString("amount") + " 立方" + AmountUtil.GrossMt(body.getString("amount")));
          String remark = body.getString("remark");
          // A null or empty remark hides the whole remark row.
          if (StringUtils.isEmpty(remark)) {
            ll_remark.setVisibility(View.GONE);
          } else {
            ll_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(remark);
          }
          // Statuses other than 1, 2 and 3 change nothing, so the title and sections stay as the
          // layout defines them.
          int status = body.getInteger("status");
          switch (status) {
            // In transit, so every optional section is hidden.
            case 1://运输中
              tv_title.setText("运输中");
              ll_reject.setVisibility(View.GONE);
              ll_time2.setVisibility(View.GONE);
              ll_official.setVisibility(View.GONE);
              ll_tit.setVisibility(View.GONE);
              break;
            case 2://已接收
              tv_title.setText("已接收");
              ll_reject.setVisibility(View.GONE);
              ll_time2.setVisibility(View.VISIBLE);
              tv_time2.setText(body.getString("end_time"));
              ll_official.setVisibility(View.VISIBLE);
              tv_official.setText(body.getString("actually_amount") + " 立方 " + AmountUtil.GrossMt(body.getString("actually_amount")));
              String amount_pic = body.getString("amount_pic");
              imageList = ProjectUtil.getImageListFromString(amount_pic);
              // With no confirmation images, only the title row is hidden.
              if (ListUtil.isEmpty(imageList)) {
                ll_tit.setVisibility(View.GONE);
              } else {
                ll_tit.setVisibility(View.VISIBLE);
                tv_tit.setText("收货确认图片");
                // Clearing first replaces any earlier images rather than appending to them.
                adapter.clear();
                adapter.addDataList(imageList);
                adapter.notifyDataSetChanged();
              }
              break;
            case 3://已废弃
              tv_title.setText("已废弃");
              ll_official.setVisibility(View.GONE);
              ll_reject.setVisibility(View.VISIBLE);
              ll_time2.setVisibility(View.GONE);
              tv_reject.setText(body.getString("refuse_reason"));
              String refuse_img = body.getString("refuse_img");
              imageList = ProjectUtil.getImageListFromString(refuse_img);
              if (ListUtil.isEmpty(imageList)) {
                ll_tit.setVisibility(View.GONE);
              } else {
                ll_tit.setVisibility(View.VISIBLE);
                tv_tit.setText("拒绝图片");
                adapter.clear();
                adapter.addDataList(imageList);
                adapter.notifyDataSetChanged();
              }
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
    // Sent once, from onCreate. The token and car_id are appended to the query string unencoded.
    OkGo.<String>post("https://api.freight.example/test_api/" + "SubjectDriver/car_detail" + "?token=" + sp.getString("token", "") + "&car_id=" + car_id).tag(this)
            .execute(detailCallback);
  }
}
