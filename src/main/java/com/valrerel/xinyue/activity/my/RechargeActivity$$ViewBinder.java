/*
 * Connects RechargeActivity to its layout. bind looks up the three text views by id and stores
 * them in the activity's fields. It then attaches debounced click listeners that forward the two
 * buttons to recharge and btn_coin. unbind clears only the three view fields and leaves the
 * listeners on the views.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class RechargeActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.my.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the source, so
    // a layout without any of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtBalance, "field 'txtBalance'");
    target.txtBalance = finder.castView(view, R.id.txtBalance, "field 'txtBalance'");
    view = finder.findRequiredView(source, R.id.txtCoin, "field 'txtCoin'");
    target.txtCoin = finder.castView(view, R.id.txtCoin, "field 'txtCoin'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap opens the next
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_coin, "method 'btn_coin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.btn_coin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.txtBalance = null;
    target.txtCoin = null;
  }
}
