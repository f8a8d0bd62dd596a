/*
 * Shows details of one project, named by the subject_id extra and fetched with a single POST on
 * creation. onCreate binds views, sets up a horizontal thumbnail list, reads the id, attaches the
 * adapter and then starts the request. The callback fills the labels, the progress ring, the
 * optional name rows and the image list, and stores the address and coordinates. Clicks go back,
 * open a map screen with the stored address, or open DemandTaskActivity for this project's tasks.
 * The address and image list stay null until a successful response arrives.
 */
package com.draralix.third.activity;

import android.content.Intent;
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
import com.gartetix.MapActivity;
import com.base.BaseActivity;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.adapter.Image_Icon_Adapter;
import com.tzhysd.app.R;
import com.view.MyCircleProgress;
import com.fenvovia.XpopupImagePreviewUtil;

import java.math.BigDecimal;
import java.util.List;

public class InfoCenterActivity extends BaseActivity {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_name3)
    TextView tv_name3;
    @BindView(R.id.circle_progress_bar)
    MyCircleProgress circle_progress_bar;
    @BindView(R.id.tv_developer)
    TextView tv_developer;
    @BindView(R.id.tv_subject_address)
    TextView tv_subject_address;
    @BindView(R.id.tv_subject_type)
    TextView tv_subject_type;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_actually_amount)
    TextView tv_actually_amount;
    @BindView(R.id.tv_subject_name)
    TextView tv_subject_name;
    @BindView(R.id.rv)
    RecyclerView rv;
    public int pageNo = 1;
    private int subject_id;
    private Image_Icon_Adapter adapter;
    /**
     * Filled from subject_address by the callback and passed to the map screen under the key
     * address.
     */
    String address;
    @BindView(R.id.ll_contract)
    LinearLayout ll_contract;

    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_name2)
    LinearLayout ll_name2;
    @BindView(R.id.ll_name3)
    LinearLayout ll_name3;
    /**
     * Image URLs parsed from the img field; the adapter is filled from this same list, so adapter
     * positions are valid indexes here.
     */
    List<String> contractStr;
    /**
     * Coordinates from the last response, also pushed to the shared UserManager instance.
     */
    float latitude;
    float longitude;
    @BindView(R.id.tv_expect_total2)
    TextView tv_expect_total2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_center);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        initRecyclerView(rv, RecyclerView.HORIZONTAL);
        // init must run before getData so that subject_id is read before it is put into the
        // request.
        init();
        getData();
    }

    @OnClick({R.id.Return, R.id.ll_site, R.id.tv_examine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Return:
                finish();
                break;
            case R.id.ll_site:
                // The map screen receives only the address text; the coordinates are not placed in
                // this bundle.
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                Intent intent = new Intent(InfoCenterActivity.this, MapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_examine:
                // Opens DemandTaskActivity in project mode: type 2 with status 1 gives both task
                // tabs filtered by this subject_id, titled with the project name shown here.
                Intent intent1 = new Intent(context, DemandTaskActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);
                bundle1.putInt("subject_id", subject_id);
                bundle1.putString("title", tv_subject_name.getText().toString());
                bundle1.putInt("status", 1);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }
    }

    private void init() {
        // getInt returns 0 when the key is absent, and that 0 is then sent as the subject_id.
        subject_id = getIntent().getExtras().getInt("subject_id");
        adapter = new Image_Icon_Adapter(context);
        rv.setAdapter(adapter);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                // Only a view carrying XPopup's image id opens the preview. position is used as the
                // index into contractStr, which the same response filled.
                if (view.getId() == com.lxj.xpopup.R.id.image) {
                    XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, contractStr.get(position), true);
                }
            }
        });
    }

    /**
     * Created on the first getData call and reused afterwards, so repeated requests share one
     * callback instance.
     */
    StringCallback callback;

    private void getData() {
        if (callback == null)
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    // When the base class's onResult returns true for the parsed response, none of
                    // the updates below run.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (InfoCenterActivity.this.onResult(jsonObject))
                        return;
                    // getString returns null for an absent key; setText with null shows an empty
                    // label.
                    JSONObject body = jsonObject.getJSONObject("body");
                    String actually_amount = body.getString("actually_amount");
                    if (!StringUtils.isEmpty(actually_amount))
                        tv_actually_amount.setText(actually_amount);
                    String expect_total = body.getString("expect_total");
                    if (!StringUtil.isEmpty(expect_total))
                        tv_expect_total2.setText(" / " + expect_total);
                    // These two colors are the start and end of the ring's gradient.
                    int color_start = context.getResources().getColor(R.color.color_ff8247);
                    int color_end = context.getResources().getColor(R.color.color_ff3e31);
                    int[] cpb_gradient_colors = new int[]{color_start, color_end};
                    circle_progress_bar.setGradientColors(cpb_gradient_colors);
                    // Percentage of the expected total reached so far; 0 while an amount is empty
                    // or the expected total is zero.
                    float v = 0;
                    if (!StringUtil.isEmpty(actually_amount) && !StringUtil.isEmpty(expect_total) && Float.parseFloat(expect_total) != 0)
                        v = (Float.parseFloat(actually_amount) / Float.parseFloat(expect_total)) * 100;


                    // For example, 250 of 1000 gives v = 25.0.
                    BigDecimal bigDecimal = new BigDecimal(v);
                    // Rounds to two decimals, half up, from the float's exact value; for example 1
                    // of 3 gives v = 33.333332 and f1 = 33.33.
                    final float f1 = (float) bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Up to 100 percent the ring's maximum stays 100. Above that, the maximum
                    // becomes the value itself so the ring shows full; for example 1500 of 1000
                    // gives v = 150 and a maximum of 150.
                    if (v <= 100) {
                        circle_progress_bar.setMaxValue(100);
                    } else {
                        circle_progress_bar.setMaxValue(f1);
                    }
                    circle_progress_bar.setValue(f1, true);


                    tv_subject_name.setText(body.getString("subject_name"));
                    String other_name1 = body.getString("other_name1");
                    // Each of the three optional names hides its row and separator view when empty
                    // and shows both otherwise, so a later response can undo an earlier hide.
                    if (StringUtil.isEmpty(other_name1)) {
                        ll_name.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else {
                        tv_name1.setText(other_name1);
                        ll_name.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                    }
                    String other_name2 = body.getString("other_name2");
                    if (StringUtil.isEmpty(other_name2)) {
                        ll_name2.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else {
                        tv_name2.setText(other_name2);
                        ll_name2.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    }
                    String other_name3 = body.getString("other_name3");
                    if (StringUtil.isEmpty(other_name3)) {
                        ll_name3.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                    } else {
                        tv_name3.setText(other_name3);
                        ll_name3.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                    }
                    tv_developer.setText(body.getString("developer"));
                    tv_subject_address.setText(body.getString("subject_address"));
                    longitude = body.getFloat("longitude");
                    UserManager.getInstance().setLongitude(longitude);
                    latitude = body.getFloat("latitude");
                    UserManager.getInstance().setLatitude(latitude);
                    address = body.getString("subject_address");
                    tv_subject_type.setText(body.getString("subject_type"));
                    tv_start_time.setText(body.getString("start_time"));
                    tv_end_time.setText(body.getString("end_time"));
                    String img = body.getString("img");
                    // img holds a JSON array of strings. A null or empty result hides the contract
                    // section and leaves the adapter's previous items in place.
                    contractStr = JSON.parseArray(img, String.class);
                    if (ListUtil.isEmpty(contractStr))
                        ll_contract.setVisibility(View.GONE);
                    else {
                        ll_contract.setVisibility(View.VISIBLE);
                        // Clearing before adding keeps a repeated response from appending
                        // duplicate thumbnails.
                        adapter.clear();
                        adapter.addDataList(contractStr);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failure only logs and shows a toast; the labels keep whatever text they
                    // had.
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        // The stored token (empty if none) and subject_id go as query parameters; tag(this) labels
        // the request with this activity so it can be cancelled by that tag.
        OkGo.<String>post("https://api.example/test_api/OtherUser/subject_detail?token="
                + sp.getString("token", "") + "&subject_id=" + subject_id)
                .tag(this)
                .execute(callback);
    }
}
