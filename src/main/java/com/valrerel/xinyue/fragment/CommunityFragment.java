/*
 * Builds a two-tab dynamic feed. onActivityCreated asks for the current member's dynamic
 * categories, and a successful reply fills dataSet and sends message 1 so mHandler builds the
 * pager and styles the tab strip. Each page is a DynamicFragment whose flag argument is 2 for the
 * first tab and 1 for the second. The strip's item-click callback opens a popup grid of one
 * category's children, and picking one posts an UpdateDynamic with the child and parent ids. The
 * add icon's action sheet opens DynamicActivity with the first or second category, so both paths
 * rely on dataSet holding at least two entries.
 */
package com.valrerel.xinyue.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.ActionSheet;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.activity.Community.DynamicActivity;
import com.valrerel.xinyue.adapter.TextAdapter;
import com.valrerel.xinyue.base.BaseApplication;
import com.valrerel.xinyue.base.BaseFragment;
import com.valrerel.xinyue.common.ApiClient;
import com.valrerel.xinyue.common.ApiServiceImpl;
import com.valrerel.xinyue.event.UpdateDynamic;
import com.valrerel.xinyue.model.MobiDynamicCategoryResult;
import com.valrerel.xinyue.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface, ActionSheet.ActionSheetListener {
    @Bind(R.id.trade_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    PagerSlidingTabStrip tabLayout;
    /**
     * Categories from the last successful reply, in server order; indexes 0 and 1 feed both the
     * action sheet and the tab popup.
     */
    List<MobiDynamicCategoryResult> dataSet = new ArrayList<>();
    List<MobiDynamicCategoryResult> data = new ArrayList<>();
    /**
     * Set in onActivityCreated; setTabsView uses it to convert dp and sp sizes, so tabs are styled
     * only after it is set.
     */
    private DisplayMetrics dm;
    TextAdapter adapter;
    /**
     * Id of the child category last picked in the popup grid.
     */
    String catId;

    /**
     * This Handler is created without a Looper, so it binds to the thread that constructs the
     * fragment. What 1 is the only message it handles, and it rebuilds the tabs while the views are
     * bound.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Nothing is left to build once the views are unbound.
                    if (tabLayout != null) {
                        initTab();
                    }
                    break;
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_circle, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.ic_add)
    void addButton(){
        // Shown in the child fragment manager; the two titles arrive as indexes 0 and 1 in
        // onOtherButtonClick.
        ActionSheet.createBuilder(mContext, getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("专业版", "大众版")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * Dismissal needs no action; choices are handled in onOtherButtonClick.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Sheet index 0 sends type 1 with dataSet[0], and any other index sends type 2 with
     * dataSet[1]. Before the categories load, dataSet is empty and nothing opens.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (dataSet.size() < 2) {
            return;
        }
        intent = new Intent(mContext,DynamicActivity.class);
        if(index==0){
            intent.putExtra("type",1);
            intent.putExtra("dynamicCategory",dataSet.get(0));
        }else {
            intent.putExtra("type",2);
            intent.putExtra("dynamicCategory",dataSet.get(1));
        }
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for setTabsView, which runs later from the handler.
        dm = getResources().getDisplayMetrics();
        // Expects the application to hold a member record; its id keys the category request.
        int id = BaseApplication.getInstance().getMobiMemberResult().getId();
        // Both ids go as strings; the reply comes back to onResponce under the categoryList path
        // or to onFailure.
        ApiClient.getApiService().categoryList(String.valueOf(id),String.valueOf(2),this
                ,new TypeToken<ResultDO<List<MobiDynamicCategoryResult>>>() {
                }.getType());
    }


    public void initTab() {
        // The child fragment manager nests the tab pages inside this fragment.
        SampleFragmentPagerAdapter pagerAdapter = new SampleFragmentPagerAdapter(getChildFragmentManager(),
                mContext);
        tabLayout.setOnTabItemClickLinstener(new PagerSlidingTabStrip.OnTabItemClickLinstener() {
            @Override
            public void click(int position) {
                View popupview = LayoutInflater.from(getActivity()).inflate(R.layout.popup_patient_category, null);
                final PopupWindow mPopupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                // On older Android versions a PopupWindow only dismisses on outside touch when it
                // has a background, so an empty bitmap drawable supplies one.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                mPopupWindow.showAsDropDown(tabLayout);
                NoScrollGridView gridView = (NoScrollGridView) popupview.findViewById(R.id.gridView);
                // Tabs map to categories crosswise: tab 0 lists dataSet[1]'s children and any
                // other tab dataSet[0]'s, so tab 1 gives index 0.
                final int categoryIndex = position == 0 ? 1 : 0;
                // A new adapter is built for each popup, so setPosition marks only this grid's
                // selection.
                adapter = new TextAdapter(dataSet.get(categoryIndex).getChildren(), mContext);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adapter.setPosition(position);
                        adapter.notifyDataSetChanged();
                        // This position is the grid cell, shadowing the tab position, and indexes
                        // the same children list the adapter shows.
                        catId = dataSet.get(categoryIndex).getChildren().get(position).getId();
                        mPopupWindow.dismiss();
                        // Carries the picked child id and its parent category id to any
                        // UpdateDynamic subscriber.
                        EventBus.getDefault().post(new UpdateDynamic(catId,dataSet.get(categoryIndex).getId()));
                    }
                });
            }
        });
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        setTabsView();
    }


    private void setTabsView() {
        tabLayout.setShouldExpand(true);
        tabLayout.setDividerColor(Color.TRANSPARENT);
        // dp and sp become pixels through dm: at density 2.0, 4 dp is 8 px, and the int cast
        // truncates fractions.
        tabLayout.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabLayout.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabLayout.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabLayout.setIndicatorColor(Color.parseColor("#289ded"));
        tabLayout.setSelectedTextColor(Color.parseColor("#289ded"));
        tabLayout.setTabBackground(0);
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key) {
            case "/mobi/dynamic/categoryList":
                ResultDO<List<MobiDynamicCategoryResult>> resultDO = (ResultDO<List<MobiDynamicCategoryResult>>) result;
                if (resultDO.getCode() == 0) {
                    // A successful reply replaces the categories; a non-zero code keeps the old
                    // ones and builds no tabs.
                    dataSet.clear();
                    dataSet.addAll(resultDO.getResult());
                    // Tab building is left to mHandler, which runs on its looper thread and skips
                    // it once the views are gone.
                    mHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    /**
     * dataSet stays empty and the tabs are not built; the user is told.
     */
    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext, "网络请求超时");
    }

    /**
     * An inner class so getTabView can reach the outer tabLayout; the page count follows the
     * dynamic_title string array.
     */
    class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private String[] tabTitles;

        public SampleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            tabTitles = context.getResources().getStringArray(R.array.dynamic_title);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        public View getTabView(int position) {
            // Returns the strip's existing child at that index, not a newly inflated view.
            return tabLayout.getChildAt(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=null;
            Bundle bundle = new Bundle();
            // FragmentPagerAdapter calls this only when the page is not yet in the fragment
            // manager, so each call builds a fresh fragment.
            switch (position) {
                case 0:
                    bundle.putInt("flag",2);
                    fragment = new DynamicFragment();
                    break;
                case 1:
                    bundle.putInt("flag",1);
                    fragment = new DynamicFragment();
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
}
