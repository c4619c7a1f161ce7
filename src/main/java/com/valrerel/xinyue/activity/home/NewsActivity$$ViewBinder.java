/*
 * Binds a NewsActivity to its layout. bind finds four views by id, casts each to the type of the
 * target field with the same name and stores it, and unbind sets those four fields back to null.
 * No listeners are attached here; NewsActivity sets its own in onCreate.
 */
package com.valrerel.xinyue.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // A view of the wrong class fails here with a message naming the field, rather than later when
    // the field is used.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.listView = null;
    target.emptyLayout = null;
    target.materialRefreshLayout = null;
  }
}
