/*
 * Wires one order list row to its holder: bind looks up each of the twelve row widgets by id in
 * the source view and stores it in the matching OrderAdapter.ViewHolder field, and unbind sets all
 * twelve back to null. The holder's constructor calls ButterKnife.bind, so the fields are filled
 * before getView uses them.
 */
package com.valrerel.xinyue.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valrerel.xinyue.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found with findRequiredView, which fails with an error naming the quoted field if
   * the layout lacks that id. castView then converts the found View to the field's declared type,
   * such as ImageView, Button or RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgType, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.imgType, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txtType, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txtType, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txtState, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.txtState, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txtExpert, "field 'txtExpert'");
    target.txtExpert = finder.castView(view, R.id.txtExpert, "field 'txtExpert'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtTimeLabel, "field 'txtTimeLabel'");
    target.txtTimeLabel = finder.castView(view, R.id.txtTimeLabel, "field 'txtTimeLabel'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txtAddressLabel, "field 'txtAddressLabel'");
    target.txtAddressLabel = finder.castView(view, R.id.txtAddressLabel, "field 'txtAddressLabel'");
    view = finder.findRequiredView(source, R.id.txtCharge, "field 'txtCharge'");
    target.txtCharge = finder.castView(view, R.id.txtCharge, "field 'txtCharge'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.viewButton, "field 'viewButton'");
    target.viewButton = finder.castView(view, R.id.viewButton, "field 'viewButton'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.imgType = null;
    target.txtType = null;
    target.txtState = null;
    target.txtExpert = null;
    target.txtTime = null;
    target.txtTimeLabel = null;
    target.txtAddress = null;
    target.txtAddressLabel = null;
    target.txtCharge = null;
    target.btn_ok = null;
    target.viewButton = null;
    target.btn_cancel = null;
  }
}
