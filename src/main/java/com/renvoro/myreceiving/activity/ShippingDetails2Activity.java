/*
 * Shows one truck trip to the consignee and lets them act on it. onCreate reads car_id and builds
 * the refusal dialog once. Every onResume posts car_detail, and one shared callback fills the
 * views, stores status and amount, and shows the two buttons only for status 1. Confirming goes
 * through affirmDialog, which either posts get_goods at once or hands car_id to
 * AmountErrorActivity. Refusing goes through the prebuilt dialog to refuseData, and both posts run
 * through postGoods, which closes the screen on success.
 */
package com.renvoro.myreceiving.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

/**
 * 收货详情 of one truck on its way to the consignee (extra "car_id"). While it is in transit
 * (status 1) the consignee confirms the receipt - with the planned amount, or with a different
 * amount through AmountErrorActivity - or refuses it with a reason; a refused trip shows that
 * reason in ll_reject.
 */
public class ShippingDetails2Activity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;                    //状态标题
    @BindView(R.id.tv_name)
    TextView tv_name;                     //项目名称
    @BindView(R.id.tv_name2)
    TextView tv_name2;                    //需求名称
    @BindView(R.id.tv_site)
    TextView tv_site;                     //发货地
    @BindView(R.id.tv_site2)
    TextView tv_site2;                    //收货地
    @BindView(R.id.tv_number)
    TextView tv_number;                   //车次编号
    @BindView(R.id.tv_name3)
    TextView tv_name3;                    //司机
    @BindView(R.id.tv_number_plate)
    TextView tv_number_plate;             //车牌号
    @BindView(R.id.tv_phone)
    TextView tv_phone;                    //手机号
    @BindView(R.id.tv_type)
    TextView tv_type;                     //车型
    @BindView(R.id.tv_time)
    TextView tv_time;                     //装车时间
    @BindView(R.id.tv_amount)
    TextView tv_amount;                   //拟装方量
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;               //拒绝布局
    @BindView(R.id.ll_notes)
    LinearLayout ll_notes;                //备注布局
    @BindView(R.id.tv_notes)
    TextView tv_notes;                    //备注
    @BindView(R.id.ll_official)
    LinearLayout ll_official;             //实收方量布局
    @BindView(R.id.tv_official)
    TextView tv_official;                 //实收方量
    /**
     * Not part of the binding: the refusal reason inside ll_reject, and the two buttons, which only
     * a trip in transit offers.
     */
    TextView tv_reject, tv_affirm, tv_refuse;

    private int car_id;
    /**
     * Status of the loaded trip: 1 in transit, 2 received, 3 discarded; 0 until the detail arrives.
     * Only 1 lets the consignee confirm or refuse.
     */
    private int status;
    /**
     * Planned amount of the loaded trip, sent as the actual amount when the receipt is confirmed as
     * correct.
     */
    private String amount;

    /**
     * Response handler for the car_detail load, kept in a field so every reload uses the same
     * instance.
     */
    StringCallback callback;

    /**
     * Refusal dialog, built once in onCreate by refuseDialog; tv_refuse only shows it and
     * postGoods dismisses it.
     */
    Dialog customDialog;
    View customDialogView;
    /**
     * Reason input; only the cancel button clears it, so text typed before a failed post is still
     * there when the dialog reopens.
     */
    EditText et_text;
    /**
     * Buttons inside the refusal dialog, apart from the screen's own tv_affirm and tv_refuse, even
     * though the dialog's confirm button also uses the id tv_affirm in its own layout.
     */
    TextView tv_dialog_affirm, tv_dialog_dispose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_details2);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_5, false);
        // Looked up by hand, not bound, yet tv_affirm and tv_refuse still reach onClick through
        // its @OnClick ids.
        tv_reject = findViewById(R.id.tv_reject);
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_refuse = findViewById(R.id.tv_refuse);
        // The caller must put car_id in the extras; an int missing from the bundle reads as 0.
        car_id = getIntent().getExtras().getInt("car_id");
        // Built before any data arrives so tv_refuse can show it as soon as a load sets status to
        // 1.
        refuseDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a receipt confirmed in AmountErrorActivity shows here.
        getData();
    }

    @OnClick({R.id.Return, R.id.tv_affirm, R.id.tv_refuse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return:
                finish();
                break;
            case R.id.tv_affirm: //确认收货
                // status stays 0 until the first detail arrives, so taps before loading or on a
                // finished trip do nothing.
                if (status != 1) return;
                affirmDialog();
                break;
            case R.id.tv_refuse: //拒收
                if (status != 1) return;
                customDialog.show();
                break;
        }
    }

    private void getData() {
        // Created only on the first load; later resumes reuse it.
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject result = JSON.parseObject(response.body());
                    // When the inherited onResult returns true, the handler stops before touching
                    // any view or state.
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
                    // amount is kept for the confirm dialog and affirmData; tv_amount shows, for
                    // "12.5", "12.5 立方" followed by AmountUtil.GrossMt of the same string.
                    amount = jo.getString("amount");
                    tv_amount.setText(amount + " 立方" + AmountUtil.GrossMt(amount));

                    String remark = jo.getString("remark");
                    // An empty remark hides the whole notes row instead of showing a blank.
                    if (StringUtil.isEmpty(remark)) {
                        ll_notes.setVisibility(View.GONE);
                    } else {
                        ll_notes.setVisibility(View.VISIBLE);
                        tv_notes.setText(remark);
                    }

                    status = jo.getInteger("status");
                    // A status other than 1, 2 or 3 leaves the title and the reject and official
                    // rows as they were, while the buttons below still hide.
                    switch (status) {
                        case 1:
                            tv_title.setText("运输中");
                            ll_reject.setVisibility(View.GONE);
                            ll_official.setVisibility(View.GONE);
                            break;
                        case 2:
                            tv_title.setText("已接收");
                            ll_reject.setVisibility(View.GONE);
                            ll_official.setVisibility(View.VISIBLE);
                            // For actually_amount "10" this shows "10 立方 " followed by
                            // AmountUtil.GrossMt of "10".
                            tv_official.setText(jo.getString("actually_amount") + " 立方 " + AmountUtil.GrossMt(jo.getString("actually_amount")));
                            break;
                        case 3:
                            tv_title.setText("已废弃");
                            ll_reject.setVisibility(View.VISIBLE);
                            tv_reject.setText(jo.getString("refuse_reason"));
                            ll_official.setVisibility(View.GONE);
                            break;
                    }
                    // Receipt can be confirmed or refused only while the truck is on its way.
                    tv_affirm.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                    tv_refuse.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onError(Response<String> response) {
                    // A failed load keeps the earlier values and status, so the buttons reflect
                    // the last successful load.
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // Read on each load, so it follows whatever subject UserManager currently holds.
        int subject_id = UserManager.getInstance().getSubject_id();
        // The request is tagged with the activity, and the token comes from the inherited
        // preferences sp.
        OkGo.<String>post("https://driver.shipping-app.example/test_api/GoodsUser/car_detail?token=" + sp.getString("token", "")
                + "&car_id=" + car_id + "&subject_id=" + subject_id)
                .tag(this)
                .execute(callback);
    }

    /**
     * Asks whether the received amount matches the planned one: yes confirms at once, no goes to
     * AmountErrorActivity to enter the actual amount and photos.
     */
    private void affirmDialog() {
        // The message quotes amount from the last successful load.
        new AlertDialog.Builder(context)
                .setTitle("确认收货")
                .setMessage("实际收货方量是否与拟装方量 " + amount + " 立方一致?")
                .setPositiveButton("一致", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts at once with the planned amount; the alert closes by itself, as
                        // after any of its buttons.
                        affirmData();
                    }
                })
                .setNegativeButton("不一致", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only car_id is passed on; when that screen finishes, onResume reloads
                        // this trip.
                        Intent intent = new Intent(context, AmountErrorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("car_id", car_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setNeutralButton("取消", null)
                .show();
    }

    private void refuseDialog() {
        // Inflated without a parent because the Dialog supplies the window it is placed in.
        customDialogView = getLayoutInflater().inflate(R.layout.refuse_dialog, null);
        et_text = customDialogView.findViewById(R.id.et_text);
        tv_dialog_affirm = customDialogView.findViewById(R.id.tv_affirm);
        tv_dialog_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_text.getText().toString();
                // An empty reason keeps the dialog open with a toast and sends nothing.
                if (StringUtil.isEmpty(reason)) {
                    ToastUtil.shortshow(context, "请输入拒收原因");
                    return;
                }
                refuseData(reason);
            }
        });
        tv_dialog_dispose = customDialogView.findViewById(R.id.tv_dispose);
        tv_dialog_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also clears the text so the next opening starts empty.
                customDialog.dismiss();
                et_text.setText(null);
            }
        });
        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);
        WindowManager.LayoutParams params = customDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // 80% of the screen width: on a 1080-pixel screen the dialog is 864 pixels wide, with the
        // height following its content.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        customDialog.getWindow().setAttributes(params);
    }

    /**
     * 收货 with the planned amount: status 2, is_right 1, no photos.
     */
    private void affirmData() {
        int subject_id = UserManager.getInstance().getSubject_id();
        // Sends the last loaded amount as actually_amount: with amount "12.5" the query ends
        // "&is_right=1&actually_amount=12.5&amount_pic=", while refuse_reason and refuse_img go
        // empty.
        postGoods("https://driver.api-host.example/test_api/GoodsUser/get_goods?token=" + sp.getString("token", "")
                + "&car_id=" + car_id + "&status=2&refuse_reason=&subject_id=" + subject_id
                + "&refuse_img=&is_right=1&actually_amount=" + amount + "&amount_pic=", "已收货");
    }

    /**
     * 拒收 with a reason: status 3.
     */
    private void refuseData(String reason) {
        int subject_id = UserManager.getInstance().getSubject_id();
        // The reason is percent-encoded so spaces, "&" or Chinese text stay one query value; a raw
        // "&" would otherwise start a new parameter.
        postGoods("https://driver.api-host.example/test_api/GoodsUser/get_goods?token=" + sp.getString("token", "")
                + "&car_id=" + car_id + "&status=3&refuse_reason=" + Uri.encode(reason) + "&subject_id=" + subject_id
                + "&refuse_img=", "已拒收");
    }

    /**
     * Shared by both actions; doneText is the toast shown on success.
     */
    private void postGoods(String url, final String doneText) {
        StringCallback goodsCallback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject result = JSON.parseObject(response.body());
                // A response handled by onResult leaves the dialog and the screen open.
                if (onResult(result)) {
                    return;
                }
                ToastUtil.shortshow(context, doneText);
                // Also reached on the confirm path, where the refusal dialog was never shown;
                // dismissing a hidden Dialog does nothing.
                customDialog.dismiss();
                // Finishing returns to the previous screen instead of reloading this one.
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the screen and any open refusal dialog stay, so the user can send
                // again.
                super.onError(response);
                LogUtil.e("response=" + response + "=Exception=" + response.message());
                ToastUtil.shortshow(context, R.string.net_fail);
            }
        };
        OkGo.<String>post(url)
                .tag(this)
                .execute(goodsCallback);
    }
}
