/*
 * Connects ForgetActivity's layout to its fields and click handlers. bind looks up each required
 * view by id, casts the three input views into the activity's fields, and attaches debouncing
 * click listeners that call txtSendCode and next. unbind clears only the field references; nothing
 * here removes the listeners from the views.
 */
package com.valrerel.xinyue.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the inflated
    // layout, so a renamed id breaks binding as soon as the screen opens.
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtCode, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txtCode, "field 'txtCode'");
    // One view serves as both field and click target, so the listener is attached to the same view
    // that was just cast into txtSendCode.
    view = finder.findRequiredView(source, R.id.txtSendCode, "field 'txtSendCode' and method 'txtSendCode'");
    target.txtSendCode = finder.castView(view, R.id.txtSendCode, "field 'txtSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtSendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtMobile = null;
    target.txtCode = null;
    target.txtSendCode = null;
  }
}
