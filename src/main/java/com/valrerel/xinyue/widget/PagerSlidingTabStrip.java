/*
 * Draws a scrollable row of text tabs bound to a ViewPager. setViewPager registers a page listener
 * and calls notifyDataSetChanged, which rebuilds one TextView per adapter page. Scrolling updates
 * currentPosition and currentPositionOffset, which onDraw uses to slide the indicator between two
 * tabs. Selecting a page updates selectedPosition, restyles the tabs and scrolls the chosen one to
 * the middle. Setters for values the tab views use restyle them, and setters for values only
 * onDraw uses just redraw.
 */
package com.valrerel.xinyue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs showing the pager's page titles. A tap on a tab switches the pager to that page
 * and is reported to the OnTabItemClickLinstener. The selected tab gets the selected text colour
 * and an indicator line that follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabItemClickLinstener {
        void click(int position);
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private OnTabItemClickLinstener onTabItemClickLinstener;
    private Paint paint = new Paint();

    /**
     * Holds the page the indicator starts from and, below, the 0 to 1 fraction towards the next
     * page, both taken straight from onPageScrolled.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Only this decides which tab gets selectedTextColor; it changes when a page is selected, not
     * during scrolling.
     */
    private int selectedPosition;

    private boolean shouldExpand;
    private int dividerColor = 0x1A000000;
    private int underlineColor = 0x1A000000;
    private int indicatorColor = 0xFF289DED;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF289DED;
    private int underlineHeight;
    private int indicatorHeight;
    private int textSize;
    private int tabPadding;
    private int tabBackground;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab container to at least the strip's width, which the
        // weighted layout of shouldExpand needs in order to share that width out.
        setFillViewport(true);
        // Without this the view would skip onDraw, and no underline, indicator or divider would
        // appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        underlineHeight = dp(1);
        indicatorHeight = dp(3);
        tabPadding = dp(16);
        // Stored in pixels from 14sp and later applied with COMPLEX_UNIT_PX, so it is not scaled
        // twice.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    private int dp(int value) {
        // The cast drops the fraction: at density 2.625, dp(1) gives 2 and dp(3) gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTabItemClickLinstener(OnTabItemClickLinstener onTabItemClickLinstener) {
        this.onTabItemClickLinstener = onTabItemClickLinstener;
    }

    /**
     * Precondition: the pager already has an adapter, since notifyDataSetChanged reads its count.
     * Each call adds one more listener to the pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with left 300, width 100 and a strip 400 wide, it scrolls
                    // to 300 - 200 + 50 = 150.
                    smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Builds one tab per page from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page changes, the pager reports it through onPageSelected, which
                    // restyles and centres the tab. Tapping the current tab only notifies the
                    // listener.
                    pager.setCurrentItem(position);
                    if (onTabItemClickLinstener != null) {
                        onTabItemClickLinstener.click(position);
                    }
                }
            });
            tabsContainer.addView(tab);
        }
        // Both positions are synced to the pager, so the indicator and colour start on the current
        // page rather than the first tab.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Expanded tabs get width 0 and weight 1, so they share the row equally; otherwise
            // each tab is as wide as its text plus padding.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setBackgroundResource(tabBackground);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(currentPosition);
        // getChildAt gives null when currentPosition is past the last tab, and then the indicator
        // is skipped for that frame.
        if (current != null) {
            float left = current.getLeft();
            float right = current.getRight();
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Interpolates both edges towards the next tab: left 0, right 100, next tab 100 to 250
            // and offset 0.4 give 40 to 160.
            if (currentPositionOffset > 0f && next != null) {
                left = left + currentPositionOffset * (next.getLeft() - left);
                right = right + currentPositionOffset * (next.getRight() - right);
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }

        paint.setColor(dividerColor);
        // Draws one 1px divider after every tab but the last, spanning the middle half of the
        // height: for height 48 it runs from 12 to 36.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + 1, height * 3 / 4, paint);
        }
    }

    /**
     * Setters that change tab views call updateTabStyles, while the colour and height ones used
     * only in onDraw just invalidate. Either kind may be called before setViewPager, when there
     * are no tabs to restyle.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTabBackground(int tabBackground) {
        this.tabBackground = tabBackground;
        updateTabStyles();
    }
}
