/*
 * Shows the vehicle transport list for one order as a pager of list pages under a tab strip,
 * driven by values in the launching Intent's extras. onCreate binds the views, then init copies
 * the extras into fields, and initViewpager uses status and order_id from those fields to build
 * the pages. initTabLayout links the tab strip to the pager once it has its adapter. The click
 * handler sends order_id, subjecte_id and some of the original extras on to MainActivity or
 * TrackActivity. Every extras read needs the Intent to carry a Bundle, since getExtras() returns
 * null when there is none.
 */
package com.draralix.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.draralix.home.activity.MainActivity;
import com.draralix.third.adapter.ViewPagerAdapter;
import com.draralix.third.fragment.TrainNumberListFragment;
import com.tzhysd.app.R;

/**
 * @des 车辆运输列表
 */
public class TrainNumberListActivity extends BaseActivity {

    /**
     * Linked to vp in initTabLayout, and moved to the selected page by the listener that
     * initViewpager adds.
     */
    @BindView(R.id.ctl)
    SlidingTabLayout ctl; //顶部tab
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Created in initViewpager; it holds the list pages, and their titles, in tab order.
     */
    ViewPagerAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Shown when order_complete is 0 and hidden when it is 1; any other value leaves the
     * visibility set in the layout.
     */
    @BindView(R.id.ll_contract)
    LinearLayout ll_contract;

    /**
     * Read from the extras in init, then passed to each page and to the activities that onClick
     * opens.
     */
    private int subjecte_id;
    private int order_id;
    private int order_complete;
    /**
     * Picks which pages initViewpager adds. It stays 0 until init runs, so init has to come first.
     */
    private int status;


    /**
     * The order matters. ButterKnife.bind must run before init because init writes into the bound
     * text views. init must run before initViewpager because the pages take order_id and status.
     * The tab strip is linked last, after the pager has its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_number_list);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_5, false);
        init();
        initViewpager();
        initTabLayout();

    }

    /**
     * Each of the three bound views opens a different path. tv_return only closes this screen.
     * ll_project replaces this screen with MainActivity. ll_track opens TrackActivity on top of
     * it.
     */
    @OnClick({R.id.tv_return, R.id.ll_project, R.id.ll_track})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                finish();
                break;
            case R.id.ll_project:
                // MainActivity receives code 3 plus the ids. The incoming "name" extra is passed
                // on under the key "demand".
                Intent intent1 = new Intent(context, MainActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("code", 3);
                bundle1.putString("title", getIntent().getExtras().getString("title"));
                bundle1.putString("demand", getIntent().getExtras().getString("name"));
                bundle1.putInt("order_id", order_id);
                bundle1.putInt("subjecte_id", subjecte_id);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                // Because this screen finishes, pressing back in MainActivity does not return to
                // this list.
                finish();
                break;
            case R.id.ll_track:
                // The two coordinate pairs are forwarded as strings exactly as they arrived, and
                // no check is made that they are present.
                Intent intent2 = new Intent(context, TrackActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("order_id", order_id);
                bundle2.putInt("subjecte_id", subjecte_id);
                bundle2.putString("longitude", getIntent().getExtras().getString("longitude"));
                bundle2.putString("latitude", getIntent().getExtras().getString("latitude"));
                bundle2.putString("supplier_longitude", getIntent().getExtras().getString("supplier_longitude"));
                bundle2.putString("supplier_latitude", getIntent().getExtras().getString("supplier_latitude"));
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }
    }


    /**
     * Bundle.getInt returns 0 for a missing key. With no order_complete extra, ll_contract is
     * therefore shown, and with no status extra no pages are added.
     */
    private void init() {
        status = getIntent().getExtras().getInt("status");
        tv_title.setText(getIntent().getExtras().getString("title"));
        tv_name.setText(getIntent().getExtras().getString("name"));
        order_id = getIntent().getExtras().getInt("order_id");
        subjecte_id = getIntent().getExtras().getInt("subjecte_id");
        order_complete = getIntent().getExtras().getInt("order_complete");
        switch (order_complete) {
            case 0:
                ll_contract.setVisibility(View.VISIBLE);
                break;
            case 1:
                ll_contract.setVisibility(View.GONE);
                break;
        }
    }


    private void initViewpager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        adapter = new ViewPagerAdapter(fragmentManager);
        // Only status 2 and 3 add pages. Any other value leaves the adapter empty and shows no
        // tabs. Status 3 builds the same list as status 2 without the page whose first setStatusId
        // argument is 1. Tab titles follow the order in which the pages are added.
        switch (status) {
            case 2:
                TrainNumberListFragment fragment1 = new TrainNumberListFragment();
                fragment1.setStatusId(0, order_id);
                adapter.addFragment(fragment1, "全部");
                TrainNumberListFragment fragment2 = new TrainNumberListFragment();
                fragment2.setStatusId(1, order_id);
                adapter.addFragment(fragment2, "运输中");
                TrainNumberListFragment fragment3 = new TrainNumberListFragment();
                fragment3.setStatusId(2, order_id);
                adapter.addFragment(fragment3, "已接收");
                TrainNumberListFragment fragment4 = new TrainNumberListFragment();
                fragment4.setStatusId(3, order_id);
                adapter.addFragment(fragment4, "已废弃");
                break;
            case 3:
                TrainNumberListFragment fragment1_ = new TrainNumberListFragment();
                fragment1_.setStatusId(0, order_id);
                adapter.addFragment(fragment1_, "全部");
                TrainNumberListFragment fragment3_ = new TrainNumberListFragment();
                fragment3_.setStatusId(2, order_id);
                adapter.addFragment(fragment3_, "已接收");
                TrainNumberListFragment fragment4_ = new TrainNumberListFragment();
                fragment4_.setStatusId(3, order_id);
                adapter.addFragment(fragment4_, "已废弃");
                break;
        }

        vp.setAdapter(adapter);
        // Keeps the tab strip on the same page when the user swipes; the other two callbacks do
        // nothing.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The tab strip builds its tabs from the pager's adapter, so this has to run after
     * vp.setAdapter in initViewpager.
     */
    private void initTabLayout() {
        ctl.setViewPager(vp);
    }
}
