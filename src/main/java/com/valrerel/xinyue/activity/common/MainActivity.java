/*
 * Main tabbed screen: a pager holds five fragments (home, scanning, book, community, my), and five
 * icon/label pairs show which page is selected. Tapping a tab area sets the pager's current item
 * without animation. The page-change listener restyles the tabs for the selected position. The
 * screen registers with EventBus and finishes when a Logout event arrives. Positions index
 * fragments, tabViews and txtViews alike, so all three must keep the same order.
 */
package com.valrerel.xinyue.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.event.EventBus;
import com.valrerel.common.widgets.ViewPager;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.adapter.MainFragmentPagerAdapter;
import com.valrerel.xinyue.base.BaseActivity;
import com.valrerel.xinyue.event.Logout;
import com.valrerel.xinyue.fragment.BookFragment;
import com.valrerel.xinyue.fragment.CommunityFragment;
import com.valrerel.xinyue.fragment.HomeFragment;
import com.valrerel.xinyue.fragment.MyFragment;
import com.valrerel.xinyue.fragment.ScanningFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Bind(R.id.content)
    ViewPager viewPager;

    @Bind({R.id.main, R.id.scan, R.id.book, R.id.community, R.id.person})
    List<ImageButton> tabViews;

    @Bind({R.id.txtMain, R.id.txtScan, R.id.txtBook, R.id.txtCommunity, R.id.txtPerson})
    List<TextView> txtViews;

    /**
     * Holds the five pages in display order; it is handed to the pager adapter in onCreate.
     */
    private ArrayList<Fragment> fragments;

    private HomeFragment homeFragment;

    private ScanningFragment scanningFragment;

    private BookFragment bookFragment;

    private CommunityFragment communityFragment;

    private MyFragment myFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration lets onEvent(Logout) close this screen when a logout is posted.
        EventBus.getDefault().register(this);
        UmengUpdateAgent.update(this);

        homeFragment = new HomeFragment();
        scanningFragment = new ScanningFragment();
        bookFragment = new BookFragment();
        communityFragment = new CommunityFragment();
        myFragment = new MyFragment();
        fragments = new ArrayList<Fragment>();

        // The add order fixes page indexes 0 to 4, which the click handlers and both tab lists
        // rely on.
        fragments.add(homeFragment);
        fragments.add(scanningFragment);
        fragments.add(bookFragment);
        fragments.add(communityFragment);
        fragments.add(myFragment);

        // The first tab is highlighted by hand because no page-selected callback has fired yet.
        tabViews.get(0).setSelected(true);
        txtViews.get(0).setTextColor(getResources().getColor(R.color.text_select));

        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(5);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // All tabs are reset first, then the selected one is highlighted. For example,
                // moving to position 2 greys tabs 0 to 4 and then marks the book icon and label.
                // Both lists must be as long as the pager's page count, or get(position) fails.
                for (int i = 0; i < tabViews.size(); i++) {
                    tabViews.get(i).setSelected(false);
                    txtViews.get(i).setTextColor(getResources().getColor(R.color.text_normal));
                }
                tabViews.get(position).setSelected(true);
                txtViews.get(position).setTextColor(getResources().getColor(R.color.text_select));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Handles a Logout event posted on the EventBus by finishing the main screen.
     */
    public void onEvent(Logout logout) {
        finish();
    }


    @OnClick(R.id.viewMain)
    void mainPage() {
        // Passing false jumps to the page without the scroll animation; the other tab handlers do
        // the same for pages 1 to 4.
        viewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.viewScan)
    void product() {
        viewPager.setCurrentItem(1, false);
    }

    @OnClick(R.id.viewBook)
    void category() {
        viewPager.setCurrentItem(2, false);
    }

    @OnClick(R.id.viewCommunity)
    void find() {
        viewPager.setCurrentItem(3, false);
    }

    @OnClick(R.id.viewPerson)
    void managment() {
        viewPager.setCurrentItem(4, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
