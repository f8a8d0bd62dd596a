/*
 * Holds a ViewPager with two TaskAddFragment pages, one created with status 2 and one with status
 * 3, and ties it to a SlidingTabLayout. The pages are built and the tabs connected only the first
 * time the view is created. The pager is set up before the tab layout, which takes its tabs from
 * the pager's adapter.
 */
package com.renvoro.tasklist.fragment;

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

public class TaskListFragment extends BaseFragment
{
    @BindView(R.id.ctl)
    SlidingTabLayout ctl;
    @BindView(R.id.vp)
    ViewPager vp;
    ViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept between calls, so pages and tabs are set up only once.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            ButterKnife.bind(this, rootView);
            initViewpager();
            initTabLayout();
        }
        return rootView;
    }

    private void initViewpager()
    {
        // The child fragment manager makes the page fragments belong to this fragment.
        FragmentManager childFragmentManager = getChildFragmentManager();
        adapter = new ViewPagerAdapter(childFragmentManager);
        // Each page's status goes into its order_list requests, and the second argument is the tab
        // title.
        adapter.addFragment(new TaskAddFragment(2), "进行中");
        adapter.addFragment(new TaskAddFragment(3), "已完成");
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                // Keeps the selected tab in step when the user swipes between pages.
                ctl.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
    }

    private void initTabLayout()
    {
        // Must run after initViewpager, because the tab layout reads its tabs from the pager's
        // adapter.
        ctl.setViewPager(vp);
    }
}
