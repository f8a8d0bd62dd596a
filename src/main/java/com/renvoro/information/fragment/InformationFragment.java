/*
 * Shows the user's messages as a paged list loaded from a message_list endpoint, with
 * swipe-to-delete and a detail dialog for each item. Tapping an item's button marks it read on the
 * server, fills the detail dialog with its content and asks the hosting Main2Activity to reload;
 * the dialog's check button then either reloads the list or opens a detail screen chosen by the
 * message type. The list, read and delete requests each build one callback lazily and reuse it,
 * and all of them share the pageNo field with the refresh and load-more listeners. The message_id,
 * type and info_id fields hold the last tapped item and are read later by the dialogs.
 */
package com.renvoro.information.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.manager.UserManager;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.me.adapter.InformationAdapter;
import com.draralix.me.bean.InformationAdapterInfo;
import com.renvoro.home.activity.Main2Activity;
import com.renvoro.myreceiving.activity.ShippingDetails2Activity;
import com.renvoro.tasklist.activity.TaskDetailsActivity;
import com.renvoro.tasklist.activity.TrainListActivity;
import com.tzhysd.app.R;
import com.view.SwipeItemLayout;

import java.util.List;

//信息
public class InformationFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.xrv)
    XRecyclerView xrv;
    private InformationAdapter adapter;
    /**
     * Page to request next; 1 means reload from scratch, and only then does the list callback
     * clear the adapter before adding rows.
     */
    private int pageNo = 1;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    View deleteDialogView;
    Dialog deleteDialog;
    TextView tv_affirm,tv_dispose;

    /**
     * Id of the last tapped item, sent by the delete dialog's confirm button and by readMessage.
     */
    private int message_id ;
    View detailDialogView;
    Dialog detailDialog;
    TextView tv_text2,tv_aff,tv_check,tv_close;
    /**
     * Type of the last tapped item: 0 shows tv_aff in the detail dialog, any other value shows
     * ll_reject instead, and onClick uses values 1 to 6 to choose what tv_check does.
     */
    public int type;
    /**
     * Id handed to the screen opened from tv_check, sent as order_id for types 4 and 5 and as
     * car_id for type 6.
     */
    public int info_id;
    LinearLayout ll_reject;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView outlives view recreation, so binding, adapter setup, the first load and dialog
        // creation run once; both dialogs must exist before any item click can show them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information, container, false);
            ButterKnife.bind(this, rootView);
            initXRecyclerView(xrv);
            // Creates the adapter that getData's callback fills, so it must run before getData.
            init();
            getData();
            initDeleteDialog();
            initDetailDialog();
        }
        return rootView;
    }

    private void init() {
        adapter = new InformationAdapter(context);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int viewType) {
                // The item's id, type and info id are copied into fields because the dialogs'
                // listeners read them later, not the item.
                InformationAdapterInfo informationAdapterInfo = adapter.getItem(position);
                message_id = informationAdapterInfo.getMessage_id();
                type = informationAdapterInfo.getType();
                info_id = informationAdapterInfo.getInfo_id();
                switch (view.getId()) {
                    case R.id.delete:
                        deleteDialog.show();
                        break;
                    case R.id.tv_but:
                        // Sent before the dialog opens; on success its callback reloads page 1.
                        readMessage(message_id);
                        if (type == 0) {
                            ll_reject.setVisibility(View.GONE);
                            tv_aff.setVisibility(View.VISIBLE);
                        } else {
                            ll_reject.setVisibility(View.VISIBLE);
                            tv_aff.setVisibility(View.GONE);
                        }
                        detailDialog.show();
                        tv_text2.setText(informationAdapterInfo.getContent());
                        //修改Main2页面数据
                        Main2Activity activity = (Main2Activity) getActivity();
                        activity.getData();
                        break;
                }
            }
        });
        xrv.setLoadingMoreEnabled(true);
        xrv.setAdapter(adapter);
        xrv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));

        XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the list callback clear the adapter, so refreshed rows
                // replace old ones.
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; getData's onError lowers it again if the page fails.
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(loadingListener);
    }

    private void initDeleteDialog() {
        // Inflated with a null parent, so the window size is set explicitly below instead of
        // coming from the layout root.
        deleteDialogView = getLayoutInflater().inflate(R.layout.engineering_show_dialog, null);
        tv_affirm = deleteDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open here; only a successful delete callback dismisses it, so a
                // failed delete leaves it showing.
                deleteMessage(message_id);


            }
        });
        tv_dispose = deleteDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                // Reloads from the first page, as a refresh does.
                pageNo = 1;
                getData();
            }
        });
        deleteDialog = new Dialog(context, R.style.dialog_transparent);
        deleteDialog.setContentView(deleteDialogView);
        WindowManager.LayoutParams params = deleteDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Dialog is 80% of the screen width, e.g. a 1080 px wide screen gives 864 px.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        deleteDialog.getWindow().setAttributes(params);
    }

    StringCallback deleteCallback;
    //删除列表
    private void deleteMessage(int message_id) {
        // Built once and reused by every delete; it reads pageNo and the dialog fields when the
        // response arrives, not when the request is sent.
        if (deleteCallback == null) {
            deleteCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject json = JSON.parseObject(response.body());
                    // A true result from onResult stops processing here: the failure toast is
                    // shown and the dialog stays open for another try.
                    if (onResult(json, false)) {
                        ToastUtil.shortshow(context, "删除失败");
                        return;
                    }
                    ToastUtil.shortshow(context, "删除成功");
                    deleteDialog.dismiss();
                    // After a delete the list is rebuilt from page 1, dropping any later pages
                    // already loaded.
                    pageNo = 1;
                    getData();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String token = sp.getString("token", "");
        int subject_id = UserManager.getInstance().getSubject_id();
        // All parameters travel in the query string of a POST; tag(this) groups the request under
        // this fragment.
        OkGo.<String>post("https://driver.example/test_api/GoodsUser/delete_message" + "?token=" + token + "&message_id=" + message_id  + "&subject_id=" +subject_id)
                .tag(this)
                .execute(deleteCallback);
    }



    private void initDetailDialog() {
        detailDialogView = getLayoutInflater().inflate(R.layout.information_text_dialog, null);
        tv_text2 = detailDialogView.findViewById(R.id.tv_text2);
        ll_reject = detailDialogView.findViewById(R.id.ll_reject);
        tv_aff = detailDialogView.findViewById(R.id.tv_aff);
        tv_aff.setOnClickListener(this);
        tv_check = detailDialogView.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_close = detailDialogView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        detailDialog = new Dialog(context, R.style.dialog_transparent);
        detailDialog.setContentView(detailDialogView);
        WindowManager.LayoutParams params = detailDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Detail dialog is 90% of the screen width, e.g. 972 px on a 1080 px screen.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        detailDialog.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_aff:
            case R.id.tv_close:
                detailDialog.dismiss();
                // The text is cleared on close because the next tap shows the dialog first and
                // only then sets the new content.
                tv_text2.setText(null);
                break;
            case R.id.tv_check:
                    // Any type other than 1 to 6, including 0, does nothing and leaves the
                    // dialog open.
                    switch (type)
                    {
                        case 1:case 2:   case 3:
                            // Types 1 to 3 only reload the list from page 1 and close the dialog.
                            pageNo = 1;
                            getData();
                            detailDialog.dismiss();
                            break;
                        case 4: //接单审核
                            Intent intent4 = new Intent(context, TaskDetailsActivity.class);
                            Bundle bundle4 = new Bundle();
                            bundle4.putInt("order_id",info_id);
                            // Task details open with status 2 alongside the order id.
                            bundle4.putInt("status",2);//传给任务详情活动
                            intent4.putExtras(bundle4);
                            startActivity(intent4);
                            detailDialog.dismiss();
                            break;
                        case 5:  //培训审核
                            Intent intent5 = new Intent(context, TrainListActivity.class);
                            Bundle bundle5 = new Bundle();
                            bundle5.putInt("order_id",info_id);
                            intent5.putExtras(bundle5);
                            startActivity(intent5);
                            detailDialog.dismiss();
                            break;
                        case 6:  //报装审核
                            Intent intent6 = new Intent(context, ShippingDetails2Activity.class);
                            Bundle bundle6 = new Bundle();
                            bundle6.putInt("car_id",info_id);
                            intent6.putExtras(bundle6);
                            startActivity(intent6);
                            detailDialog.dismiss();
                            break;
                    }
                break;
        }
    }



    StringCallback signCallback;
    /**
     * Marks one message read; on success the list is reloaded from page 1, while an onResult of
     * true leaves the list unchanged.
     */
    private void readMessage(int message_id) {
        if (signCallback == null) {
            signCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject json = JSON.parseObject(response.body());
                    if (onResult(json)) {
                        return;
                    }
                    //刷新数据
                    pageNo = 1;
                    getData();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String token = sp.getString("token", "");
        int subject_id = UserManager.getInstance().getSubject_id();
        OkGo.<String>post("https://driver.example/test_api/GoodsUser/read_message" + "?token=" + token + "&message_id=" + message_id  + "&subject_id=" + subject_id)
                .tag(this)
                .execute(signCallback);
    }

    StringCallback callback;
    /**
     * Requests page pageNo and, through one shared callback, either replaces the list (page 1) or
     * appends to it (later pages).
     */
    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject json = JSON.parseObject(response.body());
                    if (onResult(json)) {
                        return;
                    }
                    // Clearing only on page 1 lets load-more append instead of replacing.
                    if (pageNo == 1) {
                        adapter.clear();
                    }
                    JSONObject body = json.getJSONObject("body");
                    List<InformationAdapterInfo> lists = JSON.parseArray(body.getString("list"), InformationAdapterInfo.class);
                    // An empty first page swaps the list for the tv_hint view; any non-empty page,
                    // or an empty later page, keeps the list visible.
                    if (pageNo == 1 && ListUtil.isEmpty(lists)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    // An empty later page only shows the no-more toast; notifyDataSetChanged still
                    // runs so a page 1 clear is drawn.
                    if (ListUtil.isEmpty(lists)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.addDataList(lists);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The loading indicator must also be stopped on a network error, or it keeps
                    // spinning; a failed later page is asked for again on the next load-more.
                    xrv.autoComplete(pageNo);
                    // E.g. a failed page 3 returns pageNo to 2, so the next load-more asks for 3
                    // again; page 1 is never lowered to 0.
                    if (pageNo > 1) pageNo--;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String token = sp.getString("token", "");
        int subject_id = UserManager.getInstance().getSubject_id();
        OkGo.<String>post("https://driver.example/test_api/GoodsUser/message_list" + "?token=" + token + "&page=" + pageNo+ "&subject_id=" +subject_id)
                .tag(this)
                .execute(callback);
    }
}
