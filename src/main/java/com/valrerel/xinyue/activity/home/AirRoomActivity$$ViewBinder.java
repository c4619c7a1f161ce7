/*
 * Connects AirRoomActivity's nine view fields to its layout and its two click handlers. bind finds
 * each view by id, casts it into the target field, and attaches debounced listeners that call
 * txtMarriage and commit. unbind nulls the nine fields.
 */
package com.valrerel.xinyue.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class AirRoomActivity$$ViewBinder<T extends com.valrerel.xinyue.activity.home.AirRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the layout lacks the id, so every view here
    // is required.
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
    target.txtAge = finder.castView(view, R.id.txtAge, "field 'txtAge'");
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtProfession, "field 'txtProfession'");
    target.txtProfession = finder.castView(view, R.id.txtProfession, "field 'txtProfession'");
    // The marriage view is both a field and a click target; its listener calls the activity's
    // txtMarriage, which opens the choice dialog.
    view = finder.findRequiredView(source, R.id.txtMarriage, "field 'txtMarriage' and method 'txtMarriage'");
    target.txtMarriage = finder.castView(view, R.id.txtMarriage, "field 'txtMarriage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtMarriage();
      }
    });
    view = finder.findRequiredView(source, R.id.txtSymptom, "field 'txtSymptom'");
    target.txtSymptom = finder.castView(view, R.id.txtSymptom, "field 'txtSymptom'");
    view = finder.findRequiredView(source, R.id.txtQuestion, "field 'txtQuestion'");
    target.txtQuestion = finder.castView(view, R.id.txtQuestion, "field 'txtQuestion'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // grid_view is bound to the field gridView, where the activity later sets the picture adapter.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    // commit is bound only as a method, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtAge = null;
    target.txtMobile = null;
    target.txtProfession = null;
    target.txtMarriage = null;
    target.txtSymptom = null;
    target.txtQuestion = null;
    target.title = null;
    target.gridView = null;
  }
}
