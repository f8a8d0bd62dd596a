/*
 * Hosts four VehicleFragment tabs in a ViewPager tied to a SlidingTabLayout, plus a drop-down
 * filter popup opened from tv_selected. The popup holds a single-select list of order names,
 * loaded from the server by getData, and start and end date fields set through two date pickers.
 * Each picker rejects a range that the comparison utility reports as reversed. Selections collect
 * in order_name, start_time and end_time. Confirm pushes them to the visible tab only, through
 * refreshCurrentTab, and asks it to reload; reset clears them without reloading. onCreateView must
 * run initPopupWindow before getData, because the load callback fills the popup's adapter.
 */
package com.sysaren.second.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseFragment;
import com.base.BaseRecyclerViewAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.satsna.utils.utils.DateUtils;
import com.satsna.utils.utils.ListUtil;
import com.satsna.utils.utils.LogUtil;
import com.satsna.utils.utils.ToastUtil;
import com.valteLor.timeCompareUtil;
import com.draralix.third.adapter.ViewPagerAdapter;
import com.sysaren.second.adapter.PopupAdapter;
import com.sysaren.second.bean.PopupAdapterInfo;
import com.tzhysd.app.R;
import com.view.FullyLinearLayoutManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SecondFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_selected)
    TextView tv_selected;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;
    @BindView(R.id.ctl)
    SlidingTabLayout ctl;
    @BindView(R.id.vp)
    ViewPager vp;
    private ViewPagerAdapter adapter;
    /**
     * Opened and closed by the tv_selected branch of onClick, and also closed by a page change and
     * by confirm; its dismiss listener restores the trigger's normal look.
     */
    private PopupWindow mPopWindow;
    private TextView tv_start_time, tv_end_time;
    RecyclerView xrv;
    private PopupAdapter popupAdapter;
    private int pageNo = 1;
    /**
     * Pending filter values. order_name is set when a row is checked, and the dates are set from
     * the text fields on confirm or when a picker is used. They reach a tab only through
     * refreshCurrentTab.
     */
    public String order_name, start_time, end_time;
    /**
     * Last date picked by either picker, formatted as yyyy-MM-dd; both picker listeners overwrite
     * it.
     */
    String dateStr;
    TimePickerView startDatePicker, endDatePicker;
    /**
     * Created on the first getData and reused on later calls.
     */
    StringCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When rootView is already set, it is returned as is, and none of the setup below or the
        // order-name load runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sj_fragment_second, container, false);
            ButterKnife.bind(this, rootView);
            initViewpager();
            initTabLayout();
            initPopupWindow();
            // Must follow initPopupWindow, because the response callback writes into popupAdapter,
            // which initPopupWindow creates.
            getData();
        }
        return rootView;
    }


    private void initViewpager() {
        FragmentManager fm = getChildFragmentManager();
        adapter = new ViewPagerAdapter(fm);
        // Each tab passes its status code (0 to 3) to the server, and its pager position equals
        // that code.
        adapter.addFragment(new VehicleFragment(0), "全部");
        adapter.addFragment(new VehicleFragment(1), "运输中");
        adapter.addFragment(new VehicleFragment(2), "已接收");
        adapter.addFragment(new VehicleFragment(3), "已废弃");
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl.setCurrentTab(position);
                // Changing pages closes an open filter popup, so a half-set filter is not left
                // floating over another tab.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        // The tab strip takes its titles from the pager's adapter, which is why initViewpager runs
        // first.
        ctl.setViewPager(vp);
    }

    /**
     * The binding class routes only tv_selected here. The popup's reset, confirm and two date rows
     * reach this same method because initPopupWindow registers the fragment directly as their
     * listener.
     */
    @OnClick({R.id.tv_selected})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset: {
                // Reset clears the popup fields, the stored filters and every check mark, but does
                // not reload; the visible tab keeps its last filter until confirm is pressed.
                tv_start_time.setText(null);
                tv_end_time.setText(null);
                order_name = null;
                start_time = null;
                end_time = null;
                for (int i = 0; i < popupAdapter.getList().size(); i++) {
                    popupAdapter.getItem(i).setCheck(false);
                }
                popupAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.tv_confirm: {
                // The dates come from the text fields, so a blank field gives an empty string,
                // which VehicleFragment treats as no filter. order_name was already set when a row
                // was checked.
                start_time = tv_start_time.getText().toString();
                end_time = tv_end_time.getText().toString();
                refreshCurrentTab();
                break;
            }
            case R.id.ll_time: {
                startDatePicker.show();
                break;
            }
            case R.id.ll_time2: {
                endDatePicker.show();
                break;
            }
            case R.id.tv_selected: {
                // Tapping the trigger toggles the popup. Only the show path sets the highlight
                // colour and icon, and onDismiss undoes them for any way the popup closes.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    mPopWindow.showAsDropDown(tv_selected);
                    tv_selected.setTextColor(getResources().getColor(R.color.blue_5));
                    iv_selected.setImageResource(R.mipmap.icon_sl);
                }
                break;
            }
        }
    }

    /**
     * Only the displayed tab gets the filter. The other tabs keep whatever values they were last
     * given. instantiateItem gives the tab the pager shows, which after a restore is the restored
     * instance rather than the one getItem holds.
     */
    private void refreshCurrentTab() {
        mPopWindow.dismiss();
        int position = vp.getCurrentItem();
        VehicleFragment fragment = (VehicleFragment) adapter.instantiateItem(vp, position);
        fragment.setSelectData(order_name, start_time, end_time);
        fragment.getData();
    }

    private void initPopupWindow() {
        // Inflated with no parent because the view belongs to the popup window, not to the
        // fragment's own hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.second_fragmen_dialog, null);
        mPopWindow = new PopupWindow(view);
        mPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the window closes it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_selected.setTextColor(getResources().getColor(R.color.color_000));
                iv_selected.setImageResource(R.mipmap.icon_xz_sj);
            }
        });
        mPopWindow.setFocusable(true);

        LinearLayout ll_time = view.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        LinearLayout ll_time2 = view.findViewById(R.id.ll_time2);
        ll_time2.setOnClickListener(this);
        // These two fields are read by the reset and confirm branches of onClick and by both date
        // pickers. Each picker takes the other end of the range from them.
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        TextView tv_reset = view.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        xrv = view.findViewById(R.id.xrv);
        // The layout manager is set here before init attaches the adapter; the pickers are built
        // last.
        initRecyclerView();
        init();
        initStartDatePicker();
        initEndDatePicker();
    }

    public void initRecyclerView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
                    /*
                        设置RecyclerView 布局方式为竖向布局
                     */
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    /*
                        设置布局管理器
                     */
        xrv.setLayoutManager(layoutManager);
        // Size is not fixed because the item count changes each time the order names are loaded.
        xrv.setHasFixedSize(false);
        xrv.setNestedScrollingEnabled(false);
    }

    /**
     * Creates the order-name adapter and makes its check box act as a single choice.
     */
    private void init() {

        popupAdapter = new PopupAdapter(context);
        xrv.setAdapter(popupAdapter);
        popupAdapter.setOnViewClickListener(new BaseRecyclerViewAdapter.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int flag) {
                switch (view.getId()) {
                    case R.id.iv_check: {
                        // Checks the tapped row and unchecks all the others, so at most one order
                        // name is selected; tapping row 2 of 4 leaves rows 0, 1 and 3 unchecked.
                        for (int i = 0; i < popupAdapter.getList().size(); i++) {
                            if (position == i) {
                                popupAdapter.getItem(i).setCheck(true);
                            } else {
                                popupAdapter.getItem(i).setCheck(false);
                            }
                        }
                        // Stored at once, but it reaches the tab only when confirm is pressed.
                        order_name = popupAdapter.getItem(position).getOrder_name();
                        popupAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Builds the start-date picker. It opens one month back, and a chosen date is kept only if the
     * comparison with the current end date allows it.
     */
    public void initStartDatePicker() {//选择时间控件
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so month minus one crosses the year: in mid-January the
        // picker opens in the previous December.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        selectedDate.setTime(calendar.getTime());
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
                // The end date is read from its text field at selection time, so it is empty until
                // an end date has been picked. end_time is overwritten with that text as a side
                // effect.
                end_time = tv_end_time.getText().toString();
                // Result 1 rejects the start date with a toast saying the end may not come before
                // the start, and clears the field. Results 0, 2 and 3 accept it. Any other value
                // leaves the field unchanged.
                int result = timeCompareUtil.timeCompare(dateStr, end_time);
                switch (result) {
                    case 0:
                    case 2:
                    case 3:
                    {
                        tv_start_time.setText(dateStr);
                        break;
                    }
                    case 1:
                    {
                        ToastUtil.shortshow(context, "结束时间不能早于开始时间");
                        tv_start_time.setText(null);
                    }
                }
            }
        };
        // Shows year, month and day only (the first three of the six flags) as a dialog.
        startDatePicker = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setDate(selectedDate)
                .setTitleBgColor(Color.WHITE)  //标题背景颜色
                .setSubmitColor(Color.DKGRAY)
                .setCancelColor(Color.DKGRAY)
                .setTextColorCenter((getResources().getColor(R.color.color_000)))
                .setContentTextSize(18)
                .setItemVisibleCount(4)
                .build();
    }

    /**
     * Builds the end-date picker, which opens on today and applies the same check from the other
     * side.
     */
    public void initEndDatePicker() {//选择时间控件
        //时间选择器
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
                // Reads the start date from its text field and overwrites start_time with it,
                // mirroring the start picker.
                start_time = tv_start_time.getText().toString();
                // The arguments keep the (start, end) order used by the start picker, so the same
                // result codes apply: 1 clears the end field with a toast, while 0, 2 and 3 keep
                // the new date.
                int result = timeCompareUtil.timeCompare(start_time, dateStr);
                switch (result) {
                    case 0:
                    case 2:
                    case 3:
                    {
                        tv_end_time.setText(dateStr);
                        break;
                    }
                    case 1:
                    {
                        ToastUtil.shortshow(context, "结束时间不能早于开始时间");
                        tv_end_time.setText(null);
                    }
                }
            }
        };
        endDatePicker = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setDate(Calendar.getInstance())
                .setTitleBgColor(Color.WHITE)  //标题背景颜色
                .setSubmitColor(Color.DKGRAY)
                .setCancelColor(Color.DKGRAY)
                .setTextColorCenter((getResources().getColor(R.color.color_000)))
                .setContentTextSize(18)
                .setItemVisibleCount(4)
                .build();
    }

    /**
     * Loads the order names shown in the popup list.
     */
    public void getData() {
        if (callback == null) {
            callback = new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject result = JSON.parseObject(response.body());
                    // When the base class's onResult returns true, the response has already been
                    // handled there, and the list is left as it was.
                    if (onResult(result)) {
                        return;
                    }
                    JSONArray jsonArr = result.getJSONArray("body");
                    List<PopupAdapterInfo> list = JSON.parseArray(jsonArr.toString(), PopupAdapterInfo.class);
                    // An empty body leaves the names already shown in place and only redraws the
                    // list.
                    if (ListUtil.isEmpty(list)) {
                        if (pageNo > 1) {
                            ToastUtil.shortshow(context, R.string.tip_nothing);
                        }
                        popupAdapter.notifyDataSetChanged();
                        return;
                    }
                    // A non-empty result replaces the whole list, so earlier check marks are lost,
                    // while order_name keeps its last value.
                    popupAdapter.clear();
                    popupAdapter.addDataList(list);
                    popupAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    LogUtil.e("response=" + response + "=Exception=" + response.message());
                    ToastUtil.shortshow(context, R.string.net_fail);
                }
            };
        }
        // The saved token, or an empty string when none is stored, goes in the query. The fragment
        // serves as the request tag.
        PostRequest request = OkGo.post("https://api.example/test_api/SubjectDriver/getOrderName?token="
                + sp.getString("token", ""))
                .tag(this);
        request.execute(callback);
    }
}
