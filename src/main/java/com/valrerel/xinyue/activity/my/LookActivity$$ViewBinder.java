/*
 * Binds eleven views of LookActivity: the expert avatar, six TextViews, the question layout, the
 * title, the list and the commit button. It also routes commit-button taps to the activity's
 * commit method. unbind nulls the same eleven fields.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class LookActivity$$ViewBinder<T extends LookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the given description, if the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txtDescription, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.txtCollect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.txtCollect, "field 'txtCollect'");
    view = finder.findRequiredView(source, R.id.txtLocation, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txtLocation, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.txtPrice, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txtPrice, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.viewQuestion, "field 'viewQuestion'");
    target.viewQuestion = finder.castView(view, R.id.viewQuestion, "field 'viewQuestion'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // One lookup serves both the btn_commit field and its click handler, so the description names
    // both for error messages.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    // The debouncing listener drops repeat taps that arrive while a click is still being handled,
    // which stops double submissions of commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  /**
   * The fields are cleared, but the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.picture = null;
    target.txtName = null;
    target.txtDescription = null;
    target.txtCollect = null;
    target.txtLocation = null;
    target.txtPrice = null;
    target.txtContent = null;
    target.viewQuestion = null;
    target.title = null;
    target.listView = null;
    target.btn_commit = null;
  }
}
