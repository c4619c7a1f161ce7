/*
 * Fills CommunityFragment's pager and tab strip from the view tree and routes taps on the add icon
 * to addButton. The tap goes through a debouncing listener that drops repeated clicks arriving
 * together. unbind clears only the two view fields, leaving the listener on the add view.
 */
package com.valrerel.xinyue.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.trade_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    // Looked up only for the click binding, so no field keeps this view.
    view = finder.findRequiredView(source, R.id.ic_add, "method 'addButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addButton();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
