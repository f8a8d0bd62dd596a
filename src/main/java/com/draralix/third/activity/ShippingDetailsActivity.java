/*
 * Shows the details of one shipment, loaded by a car_detail request keyed by the car_id intent
 * extra, and lets the user recall a shipment still in transit. onCreate reads car_id and sets up
 * the image adapter in init, builds the recall dialog, then posts the detail request. The response
 * fills the text fields and, by status, chooses which sections are visible and which image list
 * the horizontal RecyclerView shows. Tapping tv_recall opens the dialog, whose confirm button
 * checks the reason and posts cancel_car; a successful cancel closes the activity. contractStr is
 * shared between the response handler and the image click listener.
 */
package com.draralix.third.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.renvoro.tasklist.adapter.Image_Adapter;
import com.tzhysd.app.R;
import com.utils.AmountUtil;
import com.utils.ProjectUtil;
import com.fenvovia.XpopupImagePreviewUtil;

import java.util.List;

public class ShippingDetailsActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Holds the image paths from contractStr. It is created in init and refilled by the detail
     * response for statuses 2 and 3.
     */
    public Image_Adapter adapter;
    @BindView(R.id.ll_tit)
    LinearLayout ll_tit; //凭证图片
    @BindView(R.id.tv_tit)
    TextView tv_tit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name; //货物名称
    @BindView(R.id.tv_name2)
    TextView tv_name2 ; //订单编号
    @BindView(R.id.tv_site)
    TextView tv_site;   //发货仓库
    @BindView(R.id.tv_site2)
    TextView tv_site2; //收货地址
    @BindView(R.id.tv_number)
    TextView tv_number; //车次编号
    @BindView(R.id.tv_name3)
    TextView tv_name3; //司机姓名
    @BindView(R.id.tv_number_plate)
    TextView tv_number_plate; //车牌号
    @BindView(R.id.tv_phone)
    TextView tv_phone; //手机号
    @BindView(R.id.tv_type)
    TextView tv_type; //车型
    @BindView(R.id.tv_time)
    TextView tv_time; //装车时间
    @BindView(R.id.tv_amount)
    TextView tv_amount; //拟装方量
    @BindView(R.id.tv_reject)
    TextView tv_reject;  //拒绝原因
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject; //拒绝布局
    @BindView(R.id.tv_remark)
    TextView tv_remark;  //备注信息
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark; //备注布局
    @BindView(R.id.tv_recall)
    TextView tv_recall;
    @BindView(R.id.tv_time_stye)
    TextView tv_time_stye; //左第一
    @BindView(R.id.tv_time2)
    TextView tv_time2; //右第一
    @BindView(R.id.ll_time)
    LinearLayout ll_time; //时间布局
    @BindView(R.id.ll_official)
    LinearLayout ll_official; //实装方量
    @BindView(R.id.tv_official)
    TextView tv_official; //数字



    /**
     * Shipment id read from the launching intent. It is sent with both the detail request and the
     * cancel request.
     */
    private int car_id;
    /**
     * Image paths for the current status. It stays null until a status 2 or 3 response arrives,
     * and the image click handler indexes it by adapter position, so it must hold the same list
     * the adapter shows.
     */
    List<String> contractStr;


    //Dialog
    Dialog customDialog;
    /**
     * Root of the recall dialog layout; et_text, tv_affirm and tv_dispose are looked up inside it.
     */
    View customDialogView;

    TextView tv_affirm; //确认
    TextView tv_dispose; //取消
    EditText et_text ;

    /**
     * Both callbacks are created on first use and reused by later requests of the same kind.
     */
    StringCallback callback;
    StringCallback recallCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before rv is configured, init() sets car_id before
        // getData() puts it in the URL, and initRecallDialog() builds customDialog before
        // tv_recall can be tapped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_details);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_5, false);
        initRecyclerView(rv, RecyclerView.HORIZONTAL);
        init();
        initRecallDialog();
        getData();
    }

    @OnClick({R.id.Return,R.id.tv_recall})
    public void onClick(View v) {
        // Handles the two views bound through @OnClick, telling them apart by id.
        switch (v.getId()) {



            case R.id.tv_recall: //撤回
                // customDialog exists because initRecallDialog ran in onCreate. The response shows
                // tv_recall only for status 1.
                customDialog.show();
                break;
            case R.id.Return: //返回
                finish();
                break;
            default:
                break;
        }

    }



    private void init() {
        // getExtras() must not be null. If the car_id key is missing, getInt returns 0, and 0 is
        // then sent as the car id.
        car_id = getIntent().getExtras().getInt("car_id");
        adapter = new Image_Adapter(context);
        rv.setAdapter(adapter);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                // Reacts only to clicks on the item's image view, which is identified by the
                // XPopup library's image id.
                if (view.getId() == com.lxj.xpopup.R.id.image) {
                    // The full image URL is the file host prefix plus the stored path. The
                    // position indexes contractStr, which holds the same list the adapter was
                    // filled with.
                    XpopupImagePreviewUtil.imagePreview(context, (ImageView) view, "https://files.freight.example/" + contractStr.get(position));
                }
            }
        });


    }

    private void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The body is read only after onResult has returned false for the parsed
                    // response.
                    JSONObject data = JSON.parseObject(response.body());
                    if (onResult(data))return;
                    JSONObject body = data.getJSONObject("body");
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
                    // Shows the planned amount, then " 立方", then the value AmountUtil.GrossMt
                    // derives from the same amount string.
                    tv_amount.setText(body.getString("amount") + " 立方" + AmountUtil.GrossMt(body.getString("amount")));

                    String remark = body.getString("remark");

                    // The remark row is hidden when remark is null or empty.
                    if (StringUtils.isEmpty(remark)) {
                        ll_remark.setVisibility(View.GONE);
                    } else {
                        ll_remark.setVisibility(View.VISIBLE);
                        tv_remark.setText(remark);
                    }
                    /**
                     * 1运输    2收货    3废弃
                     */
                    switch (body.getInteger("status")) {
                        // In transit. This is the only status that shows the recall button; the
                        // time, rejection and actual-amount rows are hidden.
                        case 1:
                            tv_title.setText("运输中");
                            ll_time.setVisibility(View.GONE);
                            ll_reject.setVisibility(View.GONE);
                            tv_recall.setVisibility(View.VISIBLE);
                            ll_official.setVisibility(View.GONE); //实装方量
                            break;

                        // Received. Shows the receive time and actual amount, and fills the image
                        // list from amount_pic.
                        case 2:
                            tv_title.setText("已接收");
                            ll_reject.setVisibility(View.GONE);
                            ll_time.setVisibility(View.VISIBLE);
                            tv_time_stye.setText("接收时间");
                            ll_official.setVisibility(View.VISIBLE);
                            tv_official.setText(body.getString("actually_amount") + " 立方 " + AmountUtil.GrossMt(body.getString("actually_amount"))); //实装
                            tv_time2.setText(body.getString("end_time"));
                            tv_recall.setVisibility(View.GONE);

                            String receive_credential = body.getString("amount_pic"); //图片
                            contractStr = ProjectUtil.getImageListFromString(receive_credential);
                            // When there are no images, the image row is hidden and the adapter is
                            // left as it was.
                            if (ListUtil.isEmpty(contractStr)) {
                                ll_tit.setVisibility(View.GONE);
                            } else {
                                ll_tit.setVisibility(View.VISIBLE);
                                tv_tit.setText("收货确认图片"); //标题
                                // Clearing before adding stops a repeated response from appending
                                // to the earlier list.
                                adapter.clear();
                                adapter.addDataList(contractStr);
                                adapter.notifyDataSetChanged();
                            }
                            break;

                        // Discarded. Shows the refusal reason and fills the image list from
                        // refuse_img.
                        case 3:
                            tv_title.setText("已废弃");
                            ll_reject.setVisibility(View.VISIBLE); //拒绝
                            tv_reject.setText(body.getString("refuse_reason"));
                            ll_time.setVisibility(View.GONE); //接收时间
                            ll_official.setVisibility(View.GONE); //实装方量
                            tv_recall.setVisibility(View.GONE);

                            String user_img = body.getString("refuse_img");
                            contractStr = ProjectUtil.getImageListFromString(user_img);
                            if (ListUtil.isEmpty(contractStr)) {
                                ll_tit.setVisibility(View.GONE);
                            } else {
                                ll_tit.setVisibility(View.VISIBLE);
                                tv_tit.setText("拒绝图片"); //标题
                                adapter.clear();
                                adapter.addDataList(contractStr);
                                adapter.notifyDataSetChanged();
                            }
                            break;

                        // Any other status leaves every section as the layout or an earlier
                        // response set it.
                        default:
                            break;
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failed request is only logged and toasted; the fields keep their current
                    // contents.
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The token from sp and car_id go in the query string. tag(this) groups the request under
        // this activity so it can be cancelled by that tag.
        OkGo.<String>post("https://api.freight.example/test_api/OtherUser/car_detail?token=" + sp.getString("token", "") + "&car_id=" + car_id)
                .tag(this)
                .execute(callback);
    }


    private void initRecallDialog() {
        // Inflated without a parent because the view becomes the dialog's content.
        customDialogView = getLayoutInflater().inflate(R.layout.shipping_recall_dialog, null);

        et_text  = customDialogView.findViewById(R.id.et_text);

        tv_affirm = customDialogView.findViewById(R.id.tv_affirm); //确认
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason shows a prompt and leaves the dialog open.
                if (!checkData()) {
                    return;
                }
                cancelCar();
            }
        });

        tv_dispose = customDialogView.findViewById(R.id.tv_dispose); //取消
        tv_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Clears the reason so the next opening of the dialog starts empty.
                et_text.setText(null); //置空
            }
        });


        // The button listeners above reach customDialog only when clicked, so this assignment is
        // in place by the time they run.
        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);
        WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is 80% of the screen width, truncated to int: a 1080 px screen gives 864 px.
        // The height follows the content.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        customDialog.getWindow().setAttributes(params);
    }


    private void cancelCar() {
        if (recallCallback == null) {
            recallCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject data = JSON.parseObject(response.body());
                    // If onResult stops here, the dialog stays open with the reason still in it.
                    if (onResult(data, false))return;
                    ToastUtil.shortshow(context, "已撤回");
                    // The dialog is dismissed before finish so its window does not outlive the
                    // activity.
                    customDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // Read when the request is sent, after checkData has confirmed the reason is not empty.
        String reject_content = et_text.getText().toString();

        // Uri.encode percent-encodes the reason so spaces, "&" or Chinese text cannot break the
        // query string. The token and car_id are appended without encoding.
        OkGo.<String>post("https://api.freight.example/test_api/OtherUser/cancel_car?token=" + sp.getString("token", "")
                +"&car_id=" + car_id+"&refuse_reason="+Uri.encode(reject_content))
                .tag(this)
                .execute(recallCallback);
    }

    /**
     * Returns false and shows a prompt when the reason is empty. The confirm button calls it
     * before each cancel request.
     */
    public boolean checkData() {
        if (StringUtil.isEmpty(et_text.getText().toString())) {
            ToastUtil.shortshow(context, "请输入撤回原因");
            return false;
        }
        return true;
    }



}
