/*
 * Binds the title, name and content TextViews of FollowDetailActivty and attaches a click listener
 * on txtTest that calls the activity's onClick.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class FollowDetailActivty$$ViewBinder<T extends FollowDetailActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txtTest, "method 'onClick'");
    // A DebouncingOnClickListener ignores taps that arrive while an earlier click is still being
    // handled, so rapid double taps fire onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listener stays set on the txtTest view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.txtName = null;
    target.txtContent = null;
  }
}
