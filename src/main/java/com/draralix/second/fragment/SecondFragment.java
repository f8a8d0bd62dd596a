/*
 * Dispatch form where each choice row loads its options from the server and shows them in one
 * shared bottom dialog. getPickerData fills that picker's adapter, puts it into the shared
 * RecyclerView and opens the dialog; an item click writes the choice into the fields and calls
 * showForm, which is what copies the fields into the views. Picking a new project resets the
 * demand and model, and picking a new demand resets the model, because each depends on the choice
 * before it. Sending goes through checkData and then addCar, with isSubmitting blocking a second
 * send while one is pending.
 */
package com.draralix.second.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.draralix.second.adapter.Second_Fragment_Dialog2_Adapter;
import com.draralix.second.adapter.Second_Fragment_Dialog3_Adapter;
import com.draralix.second.adapter.Second_Fragment_Dialog4_Adapter;
import com.draralix.second.adapter.Second_Fragment_Dialog_Adapter;
import com.draralix.second.bean.AdapterInfo;
import com.draralix.second.bean.AdapterInfo2;
import com.draralix.second.bean.AdapterInfo4;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 派车: the dispatcher picks a project, one of its demands, a vehicle model of that demand and a
 * vehicle (driver), enters the amount in cubic metres or tons and a remark, and sends the truck.
 * The form's state lives in fields, so MainActivity may clear or fill it before the view exists.
 */
public class SecondFragment extends BaseFragment {
    /**
     * The bound views stay null until onCreateView binds them; clearText and showForm check for
     * this before touching them.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;          //项目
    @BindView(R.id.tv_need)
    TextView tv_need;           //需求
    @BindView(R.id.tv_model)
    TextView tv_model;          //车型
    @BindView(R.id.tv_name)
    TextView tv_name;           //司机
    @BindView(R.id.tv_number)
    TextView tv_number;         //车牌号
    @BindView(R.id.tv_phone)
    TextView tv_phone;          //手机号
    @BindView(R.id.et_batch)
    EditText et_batch;          //方量
    @BindView(R.id.et_ton)
    EditText et_ton;            //吨数
    @BindView(R.id.et_text)
    EditText et_text;           //备注
    @BindView(R.id.ll_data)
    LinearLayout ll_data;       //所选车辆信息

    /**
     * Each picker code is also an index into PICKER_TITLES, whose slot 0 is unused, so for example
     * PICK_MODEL (3) shows "选择车型".
     */
    private static final int PICK_PROJECT = 1;
    private static final int PICK_DEMAND = 2;
    private static final int PICK_MODEL = 3;
    private static final int PICK_VEHICLE = 4;
    private static final String[] PICKER_TITLES = {"", "选择项目", "选择需求", "选择车型", "选择车辆"};

    /**
     * 0 means no project is chosen, which is what onClick and checkData test.
     */
    private int subject_id;
    private String subject_name;
    /**
     * 0 means no demand is chosen; the model picker and checkData both test it.
     */
    private int order_id;
    private String order_name;
    /**
     * Null or empty means no model is chosen.
     */
    private String model;
    /**
     * The chosen driver row. Its driver_id is sent by addCar, and null hides the vehicle block.
     */
    private AdapterInfo4 vehicle;
    /**
     * True while an add_car request is pending; both callbacks reset it.
     */
    private boolean isSubmitting = false;

    /**
     * A single dialog, view and list serve all four pickers, and the adapter is swapped per
     * picker.
     */
    Dialog customDialog;
    View customDialogView;
    RecyclerView xrv;
    TextView tv_all, tv_delete;
    private Second_Fragment_Dialog_Adapter adapter;
    private Second_Fragment_Dialog2_Adapter adapter2;
    private Second_Fragment_Dialog3_Adapter adapter3;
    private Second_Fragment_Dialog4_Adapter adapter4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept, so on later calls the same view comes back and binding, dialog and
        // watcher setup are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_second, container, false);
            ButterKnife.bind(this, rootView);
            initDialog();
            textChange();
            // Last, so choices made through clearText or showText before the view existed are
            // shown now.
            showForm();
        }
        return rootView;
    }

    @OnClick({R.id.ll_project, R.id.ll_demand, R.id.ll_model, R.id.ll_vehicle, R.id.tv_data})
    public void onClick(View view) {
        // Read on every tap; an empty string is used when no token is stored.
        String token = sp.getString("token", "");
        switch (view.getId()) {
            case R.id.ll_project:
                getPickerData(PICK_PROJECT, "https://api.example/test_api/OtherUser/get_subject?token=" + token);
                break;
            case R.id.ll_demand:
                // Demands are loaded per project, so the tap is refused until a project is chosen.
                if (subject_id == 0) {
                    ToastUtil.shortshow(context, "请先选择项目");
                    return;
                }
                getPickerData(PICK_DEMAND, "https://api.example/test_api/OtherUser/get_order?token=" + token + "&subject_id=" + subject_id);
                break;
            case R.id.ll_model:
                // Models are loaded per demand, so a demand must be chosen first.
                if (order_id == 0) {
                    ToastUtil.shortshow(context, "请先选择需求");
                    return;
                }
                getPickerData(PICK_MODEL, "https://api.example/test_api/OtherUser/get_model?token=" + token + "&order_id=" + order_id);
                break;
            case R.id.ll_vehicle:
                // The vehicle list takes only the token, so it can be opened at any time.
                getPickerData(PICK_VEHICLE, "https://api.example/test_api/OtherUser/get_driver?token=" + token);
                break;
            case R.id.tv_data:
                // checkData shows at most one toast, for the first problem it finds, and addCar
                // runs only when it returns true.
                if (!checkData()) return;
                addCar();
                break;
        }
    }

    /**
     * 清空表单 (tab tap in MainActivity).
     */
    public void clearText() {
        // Resets to the "nothing chosen" values: 0 for the ids and null for the names, model and
        // vehicle.
        subject_id = 0;
        subject_name = null;
        order_id = 0;
        order_name = null;
        model = null;
        vehicle = null;
        // The three edit texts are bound together, so checking one shows whether the view exists
        // yet.
        if (et_batch != null) {
            et_batch.setText(null);
            et_ton.setText(null);
            et_text.setText(null);
        }
        // showForm does nothing when there is no view yet, and the reset fields are shown once
        // onCreateView runs.
        showForm();
    }

    /**
     * 按参数填写项目和需求: the arguments come from a demand's trip list ("title" project name,
     * "demand" demand name, "order_id", "subjecte_id").
     */
    public void showText() {
        // Without arguments the form is left as it is.
        Bundle bundle = getArguments();
        if (bundle == null) return;
        subject_name = bundle.getString("title");
        // getInt returns 0 when the key is missing, which reads as no project chosen.
        subject_id = bundle.getInt("subjecte_id");
        order_name = bundle.getString("demand");
        order_id = bundle.getInt("order_id");
        // The model belonged to the previous demand, so it is cleared; the chosen vehicle is kept.
        model = null;
        showForm();
    }

    /**
     * Shows the chosen values; before onCreateView there is nothing to show yet.
     */
    private void showForm() {
        // tv_title stands for all the bound views, since they are bound in one call.
        if (tv_title == null) return;
        tv_title.setText(subject_name);
        tv_need.setText(order_name);
        tv_model.setText(model);
        // With no vehicle the driver fields are emptied and the block hidden, so no earlier driver
        // stays on screen.
        if (vehicle == null) {
            ll_data.setVisibility(View.GONE);
            tv_name.setText(null);
            tv_number.setText(null);
            tv_phone.setText(null);
        } else {
            ll_data.setVisibility(View.VISIBLE);
            tv_name.setText(vehicle.getName());
            tv_number.setText(vehicle.getNumber());
            tv_phone.setText(vehicle.getPhone());
        }
    }

    /**
     * One list dialog serves the four pickers; each picker puts its own adapter into it.
     */
    private void initDialog() {
        // Inflated without a parent because the dialog becomes its container in setContentView.
        customDialogView = getLayoutInflater().inflate(R.layout.traffic_query_dialog, null);
        xrv = customDialogView.findViewById(R.id.xrv);
        initRecyclerView(xrv);
        // A dispatch needs one concrete choice, so the picker offers no "all" row.
        tv_all = customDialogView.findViewById(R.id.tv_all);
        tv_all.setVisibility(View.GONE);
        tv_delete = customDialogView.findViewById(R.id.tv_delete);
        // Closing only dismisses the dialog; the choices made so far are kept.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog = new Dialog(context, R.style.dialog_transparent);
        customDialog.setContentView(customDialogView);
        Window dialogWindow = customDialog.getWindow();
        WindowManager.LayoutParams dialogLayoutParams = dialogWindow.getAttributes();
        dialogLayoutParams.gravity = Gravity.BOTTOM;
        // Bottom-aligned at 90% of the screen width, e.g. 972 px on a 1080 px wide screen.
        dialogLayoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        dialogWindow.setAttributes(dialogLayoutParams);

        adapter = new Second_Fragment_Dialog_Adapter(context);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AdapterInfo info = adapter.getItem(position);
                // A new project invalidates the demand and the model chosen for the old one.
                if (info.getSubject_id() != subject_id) {
                    order_id = 0;
                    order_name = null;
                    model = null;
                }
                // Picking the same project again keeps the demand and model.
                subject_id = info.getSubject_id();
                subject_name = info.getSubject_name();
                customDialog.dismiss();
                showForm();
            }
        });
        adapter2 = new Second_Fragment_Dialog2_Adapter(context);
        adapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AdapterInfo2 info = adapter2.getItem(position);
                // A new demand clears only the model; the vehicle does not depend on it.
                if (info.getOrder_id() != order_id) {
                    model = null;
                }
                order_id = info.getOrder_id();
                order_name = info.getOrder_name();
                customDialog.dismiss();
                showForm();
            }
        });
        adapter3 = new Second_Fragment_Dialog3_Adapter(context);
        adapter3.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Models arrive as plain strings, so the picked item itself is the model.
                model = adapter3.getItem(position);
                customDialog.dismiss();
                showForm();
            }
        });
        adapter4 = new Second_Fragment_Dialog4_Adapter(context);
        adapter4.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Keeps the whole row, so the form can show its name, plate number and phone and
                // addCar can send its driver_id.
                vehicle = adapter4.getItem(position);
                customDialog.dismiss();
                showForm();
            }
        });
    }

    /**
     * Loads one picker's choices (body = JSON array) and opens the dialog with them; an empty list
     * only shows a toast.
     */
    private void getPickerData(final int picker, String url) {
        // A new callback per request captures that request's picker code.
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                // When onResult returns true, no dialog opens.
                if (onResult(object)) {
                    return;
                }
                // The body is kept as raw JSON text and parsed below into the type of the picker
                // that asked.
                String body = object.getString("body");
                List<?> datalist;
                // The default branch handles PICK_VEHICLE, the only other code onClick passes.
                switch (picker) {
                    case PICK_PROJECT:
                        List<AdapterInfo> projects = JSON.parseArray(body, AdapterInfo.class);
                        datalist = projects;
                        // The adapter is refilled and swapped in only when there is data, so an
                        // empty reply leaves the list from earlier untouched.
                        if (!ListUtil.isEmpty(projects)) {
                            adapter.clear();
                            adapter.addDataList(projects);
                            xrv.setAdapter(adapter);
                        }
                        break;
                    case PICK_DEMAND:
                        List<AdapterInfo2> demands = JSON.parseArray(body, AdapterInfo2.class);
                        datalist = demands;
                        if (!ListUtil.isEmpty(demands)) {
                            adapter2.clear();
                            adapter2.addDataList(demands);
                            xrv.setAdapter(adapter2);
                        }
                        break;
                    case PICK_MODEL:
                        List<String> models = JSON.parseArray(body, String.class);
                        datalist = models;
                        if (!ListUtil.isEmpty(models)) {
                            adapter3.clear();
                            adapter3.addDataList(models);
                            xrv.setAdapter(adapter3);
                        }
                        break;
                    default:
                        List<AdapterInfo4> vehicles = JSON.parseArray(body, AdapterInfo4.class);
                        datalist = vehicles;
                        if (!ListUtil.isEmpty(vehicles)) {
                            adapter4.clear();
                            adapter4.addDataList(vehicles);
                            xrv.setAdapter(adapter4);
                        }
                        break;
                }
                // An empty result only shows a toast and the dialog stays closed.
                if (ListUtil.isEmpty(datalist)) {
                    ToastUtil.shortshow(context, R.string.tip_nothing);
                    return;
                }
                // Needed because addDataList does not notify; xrv's adapter is the one set in the
                // branch above.
                xrv.getAdapter().notifyDataSetChanged();
                ((TextView) customDialogView.findViewById(R.id.tv_dialog_title)).setText(PICKER_TITLES[picker]);
                // The title is set before every show, since the same dialog serves all four
                // pickers.
                customDialog.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.e("response=" + response + "=Exception=" + response.message());
                ToastUtil.shortshow(context, R.string.net_fail);
            }
        };
        // tag(this) groups the request under this fragment for OkGo's tag-based cancelling.
        OkGo.<String>post(url)
                .tag(this)
                .execute(callback);
    }

    /**
     * Cubic metres and tons convert into each other at 2.4 t/m³, as in AmountErrorActivity; only the
     * field being typed in converts, so the two watchers do not loop.
     */
    public void textChange() {
        // One watcher per direction: cubic metres to tons, and tons to cubic metres.
        convertWhileTyping(et_batch, et_ton, true);
        convertWhileTyping(et_ton, et_batch, false);
    }

    /**
     * When toTons is true the typed value is multiplied by TON_PER_CUBE, otherwise divided. At the
     * 2.4 noted above, typing 10 in cubic metres writes "24.0" into tons, and typing 1 in tons
     * writes 1 / 2.4 = 0.41666…, rounded to "0.417".
     */
    private void convertWhileTyping(final EditText from, final EditText to, final boolean toTons) {
        from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText on the other field fires that field's watcher, but that field lacks
                // focus and returns here, which is what stops the two watchers feeding each other.
                if (!from.hasFocus())
                    return;
                String newStr = s.toString();
                // Emptying one field empties the other.
                if (StringUtil.isEmpty(newStr)) {
                    to.setText("");
                    return;
                }
                try {
                    double vu = toTons ? Double.parseDouble(newStr) * AmountUtil.TON_PER_CUBE : Double.parseDouble(newStr) / AmountUtil.TON_PER_CUBE;
                    // Rounds half up to 3 decimals; converting back to double drops trailing
                    // zeros, so 24 shows as "24.0", not "24.000".
                    vu = new BigDecimal(vu).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                    to.setText("" + vu);
                } catch (Exception e) {
                    ToastUtil.shortshow(context, "输入异常,格式不正确");
                }
            }
        });
    }

    /**
     * The checks run in the order of the form, and each failure returns after its own toast.
     */
    public boolean checkData() {
        if (subject_id == 0) {
            ToastUtil.shortshow(context, "请选择项目");
            return false;
        }
        if (order_id == 0) {
            ToastUtil.shortshow(context, "请选择需求");
            return false;
        }
        if (StringUtil.isEmpty(model)) {
            ToastUtil.shortshow(context, "请选择车型");
            return false;
        }
        if (vehicle == null) {
            ToastUtil.shortshow(context, "请选择车辆");
            return false;
        }
        String batch = et_batch.getText().toString();
        if (StringUtil.isEmpty(batch)) {
            ToastUtil.shortshow(context, "请输入方量");
            return false;
        }
        try {
            // Only the batch amount must parse as a number; tons only has to be non-empty. Both
            // are sent as typed.
            Double.parseDouble(batch);
        } catch (NumberFormatException e) {
            ToastUtil.shortshow(context, "输入异常,格式不正确");
            return false;
        }
        if (StringUtil.isEmpty(et_ton.getText().toString())) {
            ToastUtil.shortshow(context, "请输入吨数");
            return false;
        }
        // Checked last, so while a send is pending a complete form returns false without a toast.
        if (isSubmitting) {
            return false;
        }
        return true;
    }

    /**
     * 派车: sends the form; on success the form is cleared for the next truck.
     */
    private void addCar() {
        // Set before the request starts so a tap while it is pending fails checkData.
        isSubmitting = true;
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Reset before onResult so a rejected reply still allows another try.
                isSubmitting = false;
                JSONObject object = JSON.parseObject(response.body());
                if (onResult(object)) {
                    return;
                }
                ToastUtil.shortshow(context, "派车成功");
                // Clears the choices, the vehicle and the three input fields for the next truck.
                clearText();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Reset on network failure too, so the user can send again.
                isSubmitting = false;
                LogUtil.e("response=" + response + "=Exception=" + response.message());
                ToastUtil.shortshow(context, R.string.net_fail);
            }
        };
        // model and remark go through Uri.encode because they are free text that may contain
        // spaces, '&' or Chinese characters; amount and ton are appended as typed.
        OkGo.<String>post("https://api.example/test_api/OtherUser/add_car?token=" + sp.getString("token", "")
                + "&order_id=" + order_id
                + "&driver_id=" + vehicle.getDriver_id()
                + "&model=" + Uri.encode(model)
                + "&amount=" + et_batch.getText().toString()
                + "&ton=" + et_ton.getText().toString()
                + "&remark=" + Uri.encode(et_text.getText().toString()))
                .tag(this)
                .execute(callback);
    }
}
