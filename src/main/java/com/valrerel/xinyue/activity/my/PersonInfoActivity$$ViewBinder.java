/*
 * Binds the title, avatar and nickname views of a PersonInfoActivity and routes clicks on the
 * avatar and on the name and password rows to its single onClick method, which tells them apart by
 * view id. Each listener is a DebouncingOnClickListener, which drops repeat clicks that arrive in
 * quick succession. The two row views are looked up only to attach listeners and are not stored,
 * so unbind clears just the three fields and leaves the listeners on the views.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.imgPerson, "field 'imgPerson' and method 'onClick'");
    target.imgPerson = finder.castView(view, R.id.imgPerson, "field 'imgPerson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtNickName, "field 'txtNickName'");
    target.txtNickName = finder.castView(view, R.id.txtNickName, "field 'txtNickName'");
    view = finder.findRequiredView(source, R.id.viewUpdateName, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewUpdatePwd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.imgPerson = null;
    target.txtNickName = null;
  }
}
