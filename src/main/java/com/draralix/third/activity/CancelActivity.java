/*
 * Shows the detail of one subject whose int id arrives in the launching intent's extras, by
 * fetching it from a server endpoint and writing it into bound views. onCreate binds the views and
 * builds the horizontal contract-image list. Every onResume posts the request again with one
 * reusable StringCallback, so coming back to the screen refreshes it. The success handler fills
 * the text fields, hides the optional name rows and the contract section when their values are
 * empty, keeps the address for the site click, and stores the coordinates in UserManager. Tapping
 * a contract thumbnail previews the matching URL from contractStr.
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
import com.utils.AmountUtil;
import com.fenvovia.XpopupImagePreviewUtil;

import java.util.List;

public class CancelActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_subject_name)
    TextView tv_subject_name;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.ll_name2)
    LinearLayout ll_name2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_name3)
    TextView tv_name3;
    @BindView(R.id.ll_name3)
    LinearLayout ll_name3;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.tv_expect_total)
    TextView tv_expect_total;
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
    @BindView(R.id.ll_contract)
    LinearLayout ll_contract;
    /**
     * Set once in init from the intent extras and sent with every detail request.
     */
    private int subject_id;
    private Image_Icon_Adapter adapter;
    public int pageNo = 1;
    /**
     * Built on the first getData call and reused afterwards, so each resume sends a new request
     * but hands it the same handler object.
     */
    StringCallback callback;
    float longitude;
    float latitude;
    /**
     * Subject address from the latest successful response; it stays null until one arrives, and a
     * site click before then passes null to MapActivity.
     */
    String address;
    /**
     * Contract image URLs from the latest response; the preview click indexes into this list by
     * adapter position.
     */
    List<String> contractStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        // Binding must come before initRecyclerView and init, because both use rv and would
        // otherwise see null.
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        initRecyclerView(rv, RecyclerView.HORIZONTAL);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        // onCreate always runs before the first onResume, so subject_id is already set when
        // getData reads it; calling it here reloads the detail each time the screen returns to the
        // foreground.
        getData();
    }

    @OnClick({R.id.Return, R.id.ll_site})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return: // 返回
                finish();
                break;
            case R.id.ll_site: // 导航到订单地址
                Bundle bundle = new Bundle();
                // Only the address string goes into the extras, under key address; the coordinates
                // are not passed here.
                bundle.putString("address", address);
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt yields 0 when the key is absent, so a caller that omits subject_id makes
        // every request ask for id 0.
        subject_id = bundle.getInt("subject_id");
        adapter = new Image_Icon_Adapter(context);
        rv.setAdapter(adapter);
        // The adapter reports clicks by child view id; only the view with id image is handled, and
        // other ids fall through.
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                switch (view.getId()) {
                    case R.id.image:
                        // The position indexes contractStr, which lines up with the adapter
                        // because the adapter is refilled from that list; with img
                        // ["a.jpg","b.jpg"], tapping the second thumbnail previews b.jpg.
                        XpopupImagePreviewUtil.imagePreview(
                                context,
                                (ImageView) view,
                                contractStr.get(position)
                        );
                        break;
                }
            }
        });
    }

    private void getData() {
        if (null == callback)
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // When onResult reports true the handler returns early and leaves every view
                    // as it was.
                    if (onResult(jsonObject)) return;
                    JSONObject body = jsonObject.getJSONObject("body");
                    tv_subject_name.setText(body.getString("subject_name"));
                    String other_name1 = body.getString("other_name1");
                    // The three optional names share one rule: an empty value per
                    // StringUtil.isEmpty hides the row and its paired view, otherwise the text is
                    // set and both are shown again, so a later refresh can undo an earlier hide.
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
                    // Joins the raw expect_total, the unit 立方 and whatever AmountUtil.GrossMt
                    // returns for the same string, with no separator before the last part; "12"
                    // becomes "12 立方" followed by that result.
                    tv_expect_total.setText(body.getString("expect_total")+ " 立方" + AmountUtil.GrossMt(body.getString("expect_total")));
                    tv_developer.setText(body.getString("developer"));
                    tv_subject_address.setText(body.getString("subject_address"));
                    // Each coordinate is kept on the activity and also copied into the UserManager
                    // instance, replacing whatever value it held before.
                    longitude = body.getFloat("longitude");
                    UserManager.getInstance().setLongitude(longitude);
                    latitude = body.getFloat("latitude");
                    UserManager.getInstance().setLatitude(latitude);
                    address = body.getString("subject_address");
                    tv_subject_type.setText(body.getString("subject_type"));
                    tv_start_time.setText(body.getString("start_time"));
                    tv_end_time.setText(body.getString("end_time"));
                    String img = body.getString("img");
                    //合同图片
                    contractStr = JSON.parseArray(img, String.class);
                    // An empty list hides the whole contract section; otherwise the adapter is
                    // cleared before refilling so a refresh does not append duplicates.
                    if (ListUtil.isEmpty(contractStr)) {
                        ll_contract.setVisibility(View.GONE);
                    } else {
                        ll_contract.setVisibility(View.VISIBLE);
                        adapter.clear();
                        adapter.addDataList(contractStr);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failure is logged with the response and its message, then a short toast
                    // shows net_fail; the views keep their previous contents.
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        // The token (looked up under key token, empty by default) and subject_id travel as query
        // parameters of a POST, and the request is tagged with this activity.
        OkGo.<String>post("https://api.example/test_api/OtherUser/subject_detail?token=" + sp.getString("token", "") + "&subject_id=" + subject_id)
                .tag(this)
                .execute(callback);
    }

}
