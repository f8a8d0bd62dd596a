/*
 * Shows the details of one order, identified by the order_id extra, and opens related screens for
 * it. onCreate binds the views and sets up four lists. onResume resets the page counter and calls
 * getData, which POSTs an order-detail request. A single reused callback then fills the header
 * texts, the planned and actual volumes with a percentage bar, the certificate image strip, the
 * completion records and the model list. Fields set from the response, such as the coordinates and
 * contractStr, are later read by the click handlers, so they hold data only after a successful
 * response.
 */
package com.draralix.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.adapter.Completedadapter;
import com.draralix.third.adapter.Image_Icon_Adapter;
import com.draralix.third.adapter.RunningAdapter;
import com.draralix.third.bean.CompletedadapterInfo;
import com.draralix.third.bean.RunningAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;
import com.utils.ProjectUtil;
import com.view.FullyLinearLayoutManager;
import com.fenvovia.XpopupImagePreviewUtil;

import java.math.BigDecimal;
import java.util.List;

public class CompletedActivity extends BaseActivity {
    /**
     * Page counter for getData. onResume and onRefresh reset it to 1, and at 1 the success handler
     * clears adapter before refilling it.
     */
    private int pageNo = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    private RunningAdapter adapter;
    @BindView(R.id.xrv)
    XRecyclerView xrv;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.ll_special)
    LinearLayout ll_special;
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.tv_predict)
    TextView tv_predict;
    @BindView(R.id.tv_off)
    TextView tv_off;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_upictures)
    TextView tv_upictures;
    private Completedadapter adapter2;
    @BindView(R.id.tv_accomplish)
    TextView tv_accomplish;
    private String longitude, latitude, supplier_latitude, supplier_longitude;
    @BindView(R.id.ll_rv2)
    LinearLayout ll_rv2;

    @BindView(R.id.rv2)
    RecyclerView rv2;
    private Image_Icon_Adapter adapter3;
    /**
     * Certificate image addresses from the latest response. The preview handler indexes this list
     * with the clicked position, which lines up because adapter3 is filled from the same list.
     */
    List<String> contractStr;

    /**
     * Created on the first getData call and reused for every later request.
     */
    StringCallback callback;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    /**
     * Read from the launching intent in init and passed on to every screen opened from here.
     */
    public int order_id,order_complete;

    @OnClick({R.id.Return, R.id.tv_accomplish, R.id.tv_upictures, R.id.tv_examine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return:
                finish();
                break;
            case R.id.tv_accomplish:
                Intent intent = new Intent(context, ProjectEditorActivity.class);
                Bundle b = new Bundle();
                b.putInt("order_id", order_id);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.tv_upictures:
                Intent intent2 = new Intent(context, SubmissionActivity.class);
                Bundle b2 = new Bundle();
                b2.putInt("order_id", order_id);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.tv_examine:
                Bundle b1 = new Bundle();
                b1.putInt("order_id", order_id);
                b1.putString("title", tv_name.getText().toString());
                b1.putString("name", tv_name2.getText().toString());
                b1.putInt("status", 2);
                b1.putString("longitude", longitude);
                b1.putString("latitude", latitude);
                b1.putInt("order_complete", order_complete);
                b1.putString("supplier_longitude", supplier_longitude);
                b1.putString("supplier_latitude", supplier_latitude);
                startActivity(TrainNumberListActivity.class, b1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        // rv needs its layout manager in place before init attaches its adapter.
        initNestedRecyclerView();
        init();
        initXRecyclerView(xrv);
        // initRecordList runs after initXRecyclerView, so it configures an xrv that is already
        // set up.
        initRecordList();
        initRecyclerView(rv2, LinearLayoutManager.HORIZONTAL);
        initCertificateList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, not only after onCreate, the order reloads after
        // returning from the editor or submission screens, so a changed completion record shows
        // up.
        pageNo = 1;
        getData();
    }

    public void initNestedRecyclerView() {
        // Nested scrolling is turned off so rv does not take part in nested scroll events from the
        // surrounding layout. setHasFixedSize tells the RecyclerView that adapter changes do not
        // alter its own size.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
    }

    private void init() {
        // getExtras must be non-null, so the activity has to be started with a bundle. A missing
        // key reads as 0.
        order_id = getIntent().getExtras().getInt("order_id");
        order_complete = getIntent().getExtras().getInt("order_complete");
        adapter = new RunningAdapter(context);
        rv.setAdapter(adapter);
    }

    private void initCertificateList() {
        adapter3 = new Image_Icon_Adapter(context);
        rv2.setAdapter(adapter3);
        adapter3.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View v, int position, int flag) {
                // Only clicks on the image view, matched by the XPopup library's image id, open a
                // preview.
                if (v.getId() == com.lxj.xpopup.R.id.image) {
                    XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, contractStr.get(position));
                }
            }
        });
    }

    private void initRecordList() {
        adapter2 = new Completedadapter(context);
        adapter2.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View v, int position, int flag) {
                // Each image slot maps to a fixed index in the parsed list. img_icon to img_icon6
                // read indices 0 to 5 of the record's img string, and iv_img to iv_img6 read the
                // same indices of its refuse_img string. The list must hold an entry at the
                // clicked slot's index; for example, tapping img_icon3 needs at least three names.
                CompletedadapterInfo itemData = adapter2.getItem(position);
                // Each image name is appended to this base path to form the preview address.
                String path = "https://oss.app.example/";
                switch (v.getId()) {
                    case R.id.img_icon:
                        path += ProjectUtil.getImageListFromString(itemData.getImg()).get(0);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.img_icon2:
                        path += ProjectUtil.getImageListFromString(itemData.getImg()).get(1);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.img_icon3:
                        path += ProjectUtil.getImageListFromString(itemData.getImg()).get(2);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.img_icon4:
                        path += ProjectUtil.getImageListFromString(itemData.getImg()).get(3);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.img_icon5:
                        path += ProjectUtil.getImageListFromString(itemData.getImg()).get(4);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.img_icon6:
                        path += ProjectUtil.getImageListFromString(itemData.getImg()).get(5);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.iv_img:
                        path += ProjectUtil.getImageListFromString(itemData.getRefuse_img()).get(0);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.iv_img2:
                        path += ProjectUtil.getImageListFromString(itemData.getRefuse_img()).get(1);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.iv_img3:
                        path += ProjectUtil.getImageListFromString(itemData.getRefuse_img()).get(2);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.iv_img4:
                        path += ProjectUtil.getImageListFromString(itemData.getRefuse_img()).get(3);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.iv_img5:
                        path += ProjectUtil.getImageListFromString(itemData.getRefuse_img()).get(4);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    case R.id.iv_img6:
                        path += ProjectUtil.getImageListFromString(itemData.getRefuse_img()).get(5);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) v, path);
                        break;
                    default:
                        break;
                }
            }
        });

        // With both switched off, dragging the list does not trigger the listener below. The
        // listener stays wired to the page counter.
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);
        xrv.setAdapter(adapter2);
        XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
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
        xrv.setLoadingListener(loadingListener);
    }

    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Ends the list's loading state before the result is checked, so the state is
                    // cleared even when onResult rejects the response.
                    xrv.autoComplete(pageNo);
                    JSONObject jo = JSON.parseObject(response.body());
                    // When onResult returns true, the response is not used and the screen keeps
                    // its current content.
                    if (onResult(jo)) {
                        return;
                    }
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    JSONObject body = jo.getJSONObject("body");
                    tv_name.setText(body.getString("subject_name"));
                    tv_name2.setText(body.getString("order_name"));
                    tv_time.setText(body.getString("create_time"));
                    tv_time2.setText(body.getString("start_time"));

                    longitude = body.getString("longitude");
                    latitude = body.getString("latitude");
                    supplier_longitude = body.getString("supplier_longitude");
                    supplier_latitude = body.getString("supplier_latitude");
                    // The special-remark row is hidden when the remark is null or empty.
                    if (StringUtils.isEmpty(body.getString("special_remark"))) {
                        ll_special.setVisibility(View.GONE);
                    } else {
                        ll_special.setVisibility(View.VISIBLE);
                        tv_special.setText(body.getString("special_remark"));
                    }
                    //预约总量
                    String amount = body.getString("amount");
                    tv_predict.setText(amount + " 立方" + AmountUtil.GrossMt(amount));
                    //实际总量
                    String actuallyAmount = body.getString("actually_amount");
                    tv_off.setText(actuallyAmount + " 立方" + AmountUtil.GrossMt(actuallyAmount));

                    // Both amounts must parse as floats. A missing or non-numeric value throws
                    // here, after the texts above have already been set.
                    float x = Float.parseFloat(amount);
                    float y = Float.parseFloat(actuallyAmount);
                    //占比
                    progressBar.setMax((int) x);
                    progressBar.setProgress((int) y);
                    // Example: amount 200 and actually_amount 150 give progress 150 of 200 and f =
                    // 75.0. It shows as "75.0%" because doubleValue drops the trailing zero of
                    // 75.00. A zero amount shows 0.0%.
                    float f = x == 0 ? 0 : y / x * 100;
                    // new BigDecimal(float) starts from the float's exact binary value, and scale
                    // 2 with half-up rounding then trims it, so 66.666664 becomes 66.67.
                    BigDecimal bigDecimal = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP);
                    double fl = bigDecimal.doubleValue();
                    tv_progress.setText(fl + "%");


                    // An empty or absent certificate list shows tv_upictures, which opens the
                    // submission screen, and hides the image strip. Otherwise the strip is
                    // refilled with the new list.
                    contractStr = JSON.parseArray(body.getString("modelCertificate"), String.class);
                    if (ListUtil.isEmpty(contractStr)) {
                        tv_upictures.setVisibility(View.VISIBLE);
                        ll_rv2.setVisibility(View.GONE);
                    } else {
                        tv_upictures.setVisibility(View.GONE);
                        ll_rv2.setVisibility(View.VISIBLE);
                        adapter3.clear();
                        adapter3.addDataList(contractStr);
                        adapter3.notifyDataSetChanged();
                    }

                    // With no records, tv_accomplish shows the application text. Otherwise only
                    // the first record's status decides it: 0 or 1 hide the button, 2 shows it
                    // with the resubmission text, and 3 or any other value leave it as it was.
                    List<CompletedadapterInfo> records = JSON.parseArray(body.getString("complete_record"), CompletedadapterInfo.class);
                    if (ListUtil.isEmpty(records)) {
                        tv_accomplish.setText("申请运输完成");
                        tv_accomplish.setVisibility(View.VISIBLE);
                    } else {
                        switch (records.get(0).getStatus()) {
                            case 0:
                            case 1:
                                tv_accomplish.setVisibility(View.GONE);
                                break;
                            case 2:
                                tv_accomplish.setVisibility(View.VISIBLE);
                                tv_accomplish.setText("申请运输已驳回,请重新申请");
                                break;
                            case 3:
                                break;
                        }
                        // The record list is replaced only when records exist, so an empty result
                        // leaves the earlier rows in adapter2.
                        adapter2.clear();
                        adapter2.addDataList(records);
                        adapter2.notifyDataSetChanged();
                    }
                    // A non-empty model list replaces adapter's rows, and an empty one keeps them.
                    // On page 1 they were already cleared above, and the toast appears only past
                    // page 1.
                    List<RunningAdapterInfo> list = JSON.parseArray(body.getString("model"), RunningAdapterInfo.class);
                    if (ListUtil.isEmpty(list)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.clear();
                        adapter.addDataList(list);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Network failures are logged and reported by a toast, and the screen keeps
                    // what it last showed.
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The token comes from sp and order_id goes in the query string. tag(this) groups the
        // request under this activity in OkGo.
        String url = "https://driver.app.example/test_api/OtherUser/order_detail?token=" + sp.getString("token", "") + "&order_id=" + order_id;
        OkGo.<String>post(url).tag(this).execute(callback);
    }
}
