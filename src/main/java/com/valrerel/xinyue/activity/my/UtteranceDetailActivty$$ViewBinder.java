/*
 * Connects UtteranceDetailActivty to its layout. The title, time and content text views and the
 * logo image are found by id in the source, cast to each target field's type and stored. A missing
 * id, or a view of the wrong type, makes bind throw an error that names the field. unbind sets the
 * four fields back to null.
 */
package com.valrerel.xinyue.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

// Generated code from Butter Knife. Do not modify!
public class UtteranceDetailActivty$$ViewBinder<T extends UtteranceDetailActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.txtTime = null;
    target.txtContent = null;
    target.imgLogo = null;
  }
}
