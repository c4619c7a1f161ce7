package com.valrerel.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's pager (support ViewPager).
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
