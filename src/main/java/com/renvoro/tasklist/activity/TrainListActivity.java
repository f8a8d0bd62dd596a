/*
 * Shows four swipeable pages, each a TrainListFragment for the same order id taken from the
 * launching intent, with a sliding tab strip kept in step with the pager. onCreate sets the
 * layout, binds views, colours the system bar, then builds the pager before wiring the tab strip.
 * That order means vp already has its adapter when initTabLayout hands it to the tab strip.
 * Tapping the return view closes the screen.
 */
package com.renvoro.tasklist.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.draralix.third.adapter.ViewPagerAdapter;
import com.renvoro.tasklist.fragment.TrainListFragment;
import com.tzhysd.app.R;

public class TrainListActivity extends BaseActivity {

    @BindView(R.id.ctl)
    SlidingTabLayout ctl;
    @BindView(R.id.vp)
    ViewPager vp;

    ViewPagerAdapter adapter;

    /**
     * Read from the "order_id" int extra and passed unchanged to all four fragments.
     */
    private int order_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_list);
        ButterKnife.bind(this);
        initSystemBar(R.color.blue_5, false);
        initViewpager();
        initTabLayout();
    }

    @OnClick({R.id.tv_return})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_return) {
            finish();
        }
    }

    private void initViewpager(){
        // The launching intent must carry extras; if the "order_id" key is absent, getInt yields
        // 0.
        order_id = getIntent().getExtras().getInt("order_id");
        FragmentManager fm = getSupportFragmentManager();
        adapter = new ViewPagerAdapter(fm);
        // The first argument runs 0 to 3 in the same order as the tab titles, so page index and
        // this value match.
        adapter.addFragment(new TrainListFragment(0, order_id), "全部");
        adapter.addFragment(new TrainListFragment(1, order_id), "运输中");
        adapter.addFragment(new TrainListFragment(2, order_id), "已接收");
        adapter.addFragment(new TrainListFragment(3, order_id), "已废弃");
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int next) {
                // Moves the tab strip's selection whenever the pager lands on a new page.
                ctl.setCurrentTab(next);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initTabLayout() {
        ctl.setViewPager(vp);
    }

}
