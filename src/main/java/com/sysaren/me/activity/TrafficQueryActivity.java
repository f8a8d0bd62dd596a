/*
 * Shows transport totals (trip count, total volume, received volume and discarded volume) for a
 * chosen project and demand, with percentages and a pie chart. onCreate fetches totals with
 * subject_id and order_id both 0 and builds two bottom dialogs. Tapping the project row or the
 * demand row fetches a list into the matching dialog. Picking an item, or the "全部" entry, updates
 * the ids and labels and then calls getTotals again. The ids are shared state: choosing a project
 * resets order_id to 0, and the demand request sends the current subject_id.
 */
package com.sysaren.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.github.mikephil.charting.charts.PieChart;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.selviria.PieChartBean;
import com.selviria.PieChartUtil;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.second.adapter.Second_Fragment_Dialog2_Adapter;
import com.draralix.second.adapter.Second_Fragment_Dialog_Adapter;
import com.draralix.second.bean.AdapterInfo;
import com.draralix.second.bean.AdapterInfo2;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

import java.util.ArrayList;
import java.util.List;

public class TrafficQueryActivity extends BaseActivity {

    @BindView(R.id.tv_zysl)
    TextView tv_zysl;
    @BindView(R.id.tv_zcc)
    TextView tv_zcc;
    @BindView(R.id.tv_jsysl)
    TextView tv_jsysl;
    @BindView(R.id.tv_fqysl)
    TextView tv_fqysl;
    @BindView(R.id.tv_js)
    TextView tv_js;
    @BindView(R.id.tv_fq)
    TextView tv_fq;
    @BindView(R.id.tv_qt)
    TextView tv_qt;
    @BindView(R.id.pie_chat)
    PieChart pie_chat;
    @BindView(R.id.ll_project)
    LinearLayout ll_project;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;
    @BindView(R.id.ll_demand)
    LinearLayout ll_demand;
    @BindView(R.id.tv_demand)
    TextView tv_demand;
    /**
     * Stays 1 in the shown code, so the list callbacks' "nothing more" toast shows only if
     * something raises it above 1.
     */
    public int pageNo = 1;
    RecyclerView xrv;
    RecyclerView xrv2;
    private Second_Fragment_Dialog_Adapter projectAdapter;
    private Second_Fragment_Dialog2_Adapter demandAdapter;
    /**
     * Selected project id sent to get_order and get_data; it is 0 at start and after "全部" is
     * chosen.
     */
    private int subject_id = 0;
    /**
     * Selected demand id sent to get_data; reset to 0 whenever the project changes, because
     * demands are listed per subject_id.
     */
    private int order_id = 0;
    TextView tv_delete, tv_all, tv_all2;
    View projectDialogView, demandDialogView;
    Dialog projectDialog, demandDialog;
    /**
     * Each is built on its first request and reused; the list callbacks read the adapter fields
     * when a response arrives, so they fill whichever adapter the latest tap created.
     */
    StringCallback projectCallback, demandCallback, totalsCallback;
    /**
     * Percentages of total volume, written by the totals callback and read by setChart; they keep
     * their last values if a later request fails.
     */
    float receive;
    float discard;
    float other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_query);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        getTotals();
        // The dialogs must exist before any tap, because onClick passes xrv and xrv2 to
        // initRecyclerView and the list callbacks show projectDialog and demandDialog.
        initProjectDialog();
        initDemandDialog();
    }

    /**
     * ButterKnife routes the return button and the two filter rows to this method.
     */
    @OnClick({R.id.Return, R.id.ll_project, R.id.ll_demand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Return: {
                finish();
                break;
            }
            case R.id.ll_project: {
                // Each tap gives the dialog's list a new adapter before fetching, so items from an
                // earlier open are not kept.
                initRecyclerView(xrv);
                initProjectAdapter();
                getProjects();
                break;
            }
            case R.id.ll_demand: {
                // checkData only tests that the project label is non-empty; "全部" counts as a
                // choice, so demands can be fetched with subject_id 0.
                if (!checkData()) {
                    return;
                }
                initRecyclerView(xrv2);
                initDemandAdapter();
                getDemands();
                break;
            }
        }
    }

    private void initProjectDialog() {
        projectDialogView = getLayoutInflater().inflate(R.layout.traffic_query_dialog, null);
        tv_all = projectDialogView.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "全部" clears both filters, since a demand only applies within a project,
                // and then reloads the totals.
                projectDialog.dismiss();
                subject_id = 0;
                tv_project_name.setText("全部");
                order_id = 0;
                tv_demand.setText("全部");
                getTotals();
            }
        });
        xrv = projectDialogView.findViewById(R.id.xrv);
        tv_delete = projectDialogView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDialog.dismiss();
            }
        });
        // Bottom-anchored dialog at 90% of screen width; on a 1080 px wide screen the int cast
        // gives 972.
        projectDialog = new Dialog(context, R.style.dialog_transparent);
        projectDialog.setContentView(projectDialogView);
        Window dialogWindow = projectDialog.getWindow();
        WindowManager.LayoutParams dialogLayoutParams = dialogWindow.getAttributes();
        dialogLayoutParams.gravity = Gravity.BOTTOM;
        dialogLayoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        dialogWindow.setAttributes(dialogLayoutParams);
    }//项目

    private void initProjectAdapter() {
        projectAdapter = new Second_Fragment_Dialog_Adapter(context);
        projectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Name and id come from the adapter row at the tapped position; the demand is
                // reset because the new project has its own demand list.
                tv_project_name.setText(projectAdapter.getItem(position).getSubject_name());
                subject_id = projectAdapter.getItem(position).getSubject_id();
                tv_demand.setText("全部");
                order_id = 0;
                projectDialog.dismiss();
                getTotals();
            }
        });
        xrv.setAdapter(projectAdapter);
    }//项目

    private void getProjects() {
        if (projectCallback == null) {
            projectCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject object = JSON.parseObject(response.body());
                    // When onResult returns true, the response is dropped and the dialog is not
                    // shown.
                    if (onResult(object)) {
                        return;
                    }
                    String body = object.getString("body");
                    // The dialog opens before parsing, so an empty list still shows it, with the
                    // freshly created adapter left empty.
                    projectDialog.show();

                    List<AdapterInfo> datalist = JSON.parseArray(body, AdapterInfo.class);
                    if (ListUtil.isEmpty(datalist)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        projectAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Clearing first makes a repeated response replace the rows instead of
                    // appending to them.
                    projectAdapter.clear();
                    projectAdapter.addDataList(datalist);
                    projectAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The stored token, or an empty string if none is stored, goes into the query string.
        PostRequest<String> post = OkGo.post("https://api.example/test_api/SubjectDriver/get_subject?token=" + sp.getString("token", ""));
        // Tagging with the activity lets OkGo cancel these requests by that tag.
        post.tag(this);
        post.execute(projectCallback);
    }

    /**
     * Fails only when the project label is empty; any text, including "全部", passes.
     */
    public boolean checkData() {
        if (StringUtil.isEmpty(tv_project_name.getText().toString())) {
            ToastUtil.shortshow(context, "请先选择项目");
            return false;
        }
        return true;
    }

    /**
     * Built like the project dialog, but its "全部" entry clears only the demand and keeps
     * subject_id.
     */
    private void initDemandDialog() {
        demandDialogView = getLayoutInflater().inflate(R.layout.traffic_query2_dialog, null);
        tv_all2 = demandDialogView.findViewById(R.id.tv_all2);
        tv_all2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demandDialog.dismiss();
                tv_demand.setText("全部");
                order_id = 0;
                getTotals();
            }
        });
        xrv2 = demandDialogView.findViewById(R.id.xrv2);
        // tv_delete now refers to this dialog's close button; the project dialog's button keeps
        // the listener set on it earlier.
        tv_delete = demandDialogView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demandDialog.dismiss();
            }
        });
        demandDialog = new Dialog(context, R.style.dialog_transparent);
        demandDialog.setContentView(demandDialogView);
        Window dialogWindow = demandDialog.getWindow();
        WindowManager.LayoutParams dialogLayoutParams = dialogWindow.getAttributes();
        dialogLayoutParams.gravity = Gravity.BOTTOM;
        dialogLayoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        dialogWindow.setAttributes(dialogLayoutParams);
    }//需求

    private void initDemandAdapter() {
        demandAdapter = new Second_Fragment_Dialog2_Adapter(context);
        demandAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tv_demand.setText(demandAdapter.getItem(position).getOrder_name());
                // Only order_id changes, so the totals cover this demand within the chosen
                // project.
                order_id = demandAdapter.getItem(position).getOrder_id();
                demandDialog.dismiss();
                getTotals();
            }
        });
        xrv2.setAdapter(demandAdapter);
    }//需求

    private void getDemands() {
        if (demandCallback == null) {
            demandCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject object = JSON.parseObject(response.body());
                    if (onResult(object)) {
                        return;
                    }
                    String body = object.getString("body");
                    // Unlike the project list, an empty body ends here with a toast, and the
                    // dialog stays closed.
                    if (StringUtils.isEmpty(body)) {
                        ToastUtil.shortshow(context, "暂无需求选项");
                        return;
                    }
                    demandDialog.show();

                    List<AdapterInfo2> datalist = JSON.parseArray(body, AdapterInfo2.class);
                    if (ListUtil.isEmpty(datalist)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        demandAdapter.notifyDataSetChanged();
                        return;
                    }
                    demandAdapter.clear();
                    demandAdapter.addDataList(datalist);
                    demandAdapter.notifyDataSetChanged();

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // Sends subject_id as it stands when the row is tapped.
        PostRequest<String> post = OkGo.post("https://api.example/test_api/SubjectDriver/get_order?token=" + sp.getString("token", "") + "&subject_id=" + subject_id);
        post.tag(this);
        post.execute(demandCallback);
    }

    private void getTotals() {
        if (totalsCallback == null) {
            totalsCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject object = JSON.parseObject(response.body());
                    if (onResult(object)) {
                        return;
                    }
                    JSONObject body = object.getJSONObject("body");
                    // A missing total_car reads as 0, so the trip count is always rewritten.
                    int total_car = body.getIntValue("total_car");//总车次
                    tv_zcc.setText(total_car + " 次");

                    // Each volume is optional: a missing or empty string leaves it at 0 and leaves
                    // its TextView showing its previous text.
                    float total = 0;
                    String total_str = body.getString("total");
                    if(!StringUtils.isEmpty(total_str)){
                        total = Float.parseFloat(total_str);//总方量
                        tv_zysl.setText(total + " 立方" + AmountUtil.GrossMt(total + ""));
                    }

                    float get_car = 0;
                    String get_car_str = body.getString("get_car");
                    if(!StringUtils.isEmpty(get_car_str)){
                        get_car = Float.parseFloat(get_car_str);//接收方量
                        tv_jsysl.setText(get_car + " 立方" + AmountUtil.GrossMt(get_car + ""));
                    }

                    float cancel_car = 0;
                    String cancel_car_str = body.getString("cancel_car");
                    if(!StringUtils.isEmpty(cancel_car_str)){
                        cancel_car = Float.parseFloat(cancel_car_str);//废弃方量
                        tv_fqysl.setText(cancel_car + " 立方" + AmountUtil.GrossMt(cancel_car + ""));
                    }

                    // Each share is part/total*100, set to 0 when total is 0 to avoid dividing by
                    // zero. For example, total 200, get_car 150 and cancel_car 30 give 75, 15 and
                    // 10; other is the volume neither received nor discarded.
                    receive = total == 0 ? 0 : (get_car/total)*100;
                    tv_js.setText("接收: " + AmountUtil.CrossMt(receive + "") + " %");
                    discard = total == 0 ? 0 : (cancel_car/total)*100;
                    tv_fq.setText("废弃: " + AmountUtil.CrossMt(discard + "") + " %");
                    other = total == 0 ? 0 : (total - get_car - cancel_car)/total*100;
                    tv_qt.setText("其它: " + AmountUtil.CrossMt(other + "") + " %");

                    // Runs only after all three percentage fields are set, because setChart reads
                    // them.
                    setChart();

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        PostRequest<String> post = OkGo.post("https://api.example/test_api/SubjectDriver/get_data?token=" + sp.getString("token", "") + "&subject_id=" + subject_id + "&order_id=" + order_id);
        post.tag(this);
        post.execute(totalsCallback);
    }

    /**
     * Builds three slices in a fixed order from receive, discard and other. Since each value is a
     * share of the same total, the three add up to 100 whenever total is nonzero, apart from float
     * rounding.
     */
    public void setChart() {
        List<PieChartBean> pieChartBeans = new ArrayList<>();
        pieChartBeans.add(new PieChartBean("接收", receive, getResources().getColor(R.color.blue_11)));
        pieChartBeans.add(new PieChartBean("废弃", discard, getResources().getColor(R.color.red_13)));
        pieChartBeans.add(new PieChartBean("其他", other, getResources().getColor(R.color.green_4)));
        PieChartUtil.getInstance().setPieChart(pie_chat, pieChartBeans, "标题", false, false, getResources().getColor(R.color.text_color_black), getResources().getColor(R.color.text_color_black));
    }
}
