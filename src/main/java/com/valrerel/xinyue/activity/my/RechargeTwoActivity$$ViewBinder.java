/*
 * Binds the recharge screen's views to the fields of a RechargeTwoActivity and routes their clicks
 * to its handlers. bind looks up each view by id in the source and casts it into the matching
 * field. For clickable views it also installs a DebouncingOnClickListener that calls the target's
 * method of the same name. unbind clears the fields again so the activity stops holding the views.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class RechargeTwoActivity$$ViewBinder<T extends RechargeTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method that needed it, so the layout and the activity must agree on these ids.
    view = finder.findRequiredView(source, R.id.txtSelectMoney, "field 'txtSelectMoney' and method 'txtSelectMoney'");
    target.txtSelectMoney = finder.castView(view, R.id.txtSelectMoney, "field 'txtSelectMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtSelectMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.pay_alipay, "field 'pay_alipay' and method 'pay_alipay'");
    target.pay_alipay = finder.castView(view, R.id.pay_alipay, "field 'pay_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay_alipay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_weixin, "field 'pay_weixin' and method 'pay_weixin'");
    target.pay_weixin = finder.castView(view, R.id.pay_weixin, "field 'pay_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay_weixin();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtMoneyLabel, "field 'txtMoneyLabel'");
    target.txtMoneyLabel = finder.castView(view, R.id.txtMoneyLabel, "field 'txtMoneyLabel'");
    // btn_pay only gets a click handler; the activity keeps no field for it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'btn_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_pay();
      }
    });
  }

  /**
   * Only the six fields assigned in bind are nulled; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.txtSelectMoney = null;
    target.txtMoney = null;
    target.pay_alipay = null;
    target.pay_weixin = null;
    target.title = null;
    target.txtMoneyLabel = null;
  }
}
