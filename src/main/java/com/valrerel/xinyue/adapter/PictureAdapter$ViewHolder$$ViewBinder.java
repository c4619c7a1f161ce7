/*
 * Fills the two image widgets of a picture grid cell, imgSelect and imgDel, from the source view
 * by id when PictureAdapter.ViewHolder is constructed, and clears both on unbind. A missing id
 * makes bind fail instead of leaving a null field.
 */
package com.valrerel.xinyue.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class PictureAdapter$ViewHolder$$ViewBinder<T extends PictureAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgSelect, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.imgSelect, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.imgDel, "field 'imgDel'");
    target.imgDel = finder.castView(view, R.id.imgDel, "field 'imgDel'");
  }

  @Override public void unbind(T target) {
    target.imgSelect = null;
    target.imgDel = null;
  }
}
