/*
 * Binds every view of a dynamic list row to its holder field and later releases them. bind looks
 * up each required view by id under source and casts it into the matching field of target; unbind
 * sets the same thirteen fields back to null.
 */
package com.valrerel.xinyue.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class DynamicAdapter$ViewHolder$$ViewBinder<T extends com.valrerel.xinyue.adapter.DynamicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view with the given id under source, then casts it to the field's
   * declared type. The quoted text names the field in the error ButterKnife raises when a required
   * view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avater, "field 'avater'");
    target.avater = finder.castView(view, R.id.avater, "field 'avater'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The id and the field name differ here: the view with id image_list fills noScrollGridView.
    view = finder.findRequiredView(source, R.id.image_list, "field 'noScrollGridView'");
    target.noScrollGridView = finder.castView(view, R.id.image_list, "field 'noScrollGridView'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.phraise, "field 'phraise'");
    target.phraise = finder.castView(view, R.id.phraise, "field 'phraise'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    // The view with id list_comment fills commentLayout.
    view = finder.findRequiredView(source, R.id.list_comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.list_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.memberLevel, "field 'memberLevel'");
    target.memberLevel = finder.castView(view, R.id.memberLevel, "field 'memberLevel'");
    view = finder.findRequiredView(source, R.id.imgExpert, "field 'imgExpert'");
    target.imgExpert = finder.castView(view, R.id.imgExpert, "field 'imgExpert'");
    view = finder.findRequiredView(source, R.id.txtCatName, "field 'txtCatName'");
    target.txtCatName = finder.castView(view, R.id.txtCatName, "field 'txtCatName'");
  }

  /**
   * Dropping every reference lets the row's views be freed once the holder no longer needs them.
   */
  @Override public void unbind(T target) {
    target.avater = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.noScrollGridView = null;
    target.comment = null;
    target.phraise = null;
    target.praise = null;
    target.commentLayout = null;
    target.delete = null;
    target.memberLevel = null;
    target.imgExpert = null;
    target.txtCatName = null;
  }
}
