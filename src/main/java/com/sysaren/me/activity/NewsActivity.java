/*
 * Shows a paged list of messages fetched with the stored token, and lets the user open one in a
 * detail dialog, mark it read, delete it, or jump to a related screen. onCreate binds views,
 * builds the adapter and the refresh and load-more listener, sends the first page request, then
 * builds both dialogs. A row click stores that row's message_id, type and info_id in fields that
 * the dialog buttons read later, so a dialog always acts on the row tapped last. The read, delete,
 * cancel, close and refresh paths all reset pageNo to 1 and call getData, which reloads the list
 * from the start.
 */
package com.sysaren.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.base.BaseRecyclerViewAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.me.adapter.InformationAdapter;
import com.draralix.me.bean.InformationAdapterInfo;
import com.sysaren.home.activity.Main3Activity;
import com.sysaren.second.activity.Shipping2DetailsActivity;
import com.tzhysd.app.R;
import com.view.SwipeItemLayout;

import java.util.List;

public class NewsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.xrv)
    XRecyclerView xrv;

    /**
     * Holds the rows across pages; getData clears it when page 1 arrives and appends to it for
     * later pages.
     */
    private InformationAdapter adapter;

    View deleteDialogView, detailDialogView;
    Dialog deleteDialog, detailDialog;//提示框
    TextView tv_text2, tv_dispose, tv_affirm, tv_aff, tv_close, tv_check;
    LinearLayout ll_reject;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * 1-based page that getData requests next; refresh sets it to 1, load-more increments it, and
     * a failed load-more steps it back.
     */
    private int pageNo = 1;
    /**
     * message_id is set by any row click and read by the delete dialog's confirm button; info_id
     * is set only on the tv_but path and passed on as car_id for type 6.
     */
    private int message_id, info_id;
    /**
     * Type of the last tapped row; it decides which buttons the detail dialog shows and where
     * tv_check navigates.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        initSystemBar(R.color.background_white, true);
        initXRecyclerView(xrv);
        init();
        // The response handler touches only xrv, tv_hint and the adapter, which are ready by now;
        // the dialogs are built afterwards because they are only needed once a row is clicked.
        getData();
        initDeleteDialog();
        initDetailDialog();
    }

    @OnClick({R.id.Return})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.Return:
                finish();
                break;
        }
    }

    private void init() {
        adapter = new InformationAdapter(context);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, final int position, int flag) {
                // Row data is read at click time, and the fields set here are the shared state the
                // dialogs use.
                final InformationAdapterInfo data = adapter.getItem(position);
                message_id = data.getMessage_id();
                type = adapter.getItem(position).getType();
                switch (view.getId()) {
                    case R.id.tv_but:
                        // The read request runs while the dialog is shown, and its success reloads
                        // page 1 behind the dialog.
                        readMessage(message_id);
                        // Type 0 shows only tv_aff; any other type hides tv_aff and shows
                        // ll_reject instead.
                        switch (type) {
                            case 0:
                                ll_reject.setVisibility(View.GONE);
                                tv_aff.setVisibility(View.VISIBLE);
                                break;
                            default:
                                ll_reject.setVisibility(View.VISIBLE);
                                tv_aff.setVisibility(View.GONE);
                                break;
                        }
                        info_id = adapter.getItem(position).getInfo_id();
                        detailDialog.show();
                        tv_text2.setText(data.getContent());
                        break;
                    case R.id.delete:
                        // Confirming in this dialog deletes the message_id stored just above.
                        deleteDialog.show();
                        break;
                }
            }
        });
        xrv.setLoadingMoreEnabled(true);
        xrv.setAdapter(adapter);
        xrv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(context));
        XRecyclerView.LoadingListener listener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                pageNo += 1;
                getData();
            }
        };
        xrv.setLoadingListener(listener);
    }

    /**
     * Created on the first getData call and reused for every later page request, so it reads
     * pageNo when the response arrives, not when the request was sent.
     */
    StringCallback callback;

    public void getData() {
        // The token comes from shared preferences, or an empty string if none is stored; the page
        // travels as a query parameter on a POST.
        String url = "https://api.example/test_api/SubjectDriver/message_list" + "?token=" + sp.getString("token", "") + "&page=" + pageNo;
        if (callback == null)
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Called before parsing so the list's loading state is completed even when a
                    // branch below returns early.
                    xrv.autoComplete(pageNo);
                    JSONObject result = JSON.parseObject(response.body());
                    // When onResult returns true, the response counts as handled and the list is
                    // left unchanged.
                    if (onResult(result))
                        return;

                    // Page 1 replaces the contents; later pages append.
                    if (pageNo == 1)
                        adapter.clear();
                    JSONObject body = result.getJSONObject("body");
                    List<InformationAdapterInfo> list = JSON.parseArray(body.getString("list"), InformationAdapterInfo.class);

                    // An empty first page swaps the list for tv_hint; an empty later page keeps
                    // the existing list visible.
                    if (pageNo == 1 && ListUtil.isEmpty(list)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }

                    // Example: page 3 comes back empty, so the existing rows stay, a toast says
                    // there is nothing more, and nothing is appended.
                    if (ListUtil.isEmpty(list)) {
                        if (pageNo > 1)
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.addDataList(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    xrv.autoComplete(pageNo);
                    // Rolls back a failed load-more so the next onLoadMore requests the same page
                    // again, e.g. page 3 fails, pageNo becomes 2, and the next load-more asks for
                    // 3; a failed page 1 stays at 1.
                    if (pageNo > 1)
                        pageNo--;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        OkGo.<String>post(url).tag(this).execute(callback);

    }


    /**
     * Created once and reused for every delete request.
     */
    StringCallback deleteCallback;

    private void deleteMessage(int message_id) {
        String url = "https://api.example/test_api/SubjectDriver/delete_message" + "?token=" + sp.getString("token", "") + "&message_id=" + message_id;
        if (deleteCallback == null)
            deleteCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject result = JSON.parseObject(response.body());
                    // onResult is called with false here; when it returns true, the delete is
                    // reported as failed and the dialog stays open.
                    if (onResult(result, false)) {
                        ToastUtil.shortshow(context, "删除失败");
                        return;
                    }
                    ToastUtil.shortshow(context, "删除成功");
                    deleteDialog.dismiss();
                    // After a delete, the list reloads from page 1 so positions match the server's
                    // list.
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
        OkGo.<String>post(url).tag(this).execute(deleteCallback);
    }

    private void initDeleteDialog() {
        deleteDialogView = getLayoutInflater().inflate(R.layout.engineering_show_dialog, null);
        tv_affirm = deleteDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes whichever message_id the last row click stored.
                deleteMessage(message_id);
            }
        });
        tv_dispose = deleteDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also reloads the list from page 1.
                deleteDialog.dismiss();
                pageNo = 1;
                getData();
            }
        });
        deleteDialog = new Dialog(context, R.style.dialog_transparent);
        deleteDialog.setContentView(deleteDialogView);
        Window dialogWindow = deleteDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px, and its height
        // wraps the content.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initDetailDialog() {
        detailDialogView = getLayoutInflater().inflate(R.layout.information_text_dialog, null);
        tv_text2 = detailDialogView.findViewById(R.id.tv_text2);
        ll_reject = detailDialogView.findViewById(R.id.ll_reject);
        tv_aff = detailDialogView.findViewById(R.id.tv_aff);
        // All three detail buttons route to this activity's onClick.
        tv_aff.setOnClickListener(this);
        tv_check = detailDialogView.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_close = detailDialogView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        detailDialog = new Dialog(context, R.style.dialog_transparent);
        detailDialog.setContentView(detailDialogView);
        Window dialogWindow = detailDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons close the dialog, clear its text so old content does not show on the
            // next open, and reload page 1.
            case R.id.tv_aff:
            case R.id.tv_close:
                detailDialog.dismiss();
                tv_text2.setText(null);
                pageNo = 1;
                getData();
                break;
            case R.id.tv_check:
                // Navigation depends on the type stored by the last row click; types other than 5
                // and 6 do nothing and leave the dialog open.
                switch (type) {
                    case 5:
                        Intent mainIntent = new Intent(context, Main3Activity.class);
                        Bundle mainBundle = new Bundle();
                        // Main3Activity receives code 2 as an extra.
                        mainBundle.putInt("code", 2);
                        mainIntent.putExtras(mainBundle);
                        startActivity(mainIntent);
                        detailDialog.dismiss();
                        break;
                    case 6:
                        Intent intent = new Intent(context, Shipping2DetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The clicked row's info_id is passed as car_id.
                        bundle.putInt("car_id", info_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        detailDialog.dismiss();
                        break;
                }
                break;

        }
    }

    /**
     * Created once and reused for every mark-as-read request.
     */
    StringCallback signCallback;

    private void readMessage(int message_id) {
        String url = "https://api.example/test_api/SubjectDriver/read_message" + "?token=" + sp.getString("token", "") + "&message_id=" + message_id;
        if (signCallback == null)
            signCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject result = JSON.parseObject(response.body());
                    if (onResult(result))
                        return;
                    // A successful read reloads page 1 so the list reflects the server after the
                    // change.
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
        OkGo.<String>post(url).tag(this).execute(signCallback);
    }

}
