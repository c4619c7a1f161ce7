/*
 * Binds the four views used by CommentListActivity to its fields, and later releases them. bind
 * looks up each required view in source by resource id, casts it to the field's type and stores it
 * on target. unbind sets the same four fields to null, so the target no longer holds references to
 * those views.
 */
package com.valrerel.xinyue.activity.book;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that is raised when no view with this id exists
    // in source.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.materialRefreshLayout = null;
    target.emptyLayout = null;
    target.title = null;
  }
}
