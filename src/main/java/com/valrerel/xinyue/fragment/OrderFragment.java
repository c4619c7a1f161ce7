package com.valrerel.xinyue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.widget.PagerSlidingTabStrip;

/**
 * Order tabs: one OrderListFragment per status filter. The "page" argument picks the tab shown
 * first; 4 (全部) when it is missing.
 */
public class OrderFragment extends BaseFragment {

    private static final String[] TITLES = {"待付款", "待咨询", "待评价", "已完成", "全部"};
    /**
     * The "type" each tab's OrderListFragment sends as the status filter: order statuses
     * 0 待付款, 1 待咨询, 2 待评价, 3 已完成, and -1 for every status (全部).
     */
    private static final int[] TYPES = {0, 1, 2, 3, -1};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.order_pager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.order_tabs);
        viewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
        // Every tab stays alive, so each list registers with EventBus once and keeps its rows.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setCurrentItem(getArguments().getInt("page", 4), false);
        tabStrip.setViewPager(viewPager);
        tabStrip.setShouldExpand(true);
        return rootView;
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", TYPES[position]);
            Fragment fragment = new OrderListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
