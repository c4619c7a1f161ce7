/*
 * Looks up the refresh layout, list view and empty layout of a DynamicFragment by their ids, casts
 * each one into its field, and unbind sets the same three fields back to null.
 */
package com.valrerel.xinyue.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class DynamicFragment$$ViewBinder<T extends com.valrerel.xinyue.fragment.DynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field label when the id is absent, so the bind stops
    // if the layout lacks any of these views.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views of a layout that is going
    // away.
    target.materialRefreshLayout = null;
    target.listView = null;
    target.emptyLayout = null;
  }
}
