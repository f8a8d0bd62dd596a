/*
 * Shows one order's details. The screen fills its header fields and a list of RunningAdapterInfo
 * items from a single order_detail request, and can hand the order on to TrainNumberListActivity.
 * onCreate sets up the list, reads order_id and order_complete from the intent, and only then
 * sends the request. The success callback fills the text views, stores the customer and supplier
 * coordinates, and replaces the adapter's items; tv_examine later sends those stored values, along
 * with the shown names, to the next screen.
 */
package com.draralix.third.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.StringUtil;
import com.satsna.utils.utils.ToastUtil;
import com.draralix.third.adapter.RunningAdapter;
import com.draralix.third.bean.RunningAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;
import com.view.FullyLinearLayoutManager;

import java.util.List;

public class SeeDetailsActivity extends BaseActivity
{
    @BindView(R.id.xrv)          RecyclerView xrv;
    @BindView(R.id.tv_name)      TextView tv_name;
    @BindView(R.id.tv_name2)      TextView tv_name2;
    @BindView(R.id.tv_time)      TextView tv_time;
    @BindView(R.id.tv_time2)      TextView tv_time2;
    @BindView(R.id.tv_time3)      TextView tv_time3;
    @BindView(R.id.tv_special)      TextView tv_special;
    @BindView(R.id.tv_off)      TextView tv_off;
    @BindView(R.id.tv_predict)      TextView tv_predict;
    /**
     * pageNo is never changed in this class, so it stays 1: each success clears the list, and the
     * empty-page toast branch does not run.
     */
    private int      pageNo  = 1;
    StringCallback callback;
    private RunningAdapter adapter;
    private int order_id;
    private int order_complete;
    /**
     * These coordinate strings stay null until a detail response has arrived, and they are read
     * only when tv_examine is clicked.
     */
    private String longitude;
    private String latitude;
    private String supplier_longitude;
    private String supplier_latitude;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_details);
        initSystemBar(R.color.background_white,true);
        ButterKnife.bind(this);
        // The list is configured before init sets its adapter, and getData runs last because its
        // callback uses both adapter and order_id.
        initNestedRecyclerView();
        init();
        getData();
    }

    @OnClick({R.id.Return,
              R.id.tv_examine})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.Return:
                finish();
                break;
            case R.id.tv_examine:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("order_id", order_id);
                bundle1.putString("title", tv_name.getText().toString());
                bundle1.putString("name", tv_name2.getText().toString());
                // Status is fixed at 3 for every order opened from this screen; title and name are
                // whatever the header views show at click time.
                bundle1.putInt("status", 3);
                bundle1.putInt("order_complete",order_complete);
                // The coordinates stay null until the detail request has succeeded.
                bundle1.putString("longitude",longitude);
                bundle1.putString("latitude",latitude);
                bundle1.putString("supplier_longitude",supplier_longitude);
                bundle1.putString("supplier_latitude",supplier_latitude);
                startActivity(TrainNumberListActivity.class, bundle1);
                break;
        }
    }

    public void initNestedRecyclerView()
    {
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context);
        fullyLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv.setLayoutManager(fullyLinearLayoutManager);
        // A fixed size tells RecyclerView that adapter changes do not resize the view itself, and
        // with nested scrolling off the list does not run a nested scroll of its own inside its
        // parent.
        xrv.setHasFixedSize(true);
        xrv.setNestedScrollingEnabled(false);
    }

    private void init()
    {
        // Both values come from the intent's extras; a missing key gives 0, and an intent with no
        // extras makes this line throw.
        order_id = this.getIntent().getExtras().getInt("order_id");
        order_complete = this.getIntent().getExtras().getInt("order_complete");
        adapter = new RunningAdapter(context);
        xrv.setAdapter(adapter);
    }

    private void getData()
    {
        // The callback is built once and reused by any later getData call.
        if(callback == null){
            callback = new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    JSONObject json = JSON.parseObject(response.body());
                    // When onResult returns true, the response is left entirely to it and no view
                    // on this screen changes.
                    if (onResult(json)) return;
                    // Clearing only on page 1 would let later pages append; here every response
                    // replaces the old items.
                    if (pageNo == 1)
                        adapter.clear();

                    JSONObject body = json.getJSONObject("body");
                    tv_name.setText(body.getString("subject_name"));
                    tv_name2.setText(body.getString("order_name"));
                    tv_time.setText(body.getString("create_time"));
                    tv_time2.setText(body.getString("start_time"));
                    longitude = body.getString("longitude");
                    latitude = body.getString("latitude");
                    supplier_longitude = body.getString("supplier_longitude");
                    supplier_latitude = body.getString("supplier_latitude");
                    tv_time3.setText(body.getString("end_time"));
                    String special_remark = body.getString("special_remark");
                    // An empty or missing special_remark is shown as 无, so the field never appears
                    // blank.
                    if(StringUtil.isEmpty(special_remark)){
                        tv_special.setText("无");
                    }else{
                        tv_special.setText(special_remark);
                    }
                    String amount = body.getString("amount");
                    // Amount text is the raw amount, then " 立方", then whatever GrossMt returns for
                    // the same string; for amount "12" it starts with "12 立方".
                    tv_predict.setText(amount+" 立方"+AmountUtil.GrossMt(amount));
                    String actually_amount = body.getString("actually_amount");
                    tv_off.setText(actually_amount+" 立方"+AmountUtil.GrossMt(actually_amount));

                    // The model field is parsed as a JSON array; a null or empty result skips
                    // addDataList but still refreshes the list so the earlier clear shows.
                    List<RunningAdapterInfo> mList = JSON.parseArray(body.getString("model"), RunningAdapterInfo.class);
                    if (ListUtil.isEmpty(mList))
                    {
                        // The no-more-data toast is meant for later pages only; on the first page
                        // an empty list just shows nothing.
                        if (pageNo > 1)
                        {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    adapter.addDataList(mList);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }

        // The request is tagged with this activity, so it can be looked up or cancelled by that
        // tag.
        OkGo.<String>post("https://api.haulage.example/test_api/" + "OtherUser/order_detail" + "?token=" + sp.getString("token", "") + "&order_id=" + order_id).tag(this).execute(callback);
    }

}
