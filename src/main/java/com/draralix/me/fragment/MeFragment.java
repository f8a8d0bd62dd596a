/*
 * Shows the user's paged message list, lets a row be opened in a read dialog or swiped to a delete
 * confirmation, and posts the list, read and delete requests to the server. Each kind of request
 * reuses one callback, built on first use. A successful read or delete, and most ways of closing a
 * dialog, reload the list from page 1. The fields message_id, type and info_id hold the row last
 * clicked, or the fragment arguments after showText, and the dialog buttons act on those values.
 */
package com.draralix.me.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.home.activity.MainActivity;
import com.draralix.me.adapter.InformationAdapter;
import com.draralix.me.bean.InformationAdapterInfo;
import com.draralix.third.activity.CompletedActivity;
import com.draralix.third.activity.ShippingDetailsActivity;
import com.tzhysd.app.R;
import com.view.SwipeItemLayout;

import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.xrv)
    XRecyclerView xrv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private InformationAdapter adapter;
    /**
     * Both dialogs and their inner views are built once, when the layout is first inflated, and
     * then reused; their text views are found through the dialog views, not bound by ButterKnife.
     */
    Dialog deleteDialog,readDialog;//提示框
    View deleteDialogView,readDialogView;
    TextView tv_text2,tv_affirm,tv_dispose,tv_aff,tv_check,tv_close;
    LinearLayout ll_reject;
    /**
     * type, info_id and message_id describe the message that is open or chosen for deletion; each
     * row click and each showText run overwrites them.
     */
    public int type;
    /**
     * The page the next list request asks for, starting at 1; the callbacks read this field when
     * the response arrives, not when the request is sent.
     */
    public int pageNo = 1;
    public int info_id;

    /**
     * Used only by showText, to delay reading the arguments by 100 ms.
     */
    Handler handler=new Handler();

    private int message_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept between view creations, so binding, list setup and dialog setup run
        // only on the first inflation and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, rootView);
            initXRecyclerView(xrv);
            initReadDialog();

            init();
            initDeleteDialog();//删除弹框
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes the list is rebuilt from the first page rather than
        // appended to.
        pageNo = 1;
        getData();
    }

    private void init() {
        adapter = new InformationAdapter(context);
        adapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                // The row's id and type are stored in fields because the dialog buttons run later
                // and read them from there.
                InformationAdapterInfo informationAdapterInfo= adapter.getItem(position);
                message_id=informationAdapterInfo.getMessage_id();
                type=informationAdapterInfo.getType();
                switch (view.getId()) {
                    case R.id.tv_but://查看
                        // The message is marked read as soon as it is opened, before the user
                        // presses anything in the dialog.
                        readMessage(message_id);
                        if (type==0){
                            ll_reject.setVisibility(View.GONE);
                            tv_aff.setVisibility(View.VISIBLE);
                        }else {
                            ll_reject.setVisibility(View.VISIBLE);
                            tv_aff.setVisibility(View.GONE);
                        }
                        info_id=adapter.getItem(position).getInfo_id();
                        readDialog.show();
                        tv_text2.setText(informationAdapterInfo.getContent());
                        break;
                    case R.id.delete://删除
                        // Delete only opens the confirmation; the confirm button later deletes
                        // whatever message_id holds at that moment.
                        deleteDialog.show();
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
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting, e.g. pageNo 2 becomes 3 and the
                // request sends page=3.
                pageNo++;
                getData();
            }
        };
        xrv.setLoadingListener(loadingListener);
    }
    /**
     * Builds the delete confirmation. Confirm deletes the message of the last clicked row; cancel
     * closes the dialog and reloads the list from page 1.
     */
    private void initDeleteDialog() {
        deleteDialogView = getLayoutInflater().inflate(R.layout.engineering_show_dialog, null);
        tv_affirm = deleteDialogView.findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(message_id);
            }
        });
        tv_dispose = deleteDialogView.findViewById(R.id.tv_dispose);
        tv_dispose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                pageNo = 1;
                getData();
            }
        });
        deleteDialog = new Dialog(context, R.style.dialog_transparent);
        deleteDialog.setContentView(deleteDialogView);

        WindowManager.LayoutParams layoutParams = deleteDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // For a screen 1080 pixels wide the dialog is (int)(1080 * 0.8) = 864 pixels wide, and its
        // height wraps the content.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        deleteDialog.getWindow().setAttributes(layoutParams);
    }

    StringCallback deleteCallback;

    private void deleteMessage(int message_id) {
        // The callback takes no state from the request, so one instance serves every delete;
        // message_id goes only into the URL.
        if (deleteCallback == null) {
            deleteCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);

                    JSONObject result = JSON.parseObject(response.body());
                    // When onResult returns true the delete counts as failed: a failure toast is
                    // shown and the confirmation stays open.
                    if (onResult(result,false)) {
                        ToastUtil.shortshow(context,"删除失败");
                        return;
                    }
                    ToastUtil.shortshow(context,"删除成功");
                    // On success the confirmation closes and the list reloads from page 1, so the
                    // removed row disappears.
                    deleteDialog.dismiss();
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
        String url = "https://driver.example/test_api/OtherUser/delete_message?token=" + sp.getString("token", "") + "&message_id=" + message_id;
        // tag(this) ties the request to this fragment in OkGo, so requests can be cancelled by
        // that tag.
        OkGo.<String>post(url).tag(this).execute(deleteCallback);
    }
    private void initReadDialog() {
        readDialogView = getLayoutInflater().inflate(R.layout.information_text_dialog, null);
        tv_text2 = readDialogView.findViewById(R.id.tv_text2);
        ll_reject = readDialogView.findViewById(R.id.ll_reject);
        tv_aff = readDialogView.findViewById(R.id.tv_aff);
        tv_aff.setOnClickListener(this);
        tv_check = readDialogView.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_close = readDialogView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        readDialog = new Dialog(context, R.style.dialog_transparent);
        readDialog.setContentView(readDialogView);

        WindowManager.LayoutParams layoutParams = readDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The read dialog is wider than the delete one: 0.9 of the screen width, e.g. 972 pixels
        // on a 1080-pixel screen.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        readDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // tv_aff and tv_close both close the read dialog and reload the list from page 1.
            case R.id.tv_aff:
            case R.id.tv_close:
                readDialog.dismiss();
                pageNo = 1;
                getData();
                break;
            case R.id.tv_check:
                // tv_check acts on the stored type: 4 opens CompletedActivity with info_id as
                // order_id, 6 opens ShippingDetailsActivity with info_id as car_id, and 1, 2, 3
                // and 5 close and reload; any other type leaves the dialog as it is.
                switch (type){
                    case 4:
                        Intent completeIntent = new Intent(context, CompletedActivity.class);
                        Bundle completeBundle = new Bundle();
                        completeBundle.putInt("order_id",info_id);
                        completeIntent.putExtras(completeBundle);
                        startActivity(completeIntent);
                        readDialog.dismiss();
                        break;
                    case 6:
                        Intent shippingIntent = new Intent(context, ShippingDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("car_id",info_id);
                        shippingIntent.putExtras(bundle);
                        startActivity(shippingIntent);
                        readDialog.dismiss();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        readDialog.dismiss();
                        pageNo = 1;
                        getData();
                        break;
                }
                break;
        }
    }

    StringCallback signCallback;

    private void readMessage(int message_id) {
        if (signCallback == null) {
            signCallback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject result = JSON.parseObject(response.body());
                    // If onResult returns true, neither the activity's badge nor the list is
                    // refreshed.
                    if (onResult(result)) return;
                    // The badge is refreshed once the read is stored; asked beside the read, the
                    // count could come back from before it.
                    ((MainActivity)getActivity()).getData();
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
        String url = "https://driver.example/test_api/OtherUser/read_message?token=" + sp.getString("token", "") + "&message_id=" + message_id;
        OkGo.<String>post(url).tag(this).execute(signCallback);
    }

    StringCallback callback;
    public void getData() {
        // getData is public and can be called before the views are bound; until then it does
        // nothing.
        if (xrv==null){
            return;
        }
        // One callback serves every page; because it reads pageNo when the response arrives, each
        // response is treated as the page the field names at that time.
        if (callback == null) {
            callback = new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    xrv.autoComplete(pageNo);
                    JSONObject result = JSON.parseObject(response.body());
                    if (onResult(result)) return;
                    // On page 1 the adapter is emptied before new rows are added, so a refresh
                    // replaces the rows instead of appending to them.
                    if (pageNo == 1) {
                        xrv.autoComplete(pageNo);
                        adapter.clear();
                    }
                    JSONObject body = result.getJSONObject("body");
                    // The rows are parsed from the list field inside body into
                    // InformationAdapterInfo objects.
                    List<InformationAdapterInfo> informationAdapterInfoList = JSON.parseArray(body.getString("list"), InformationAdapterInfo.class);
                    // An empty first page swaps the list for the tv_hint text; any other result
                    // shows the list again.
                    if (pageNo == 1 && ListUtil.isEmpty(informationAdapterInfoList)) {
                        tv_hint.setVisibility(View.VISIBLE);
                        xrv.setVisibility(View.GONE);
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        xrv.setVisibility(View.VISIBLE);
                    }
                    // An empty later page only shows the tip_nothing toast; the rows already
                    // loaded are kept.
                    if (ListUtil.isEmpty(informationAdapterInfoList)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        xrv.autoComplete(pageNo);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    xrv.autoComplete(pageNo);
                    adapter.addDataList(informationAdapterInfoList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The indicator stops, and a failed later page is asked for again.
                    xrv.autoComplete(pageNo);
                    if (pageNo > 1)
                        pageNo--;
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        String url = "https://driver.example/test_api/OtherUser/message_list?token=" + sp.getString("token", "") + "&page=" + pageNo;
        OkGo.<String>post(url).tag(this).execute(callback);
    }
    private String message;
    /**
     * Opens the read dialog for the message that showText stored, unless the dialog is not yet
     * built or is already showing, and then marks that message read.
     */
    public void autoShowDialog() {
        if (readDialog==null){
            return;
        }
        if (readDialog.isShowing()){
            return;
        }
        ll_reject.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        tv_aff.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        readDialog.show();
        tv_text2.setText(message);
        readMessage(message_id);
    }
    public void showText() {
        // The arguments are read 100 ms later on the handler; message_id, type and info_id fall
        // back to -1 when absent, and with type -1 the dialog shows ll_reject.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                // Without arguments, nothing is stored and no dialog opens.
                if (bundle == null) return;
                message_id = bundle.getInt("message_id", -1);
                type = bundle.getInt("type", -1);
                info_id = bundle.getInt("info_id", -1);
                message = bundle.getString("message", "");
                autoShowDialog();
            }
        },100);
    }

}
