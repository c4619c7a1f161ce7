/*
 * ButterKnife binder for DynamicActivity: bind finds the edit_text, title, gridView and grid_view
 * views and casts each into the matching field, then routes clicks on publish to sendDynamic()
 * through a debouncing listener; unbind nulls the four view fields so the activity no longer holds
 * them.
 */
package com.valrerel.xinyue.activity.Community;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class DynamicActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.Community.DynamicActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is absent, so every listed id must exist in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = finder.castView(view, R.id.grid_view, "field 'grid_view'");
    view = finder.findRequiredView(source, R.id.publish, "method 'sendDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendDynamic();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
    target.titleView = null;
    target.gridView = null;
    target.grid_view = null;
  }
}
