/*
 * Connects RegisterActivity's views to its fields and its clicks to its methods. bind finds each
 * view by id in the source, casts it into the target's field and attaches debounced click
 * listeners. unbind clears the fields.
 */
package com.valrerel.xinyue.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class RegisterActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.common.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain every view named here.
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtCode, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txtCode, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.txtSendCode, "field 'txtSendCode' and method 'txtSendCode'");
    target.txtSendCode = finder.castView(view, R.id.txtSendCode, "field 'txtSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtSendCode();
      }
    });
    // The next button is wired only to a method, so no field is set and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtMobile = null;
    target.txtCode = null;
    target.txtSendCode = null;
  }
}
