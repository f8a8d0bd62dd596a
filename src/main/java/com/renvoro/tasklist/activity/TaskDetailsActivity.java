/*
 * Shows one order's details. onResume resets to page 1 and posts an order_detail request, and one
 * shared callback fills the header texts, the amount progress, the model list, the completion
 * records and the certificate images from the response's body object. The first completion record
 * decides whether the pass and reject buttons show, and it supplies record_id. Pass opens a
 * centered dialog whose confirm posts an is_accept request with status 1 and then reloads. Reject
 * hands order_id, status 2 and record_id to PassRejectActivity. Taps on record or certificate
 * images open a preview.
 */
package com.renvoro.tasklist.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.adapter.Completedadapter;
import com.draralix.third.adapter.Image_Icon_Adapter;
import com.draralix.third.bean.CompletedadapterInfo;
import com.renvoro.tasklist.adapter.TaskDetailsAdapter;
import com.renvoro.tasklist.bean.TaskDetailsAdapterInfo;
import com.tzhysd.app.R;
import com.utils.ProjectUtil;
import com.view.FullyLinearLayoutManager;
import com.fenvovia.XpopupImagePreviewUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 任务详情
 */

public class TaskDetailsActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
   @BindView(R.id.xrv)
   XRecyclerView xrv;
    @BindView(R.id.ll_rv2)
    LinearLayout ll_rv2;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.tv_name)
   TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_special)
    TextView tv_special;
    @BindView(R.id.ll_text)
    LinearLayout ll_text;
    @BindView(R.id.tv_off)
    TextView tv_off;
    @BindView(R.id.tv_predict)
    TextView tv_predict;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_reject)
    TextView tv_reject;
    /**
     * adapter fills rv with the model list, recordAdapter fills xrv with completion records, and
     * imageAdapter fills rv2 with certificate images. All three are created in onCreate, before
     * the first response arrives.
     */
    private TaskDetailsAdapter adapter;
    private Completedadapter recordAdapter;
    private Image_Icon_Adapter imageAdapter;
    /**
     * Both come from the launching intent's extras in init(). order_id goes into every request and
     * is forwarded to the next screens, while status only picks tv_type's text.
     */
    private int order_id,status;
    /**
     * Page counter passed to xrv.autoComplete. The model list is cleared only when this is 1, so
     * any other value makes the next response append.
     */
    private int pageNo = 1;
    /**
     * Taken from the first completion record of the last response, then sent in is_accept and
     * passed to PassRejectActivity. It stays 0 until a response with records arrives.
     */
    public int record_id;
    /**
     * Certificate image entries from the last response, read by position in imageAdapter's click
     * handler.
     */
    List<String> contractStr;
    /**
     * The order matters: init() reads order_id before onResume calls getData(), initRecordList()
     * and initImageList() create recordAdapter and imageAdapter before a response can fill them,
     * and passDialog() builds customDialog before tv_pass can be tapped.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        initModelList();
        init();

        initXRecyclerView(xrv);
        initRecordList();
        initRecyclerView(rv2,0);
        initImageList();
        passDialog();
    }

    /**
     * Runs on the first show and on each return to this screen, for example after
     * PassRejectActivity finishes, so the data reloads from page 1 with the model list cleared.
     */
    @Override protected void onResume() {
        super.onResume();
        pageNo = 1;
        getData();
    }

    /**
     * One handler serves four views, and the binding class routes each of them through a
     * debouncing listener.
     */
    @OnClick({R.id.Return,R.id.tv_examine,/*训练清单*/R.id.tv_pass,R.id.tv_reject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return:
                finish();
                break;
            case R.id.tv_examine:
                Intent intent = new Intent(context, TrainListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", order_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_pass:
                // customDialog is never null here because passDialog() ran in onCreate.
                customDialog.show();
                break;
            case R.id.tv_reject:
                Intent intent1 = new Intent(context, PassRejectActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("order_id", order_id);
                // The reject path passes status 2, while uploadData sends status 1 for pass.
                bundle1.putInt("status",2);
                bundle1.putInt("record_id",record_id);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /*
    填充列表
    * */
    public void initModelList() {
        // A vertical list whose nested scrolling is turned off, so it scrolls with the page
        // instead of by itself.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context);
        fullyLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(fullyLinearLayoutManager);
        //固定大小
        rv.setHasFixedSize(true);
        //不滚动
        rv.setNestedScrollingEnabled(false);
    }

    private void init() {
        // getExtras() must not be null, so the launching intent has to carry extras. A missing key
        // reads as 0.
        order_id = getIntent().getExtras().getInt("order_id");
        status = getIntent().getExtras().getInt("status");
        // Only 2 and 3 change tv_type. Every other value leaves the text from the layout.
        switch (status){
            case 0:
                break;
            case 1:
                break;
            case 2:
                tv_type.setText("进行中");
                break;
            case 3:
                tv_type.setText("已完成");
                break;
            case 4:
                break;
            default:
                break;
        }
        adapter = new TaskDetailsAdapter(context);
        rv.setAdapter(adapter);
    }

    /*
        完成记录
        * */
    private void initRecordList() {
        // The click handler maps each of six img_icon views to the same position in the record's
        // img list, and each of six iv_img views to refuse_img. It adds the OSS host before
        // previewing.
        recordAdapter = new Completedadapter(context);
        recordAdapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int viewType) {
                CompletedadapterInfo recordInfo = recordAdapter.getItem(position);
                int id=view.getId();
                switch (id){
                    case R.id.img_icon:
                        // img_icon previews index 0 of the list ProjectUtil builds from getImg().
                        // img_icon2 to img_icon6 follow with indexes 1 to 5.
                        String img = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getImg()).get(0);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, img);
                        break;
                    case R.id.img_icon2:
                        String img2 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getImg()).get(1);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, img2);
                        break;
                    case R.id.img_icon3:
                        String img3 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getImg()).get(2);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, img3);
                        break;
                    case R.id.img_icon4:
                        String img4 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getImg()).get(3);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, img4);
                        break;
                    case R.id.img_icon5:
                        String img5 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getImg()).get(4);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, img5);
                        break;
                    case R.id.img_icon6:
                        String img6 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getImg()).get(5);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, img6);
                        break;
                    case R.id.iv_img:
                        // The iv_img views do the same with getRefuse_img(), from index 0 to 5.
                        String refuse_img = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getRefuse_img()).get(0);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, refuse_img);
                        break;
                    case R.id.iv_img2:
                        String refuse_img2 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getRefuse_img()).get(1);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, refuse_img2);
                        break;
                    case R.id.iv_img3:
                        String refuse_img3 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getRefuse_img()).get(2);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, refuse_img3);
                        break;
                    case R.id.iv_img4:
                        String refuse_img4 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getRefuse_img()).get(3);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, refuse_img4);
                        break;
                    case R.id.iv_img5:
                        String refuse_img5 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getRefuse_img()).get(4);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, refuse_img5);
                        break;
                    case R.id.iv_img6:
                        String refuse_img6 = "https://oss.app-host.example/" + ProjectUtil.getImageListFromString(recordInfo.getRefuse_img()).get(5);
                        XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, refuse_img6);
                        break;
                }
            }
        });
        //设置列表样式
        xrv.setLoadingMoreEnabled(false); //禁止上拉加载
        xrv.setPullRefreshEnabled(false);  //禁止下拉刷新

        xrv.setAdapter(recordAdapter);
        // onRefresh resets to page 1. onLoadMore advances pageNo, so the next response appends to
        // the model list instead of clearing it.
        XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData();
            }
            @Override public void onLoadMore() {
                pageNo = pageNo + 1;
                getData();
            }
        };
        xrv.setLoadingListener(loadingListener);
    }

    /*
    图片
    * */
    private void initImageList() {
        imageAdapter = new Image_Icon_Adapter(context);
        rv2.setAdapter(imageAdapter);
        imageAdapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int viewType) {

            // Only a tap on the preview library's image view opens a preview.
            if (view.getId() == com.lxj.xpopup.R.id.image) {
                // Positions match because imageAdapter and contractStr are filled from the same
                // list in the last response. These entries are used as they arrive, without the host
                // prefix the record images get.
                XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, contractStr.get(position));
            }
            }
        });
    }

    /*
        获取数据
        * */
    StringCallback callback;

    /**
     * The callback is built once and reused. Every call posts a new request with the current
     * order_id, token and subject_id.
     */
    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override public void onSuccess(Response<String> result) {
                    // Runs before parsing, so the list's loading state is closed even when
                    // onResult ends the handler early.
                    xrv.autoComplete(pageNo);
                    JSONObject data = JSON.parseObject(result.body());
                    // When onResult returns true, nothing on screen changes.
                    if (onResult(data)) return;
                    if (pageNo == 1) {
                        // Only the model list depends on the page. The record and image lists are
                        // replaced whole further down.
                        adapter.clear();
                    }
                    JSONObject body = data.getJSONObject("body");
                    tv_name.setText(body.getString("subject_name"));
                    tv_name2.setText(body.getString("order_name"));
                    tv_time.setText(body.getString("subject_time"));
                    tv_time2.setText(body.getString("create_time"));
                    // An empty or missing special_remark hides the whole remark row.
                    if (StringUtil.isEmpty(body.getString("special_remark"))){
                        ll_text.setVisibility(View.GONE);
                    }else{
                        ll_text.setVisibility(View.VISIBLE);
                        tv_special.setText(body.getString("special_remark"));
                    }
                    String actually_amount = body.getString("actually_amount");
                    String amount = body.getString("amount");
                    /*
                    * 是否为空，为空则转为0，否则取实际值
                    * */
                    if (StringUtils.isEmpty(amount)|| StringUtils.isEmpty(actually_amount)){
                        tv_predict.setText(0+" 立方");
                        tv_off.setText(0+"  立方");
                        tv_progress.setText(0+" %");
                    }else{
                        tv_predict.setText(amount+"  立方");
                        tv_off.setText(actually_amount+"  立方");
                        float actually_amount_r = Float.parseFloat(actually_amount);
                        float amount_r = Float.parseFloat(amount);
                        // The bar uses truncated ints, but the percentage uses the floats. For
                        // example, amount "12.7" and actual "5.9" give max 12, progress 5 and
                        // 5.9/12.7*100 = 46.456…, rounded to 46.46 %. 3 of 6 shows "50.0 %"; an
                        // amount of 0 shows 0 %.
                        progressBar.setMax((int) amount_r);
                        progressBar.setProgress((int) actually_amount_r);
                        BigDecimal decimal = new BigDecimal(amount_r == 0 ? 0 : (actually_amount_r/amount_r)*100);
                        double progress = decimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
                        tv_progress.setText(progress+" %");
                    }
                    List<TaskDetailsAdapterInfo> model = JSON.parseArray(body.getString("model"), TaskDetailsAdapterInfo.class);
                    // An empty or absent model array hides rv and adds no rows.
                    if (ListUtil.isEmpty(model)) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                        adapter.addDataList(model);
                        adapter.notifyDataSetChanged();
                    }
                    // Only the first record sets record_id and the button state. The rest are only
                    // listed.
                    List<CompletedadapterInfo> complete_record = JSON.parseArray(body.getString("complete_record"),CompletedadapterInfo.class);
                    if (ListUtil.isEmpty(complete_record)) {
                        tv_pass.setVisibility(View.GONE);
                        tv_reject.setVisibility(View.GONE);
                    } else {
                        record_id = complete_record.get(0).getRecord_id();
                        int recordStatus = complete_record.get(0).getStatus();
                        // Record status 0 shows pass and reject, and 1 or 2 hides them. Any other
                        // value leaves their visibility as it was.
                        switch (recordStatus){
                            case 0:
                                tv_pass.setVisibility(View.VISIBLE);
                                tv_reject.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                            case 2:
                                tv_pass.setVisibility(View.GONE);
                                tv_reject.setVisibility(View.GONE);
                                break;
                        }
                        // The record list is replaced, not appended. An empty record array hides
                        // the buttons but leaves the old rows in place.
                        recordAdapter.clear();
                        recordAdapter.addDataList(complete_record);
                        recordAdapter.notifyDataSetChanged();
                    }
                    contractStr = JSON.parseArray(body.getString("modelCertificate"), String.class);
                    /*
                    * 图片
                    * */
                    if (ListUtil.isEmpty(contractStr)) {
                        ll_rv2.setVisibility(View.GONE);
                    } else {
                        ll_rv2.setVisibility(View.VISIBLE);
                        imageAdapter.clear();
                        imageAdapter.addDataList(contractStr);
                        imageAdapter.notifyDataSetChanged();
                    }
                }

                @Override public void onError(Response<String> response) {
                    super.onError(response);
                    // Any transport failure shows the same generic network toast, and the screen
                    // keeps its previous content.
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The token is read under the key "token", with an empty default when it was never saved.
        String token = sp.getString("token", "");
        int subject_id= UserManager.getInstance().getSubject_id();
        // All parameters travel in the query string. tag(this) groups the request under this
        // activity in OkGo.
        OkGo.<String>post("https://driver.app-host.example/test_api/" + "GoodsUser/order_detail" + "?token" + "=" + token +
            "&order_id=" + order_id+
            "&subject_id=" + subject_id)
            .tag(this)
            .execute(callback);
    }

 /*
        上传弹窗
        * */
    TextView cancel,affirm;
    Dialog customDialog;
    View customDialogView;
    /**
     * The dialog is built once in onCreate and reused. Cancel dismisses it, and affirm calls
     * uploadData, which dismisses it only after a successful response.
     */
    private void passDialog() {
        customDialogView = getLayoutInflater().inflate(R.layout.shipping_dialog, null);
        cancel = customDialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        affirm = customDialogView.findViewById(R.id.affirm);
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                uploadData();

            }
        });
        customDialog = new Dialog(context, R.style.dialog_transparent_close_false);
        customDialog.setContentView(customDialogView);
        WindowManager.LayoutParams layoutParams = customDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is 80% of the screen, so a 1080 px wide screen gives 864 px. The height wraps
        // the content.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        customDialog.getWindow().setAttributes(layoutParams);
    }

    /*
    上传数据
    * */
    boolean isUploadDataSuccess = false;
    StringCallback goodsCallback;
    /**
     * The flag is set right after the request is sent and again on success, so once a request goes
     * out, further affirm taps return at once. Only onError clears it and lets a retry through.
     */
    private void uploadData() {
        if (isUploadDataSuccess) return;
        if (goodsCallback == null) {
            goodsCallback = new StringCallback() {
                @Override public void onSuccess(Response<String> response) {
                    isUploadDataSuccess = true;
                    JSONObject result = JSON.parseObject(response.body());
                    // When onResult reports that it handled the response, the dialog stays open
                    // and no reload happens.
                    if (onResult(result, false)) return;
                    ToastUtil.shortshow(context,"已通过");
                    customDialog.dismiss();
                    // Reloading from page 1 clears the model list and reads the first record's
                    // status again, which decides whether the buttons stay visible.
                    pageNo = 1;
                    getData();

                }

                @Override public void onError(Response<String> response) {
                    super.onError(response);
                    isUploadDataSuccess = false;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String token = sp.getString("token", "");
        int subject_id= UserManager.getInstance().getSubject_id();

        // Status is fixed at 1 for pass, with an empty refuse_reason and refuse_img.
        OkGo.<String>post("https://driver.app-host.example/test_api/" + "GoodsUser/is_accept" + "?token" + "=" + token
            + "&subject_id" + "=" + subject_id
            + "&order_id" + "=" + order_id
            + "&record_id" + "=" + record_id
            + "&status" + "=" + "1"
            + "&refuse_reason" + "=" + ""
            + "&refuse_img" + "=" + "")
            .tag(this)
            .execute(goodsCallback);
        isUploadDataSuccess = true;

    }
}
