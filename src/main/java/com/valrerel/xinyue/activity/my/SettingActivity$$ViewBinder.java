/*
 * Connects the settings layout to SettingActivity. Two text views are looked up and stored in
 * fields, and five views get debounced click listeners that call aboutUs, feedBack, score,
 * checkVersion and logout. unbind clears only the two stored fields, since the clickable views are
 * not kept as fields.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.a_f_edition, "field 'a_f_edition'");
    target.a_f_edition = finder.castView(view, R.id.a_f_edition, "field 'a_f_edition'");
    // Each lookup fails if the id is absent from the layout, and the message names the method that
    // needed it.
    view = finder.findRequiredView(source, R.id.a_f_aboutus, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.view_feedback, "method 'feedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedBack();
      }
    });
    // The a_f_linkus id is wired to score, not to a method named after it, so this mapping has to
    // be kept if either side is renamed.
    view = finder.findRequiredView(source, R.id.a_f_linkus, "method 'score'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score();
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "method 'checkVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.a_f_edition = null;
  }
}
