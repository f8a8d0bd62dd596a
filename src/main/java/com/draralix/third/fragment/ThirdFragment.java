/*
 * Hosts three ThirdListFragment pages in a ViewPager, each built with its own number (1, 5 and 6)
 * and tab title, and ties the pager to a SlidingTabLayout so swiping and tapping tabs stay in
 * step. The views are inflated and set up only while rootView is still null. refresh asks the page
 * now shown to load its data again.
 */
package com.draralix.third.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.draralix.third.adapter.ViewPagerAdapter;
import com.tzhysd.app.R;

/**
 * 我的工单
 */
public class ThirdFragment extends BaseFragment {

    @BindView(R.id.ctl)
    SlidingTabLayout ctl;
    @BindView(R.id.vp)
    ViewPager vp;
    ViewPagerAdapter adapter;//Viewpager
    ThirdListFragment jxzFragment;
    ThirdListFragment ywcFragment;
    ThirdListFragment yzfFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_third, container, false);
            ButterKnife.bind(this, rootView);
            //初始化ViewPager fragment左右滑动
            initViewpager();
            //初始化TabLayout
            initTabLayout();
        }
        return rootView;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewpager() {
        // The child fragment manager makes the pages belong to this fragment rather than to its
        // activity.
        FragmentManager fm = getChildFragmentManager();
        // 绑定设配器
        adapter = new ViewPagerAdapter(fm);
        jxzFragment = new ThirdListFragment(1);
        ywcFragment = new ThirdListFragment(5);
        yzfFragment = new ThirdListFragment(6);
        // The order of addFragment sets the page indexes 0, 1 and 2, which refresh looks up
        // through getCurrentItem.
        adapter.addFragment(jxzFragment, "进行中");
        adapter.addFragment(ywcFragment, "已完成");
        adapter.addFragment(yzfFragment, "已作废");
        // 设置适配器
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the same page when the user swipes the pager.
                ctl.setCurrentTab(position);// 滑动就会切换SlidingTabLayout
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化TabLayout上方分类标签
     */
    private void initTabLayout() {
        // Binding the tab strip to the pager creates its tabs from the pager adapter's titles, so
        // this must come after vp.setAdapter.
        ctl.setViewPager(vp);//标签与Fragment联动
    }

    public void refresh() {
        // vp is null until the view has been bound, so a refresh before that does nothing.
        if (vp == null)
            return;
        ((ThirdListFragment)adapter.getItem(vp.getCurrentItem())).getData();
    }
}
