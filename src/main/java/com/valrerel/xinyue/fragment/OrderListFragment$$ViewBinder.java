/*
 * Looks up the order list's ListView, EmptyLayout and refresh layout by resource id and stores
 * them in the target's fields, failing through findRequiredView if any is absent. unbind sets all
 * three back to null.
 */
package com.valrerel.xinyue.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * OrderListFragment's reply handlers test these fields for null, to skip work once views are
   * gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyLayout = null;
    target.materialRefreshLayout = null;
  }
}
