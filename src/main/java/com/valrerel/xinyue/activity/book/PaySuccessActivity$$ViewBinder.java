/*
 * Binds PaySuccessActivity's amount and title text views to its fields and routes taps on btn_book
 * to the target's btn_book method through a debounced listener. unbind clears the two fields only
 * and leaves the listener on the button.
 */
package com.valrerel.xinyue.activity.book;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class PaySuccessActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.book.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtPayMoney, "field 'txtPayMoney'");
    target.txtPayMoney = finder.castView(view, R.id.txtPayMoney, "field 'txtPayMoney'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The button view is not stored on the target, and a missing btn_book id fails with the method
    // description.
    view = finder.findRequiredView(source, R.id.btn_book, "method 'btn_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_book();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtPayMoney = null;
    target.title = null;
  }
}
