/*
 * Wires CommentsActivity's views for ButterKnife: bind looks up the etInput view and stores it in
 * editText, and makes a click on the release view call release() through a debouncing listener;
 * unbind clears editText.
 */
package com.valrerel.xinyue.activity.Community;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class CommentsActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.Community.CommentsActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so the bound layout must contain both
    // etInput and release.
    view = finder.findRequiredView(source, R.id.etInput, "field 'editText'");
    target.editText = finder.castView(view, R.id.etInput, "field 'editText'");
    view = finder.findRequiredView(source, R.id.release, "method 'release'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
  }
}
