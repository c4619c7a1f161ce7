/*
 * Binds LoginActivity's mobile and password inputs to its fields and wires four debouncing click
 * listeners: login, register, forgot password and WeChat login, each calling the matching activity
 * method. Views are located with findRequiredView, so each listed id must exist in the layout.
 * unbind nulls the two field references only.
 */
package com.valrerel.xinyue.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtPwd, "field 'txtPwd'");
    target.txtPwd = finder.castView(view, R.id.txtPwd, "field 'txtPwd'");
    // The login button is looked up only to attach its click listener; no field keeps it, which is
    // why unbind has nothing to clear for it or for the other three click targets.
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.txtRegister, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.txtForget, "method 'txtForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtForget();
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_login, "method 'weixin_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixin_login();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtMobile = null;
    target.txtPwd = null;
  }
}
