/*
 * Shows the details of one vehicle shipment. onCreate binds the views, sets up an image list,
 * reads car_id from the launch extras, and then posts a detail request whose JSON reply fills the
 * text fields. The reply's status decides which optional sections are shown (end time with actual
 * amount, rejection reason, image list) and which image list goes into the adapter. The same list
 * is kept in contractStr so that tapping a thumbnail opens a full preview of the image at that
 * position; the back button just closes the screen.
 */
package com.renvoro.tasklist.activity;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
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
 * @类   描   述：收货详情
 */

public class ShippingActivity extends BaseActivity {

    /**
     * Views injected by the generated binding class when ButterKnife.bind runs in onCreate; they
     * are null before that and after unbind.
     */
    @BindView(R.id.rv)
    RecyclerView rv;                      //列表
    @BindView(R.id.ll_tit)
    LinearLayout ll_tit;                  //图片布局
    @BindView(R.id.tv_tit)
    TextView tv_tit;                      //图片标题
    @BindView(R.id.tv_title)
    TextView tv_title;                    //标题
    @BindView(R.id.tv_name)
    TextView tv_name;                     //姓名
    @BindView(R.id.tv_name2)
    TextView tv_name2;                    //订单名称
    @BindView(R.id.tv_site)
    TextView tv_site;                     //发货地
    @BindView(R.id.tv_site2)
    TextView tv_site2;                    //收货地
    @BindView(R.id.tv_number)
    TextView tv_number;                   //订单号
    @BindView(R.id.tv_name3)
    TextView tv_name3;                    //司机
    @BindView(R.id.tv_number_plate)
    TextView tv_number_plate;             //车牌号
    @BindView(R.id.tv_phone)
    TextView tv_phone;                    //手机号
    @BindView(R.id.tv_type)
    TextView tv_type;                     //车型
    @BindView(R.id.tv_time)
    TextView tv_time;                     //用车时间
    @BindView(R.id.ll_time)
    LinearLayout ll_time;                 //结束时间布局
    @BindView(R.id.tv_time2)
    TextView tv_time2;                    //结束时间
    @BindView(R.id.tv_amount)
    TextView tv_amount;                   //预计装车量
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;               //拒绝布局
    @BindView(R.id.tv_reject)
    TextView tv_reject;                   //拒绝
    @BindView(R.id.ll_official)
    LinearLayout ll_official;             //正式
    @BindView(R.id.tv_official)
    TextView tv_official;                 //正式


    /**
     * Status code from the last reply; only the values 1, 2 and 3 change the layout.
     */
    private int status;                                     //状态
    /**
     * Shipment id read from the launch extras in init and sent as a query parameter with every
     * detail request.
     */
    private int car_id;
    /**
     * Image paths of the section currently shown, in the same order as the adapter's data, so a
     * click position indexes straight into this list.
     */
    List<String> contractStr;

    public Image_Adapter adapter;

    /**
     * Order matters: binding must come before initRecyclerView and init use rv, and init must set
     * car_id and the adapter before getData sends the request whose reply fills that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_5, false);
        initRecyclerView(rv, 0);
        init();
        getData();
    }

    @OnClick({R.id.Return})
    public void onClick(View view) {
        if (view.getId() == R.id.Return) {
            finish();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Needs the launching intent to carry extras; if there is no car_id entry, getInt yields 0
        // and the request asks for car 0.
        car_id = getIntent().getExtras().getInt("car_id");
        adapter = new Image_Adapter(context);
        rv.setAdapter(adapter);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int viewType) {
                // Only taps on the view with the preview library's image id open a preview; the
                // stored path is appended to a fixed host to form the full image address.
                if (view.getId() == com.lxj.xpopup.R.id.image) {
                    XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, "https://oss.shipping-app.example/"+contractStr.get(position));
                }
            }
        });
    }

    /**
     * 列表数据和详细信息
     */

    StringCallback callback;

    /**
     * The callback is created on first use and then kept, so repeated calls reuse one callback
     * whose handlers write into this activity's views.
     */
    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    LogUtil.e(tag, "888888888888=" + body);
                    JSONObject result = JSON.parseObject(body);
                    // When onResult reports the reply as handled, none of the fields below are
                    // touched.
                    if (onResult(result)) {
                        return;
                    }
                    JSONObject jo = result.getJSONObject("body");
                    tv_name.setText(jo.getString("subject_name"));
                    tv_name2.setText(jo.getString("order_name"));
                    tv_site.setText(jo.getString("start_address"));
                    tv_site2.setText(jo.getString("end_address"));
                    tv_number.setText(jo.getString("number"));
                    tv_name3.setText(jo.getString("driver"));
                    tv_number_plate.setText(jo.getString("car_num"));
                    tv_phone.setText(jo.getString("driver_phone"));
                    tv_type.setText(jo.getString("model"));
                    tv_time.setText(jo.getString("start_time"));
                    // The amount line is the raw amount string, a space and the unit, then
                    // whatever AmountUtil.GrossMt derives from the same string; for example,
                    // amount 12 shows as 12, the unit, and that derived text.
                    tv_amount.setText(jo.getString("amount") + " 立方"+ AmountUtil.GrossMt(jo.getString("amount")));
                    status = jo.getInteger("status");
                    // Each handled status sets the visibility of the end-time, rejection and
                    // actual-amount sections; any other status leaves the title and sections as
                    // they were.
                    switch (status) {
                        case 1:
                            tv_title.setText("运输中");
                            ll_reject.setVisibility(View.GONE);
                            ll_time.setVisibility(View.GONE);
                            ll_official.setVisibility(View.GONE);
                            break;
                        case 2:
                            tv_title.setText("已接收");
                            ll_reject.setVisibility(View.GONE);
                            ll_time.setVisibility(View.VISIBLE);
                            tv_time2.setText(jo.getString("end_time"));
                            ll_official.setVisibility(View.VISIBLE);
                            tv_official.setText(jo.getString("actually_amount") + " 立方 "+ AmountUtil.GrossMt(jo.getString("actually_amount")));

                            String amount_pic = jo.getString("amount_pic");
                            // The image section is shown only when the parsed list has entries;
                            // the adapter is cleared first so that images from an earlier reply
                            // are replaced, not appended to.
                            contractStr = ProjectUtil.getImageListFromString(amount_pic);
                            if (ListUtil.isEmpty(contractStr)) {
                                ll_tit.setVisibility(View.GONE);
                            } else {
                                ll_tit.setVisibility(View.VISIBLE);
                                tv_tit.setText("收货确认图片");
                                adapter.clear();
                                adapter.addDataList(contractStr);
                                adapter.notifyDataSetChanged();
                            }

                            break;
                        case 3:
                            tv_title.setText("已废弃");
                            ll_time.setVisibility(View.GONE);
                            ll_reject.setVisibility(View.VISIBLE);
                            tv_reject.setText(jo.getString("refuse_reason"));
                            ll_official.setVisibility(View.GONE);

                            String refuse_img = jo.getString("refuse_img");
                            // Same image handling as status 2, but with the rejection images, so
                            // click lookups now read from this list.
                            contractStr = ProjectUtil.getImageListFromString(refuse_img);
                            if (ListUtil.isEmpty(contractStr)) {
                                ll_tit.setVisibility(View.GONE);
                            } else {
                                ll_tit.setVisibility(View.VISIBLE);
                                tv_tit.setText("拒绝图片");
                                adapter.clear();
                                adapter.addDataList(contractStr);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // On failure the fields keep their previous text and a short toast is shown.
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // The token from shared preferences (empty when absent), car_id and the user's subject_id
        // travel in the query string of a POST; the request is tagged with this activity.
        int subject_id = UserManager.getInstance().getSubject_id();
        OkGo.<String>post("https://driver.shipping-app.example/test_api/GoodsUser/car_detail?token=" + sp.getString("token", "") + "&car_id=" + car_id + "&subject_id=" + subject_id)
                .tag(this).execute(callback);
    }


}
