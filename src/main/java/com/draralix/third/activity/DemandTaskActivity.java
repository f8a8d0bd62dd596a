/*
 * Shows a tabbed pager of DemandTaskFragment pages chosen from the launching intent's extras.
 * onCreate binds views and then builds the pager. The type extra picks either an unfiltered pair
 * of tabs or a project view whose tabs depend on the status extra. Each fragment gets a status
 * code and a subject id through setStatusId. The adapter is set on the ViewPager and linked to the
 * SlidingTabLayout, and an ange extra of 1 opens the second page.
 */
package com.draralix.third.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.draralix.third.adapter.ViewPagerAdapter;
import com.draralix.third.fragment.DemandTaskFragment;
import com.tzhysd.app.R;

public class DemandTaskActivity extends BaseActivity {

    @BindView(R.id.ctl)
    SlidingTabLayout ctl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Value of the ange extra, -1 when absent; only 1 changes behaviour, by selecting page index 1
     * after setup.
     */
    int ange;

    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_task);
        initSystemBar(R.color.background_white,true);
        // Binding must come before initViewpager, which writes to tv_name, vp and ctl.
        ButterKnife.bind(this);
        initViewpager();
        initTabLayout();
    }

    @OnClick({R.id.Return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Return:
                finish();
                break;
        }
    }

    private void initViewpager() {
        FragmentManager fm = getSupportFragmentManager();
        adapter = new ViewPagerAdapter(fm);
        // The intent must carry extras. A type other than 1 or 2, including the 0 that getInt
        // returns for a missing key, adds no fragments and leaves the pager empty.
        ange = getIntent().getExtras().getInt("ange", -1);
        int type = getIntent().getExtras().getInt("type");
        switch (type) {
            // Type 1 hides the project label and passes subject id 0 to both tabs, with status
            // codes 2 and 3.
            case 1:
                tv_name.setVisibility(View.GONE);
                DemandTaskFragment dt_fragment1 = new DemandTaskFragment();
                dt_fragment1.setStatusId(2, 0);
                adapter.addFragment(dt_fragment1, "进行中");
                DemandTaskFragment dt_fragment2 = new DemandTaskFragment();
                dt_fragment2.setStatusId(3, 0);
                adapter.addFragment(dt_fragment2, "已完成");
                break;
            case 2:
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText("项目名称 : " + getIntent().getExtras().getString("title"));
                int id = getIntent().getExtras().getInt("subject_id");
                int status = getIntent().getExtras().getInt("status");
                // Status 1 gives both tabs filtered by this subject. Statuses 5 and 6 each give a
                // single tab with status code 3, differing only in title. Any other status leaves
                // the pager empty.
                switch (status) {
                    case 1:
                        DemandTaskFragment fragment1 = new DemandTaskFragment();
                        fragment1.setStatusId(2, id);
                        adapter.addFragment(fragment1, "进行中");
                        DemandTaskFragment fragment2 = new DemandTaskFragment();
                        fragment2.setStatusId(3, id);
                        adapter.addFragment(fragment2, "已完成");
                        break;
                    case 5://已完成
                        DemandTaskFragment dt_fragment3 = new DemandTaskFragment();
                        dt_fragment3.setStatusId(3, id);
                        adapter.addFragment(dt_fragment3, "已完成");
                        break;
                    case 6://已废弃
                        DemandTaskFragment dt_fragment4 = new DemandTaskFragment();
                        dt_fragment4.setStatusId(3, id);
                        adapter.addFragment(dt_fragment4, "已废弃");
                        break;
                }
                break;

        }

        vp.setAdapter(adapter);
        // Keeps the tab strip in step with swipes by selecting the tab at the newly shown
        // position.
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
        initTabLayout();
        // With ange 1 and a single-tab adapter (status 5 or 6) there is no index 1; ViewPager
        // clamps the request to its last page.
        if (ange == 1) {
            vp.setCurrentItem(1);
        }
    }

    /**
     * The tab layout builds its tabs from the pager's adapter titles, so vp must already have its
     * adapter when this runs.
     */
    private void initTabLayout() {
        ctl.setViewPager(vp);
    }
}
