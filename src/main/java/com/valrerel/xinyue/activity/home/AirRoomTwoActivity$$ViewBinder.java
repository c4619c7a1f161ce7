/*
 * Binds an AirRoomTwoActivity to its inflated views. bind finds the title view and stores it in
 * the target, then puts click listeners on the find_expert and recommend views that call the
 * target's find and recommend. unbind clears only the stored field.
 */
package com.valrerel.xinyue.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class AirRoomTwoActivity$$ViewBinder<T extends AirRoomTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The view found here is kept in no field, so unbind has nothing to clear for it, and its
    // click listener stays attached to the view.
    view = finder.findRequiredView(source, R.id.find_expert, "method 'find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.find();
      }
    });
    view = finder.findRequiredView(source, R.id.recommend, "method 'recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommend();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
