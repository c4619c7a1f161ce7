/*
 * Connects UpdatePwdActivity to its layout. bind finds the title and the three password inputs by
 * id in the source and stores each in the matching target field. It also sends clicks on the reset
 * view to target.onClick(). unbind clears the same four fields.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

// Generated code from Butter Knife. Do not modify!
public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.p_r_old_passwd, "field 'pROldPasswd'");
    target.pROldPasswd = finder.castView(view, R.id.p_r_old_passwd, "field 'pROldPasswd'");
    view = finder.findRequiredView(source, R.id.p_r_new_passwd, "field 'pRNewPasswd'");
    target.pRNewPasswd = finder.castView(view, R.id.p_r_new_passwd, "field 'pRNewPasswd'");
    view = finder.findRequiredView(source, R.id.p_r_again, "field 'pRAgain'");
    target.pRAgain = finder.castView(view, R.id.p_r_again, "field 'pRAgain'");
    // The reset view gets a listener but no field. DebouncingOnClickListener drops rapid repeat
    // taps, so one press leads to one onClick.
    view = finder.findRequiredView(source, R.id.p_r_reset, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.pROldPasswd = null;
    target.pRNewPasswd = null;
    target.pRAgain = null;
  }
}
