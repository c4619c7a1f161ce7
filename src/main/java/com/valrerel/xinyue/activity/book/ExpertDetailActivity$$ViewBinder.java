/*
 * Binds ExpertDetailActivity's layout views to its fields and routes three click targets to its
 * methods. bind looks up each view by resource id in source, casts it to the field's declared type
 * and stores it on target. It then attaches debounced click listeners that call viewFavorate,
 * txtlookMore and order. The views must already be inflated in source before bind runs. unbind
 * nulls the seventeen field references but leaves the listeners on their views.
 */
package com.valrerel.xinyue.activity.book;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class ExpertDetailActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.book.ExpertDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description, if the id is absent from source, so every
    // listed id must exist in the inflated layout. castView then casts to the field's declared
    // type and fails on a mismatch.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The id picture feeds the field logo, and the description names the field rather than the id,
    // so a lookup error points at logo.
    view = finder.findRequiredView(source, R.id.picture, "field 'logo'");
    target.logo = finder.castView(view, R.id.picture, "field 'logo'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtSign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txtSign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.txtIntroduce, "field 'txtIntroduce'");
    target.txtIntroduce = finder.castView(view, R.id.txtIntroduce, "field 'txtIntroduce'");
    view = finder.findRequiredView(source, R.id.txtCollect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.txtCollect, "field 'txtCollect'");
    view = finder.findRequiredView(source, R.id.txtLocation, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txtLocation, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.txtPrice, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txtPrice, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txtBackground, "field 'txtBackground'");
    target.txtBackground = finder.castView(view, R.id.txtBackground, "field 'txtBackground'");
    view = finder.findRequiredView(source, R.id.txtCrowd, "field 'txtCrowd'");
    target.txtCrowd = finder.castView(view, R.id.txtCrowd, "field 'txtCrowd'");
    view = finder.findRequiredView(source, R.id.txtAvgScore, "field 'txtAvgScore'");
    target.txtAvgScore = finder.castView(view, R.id.txtAvgScore, "field 'txtAvgScore'");
    view = finder.findRequiredView(source, R.id.viewDetail, "field 'viewDetail'");
    target.viewDetail = finder.castView(view, R.id.viewDetail, "field 'viewDetail'");
    view = finder.findRequiredView(source, R.id.txtCrowdLabel, "field 'txtCrowdLabel'");
    target.txtCrowdLabel = finder.castView(view, R.id.txtCrowdLabel, "field 'txtCrowdLabel'");
    // The id listView with a capital V binds the field listview, so renaming either side must keep
    // this pairing.
    view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView, "field 'listview'");
    view = finder.findRequiredView(source, R.id.txtFavorate, "field 'txtFavorate'");
    target.txtFavorate = finder.castView(view, R.id.txtFavorate, "field 'txtFavorate'");
    // The id checkbox binds the field checkBox, so the two spellings differ only in case.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.txtNameMessage, "field 'txtNameMessage'");
    target.txtNameMessage = finder.castView(view, R.id.txtNameMessage, "field 'txtNameMessage'");
    // Click-only views are not kept on the target, and the description names the method so that a
    // missing view is reported against it.
    view = finder.findRequiredView(source, R.id.viewFavorate, "method 'viewFavorate'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls viewFavorate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFavorate();
      }
    });
    view = finder.findRequiredView(source, R.id.txtlookMore, "method 'txtlookMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtlookMore();
      }
    });
    // The button id btn_book is routed to a method named order, so the names do not match here.
    view = finder.findRequiredView(source, R.id.btn_book, "method 'order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the three click listeners stay on their views and
    // still hold target.
    target.title = null;
    target.logo = null;
    target.txtName = null;
    target.txtSign = null;
    target.txtIntroduce = null;
    target.txtCollect = null;
    target.txtLocation = null;
    target.txtPrice = null;
    target.txtBackground = null;
    target.txtCrowd = null;
    target.txtAvgScore = null;
    target.viewDetail = null;
    target.txtCrowdLabel = null;
    target.listview = null;
    target.txtFavorate = null;
    target.checkBox = null;
    target.txtNameMessage = null;
  }
}
