/*
 * Binds MyFragment's views from a layout source by resource id, stores three of them in the
 * target's fields, and attaches click listeners that forward taps to the target's handler methods.
 * bind must run before those fields or handlers are used. Each lookup goes through
 * findRequiredView, whose description string names the field or method it reports when the view
 * cannot be found. unbind clears only the stored fields.
 */
package com.valrerel.xinyue.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // txtLogo is both a stored field and a tap target, so the one view is cast into the field and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.txtLogo, "field 'txtLogo' and method 'txtLogo'");
    target.txtLogo = finder.castView(view, R.id.txtLogo, "field 'txtLogo'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap normally opens the
    // profile screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtBalance, "field 'txtBalance'");
    target.txtBalance = finder.castView(view, R.id.txtBalance, "field 'txtBalance'");
    // From here on, views are looked up only to attach handlers and are never stored, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.txtPayMoney, "method 'txtPayMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtPayMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.txtConsult, "method 'txtConsult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtConsult();
      }
    });
    view = finder.findRequiredView(source, R.id.txtComment, "method 'txtComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtComment();
      }
    });
    view = finder.findRequiredView(source, R.id.viewBook, "method 'viewBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewBook();
      }
    });
    view = finder.findRequiredView(source, R.id.viewBalace, "method 'viewBalace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewBalace();
      }
    });
    view = finder.findRequiredView(source, R.id.viewEvaluation, "method 'viewEvaluation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewEvaluation();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFavorate, "method 'viewFavorate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewFavorate();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFllow, "method 'viewFllow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewFllow();
      }
    });
    view = finder.findRequiredView(source, R.id.viewUtterance, "method 'viewUtterance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewUtterance();
      }
    });
    view = finder.findRequiredView(source, R.id.imgSet, "method 'imgSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.imgSet();
      }
    });
  }

  /**
   * Only the three stored fields are nulled; the listeners set in bind stay on their views and
   * still reference the target.
   */
  @Override public void unbind(T target) {
    target.txtLogo = null;
    target.txtName = null;
    target.txtBalance = null;
  }
}
