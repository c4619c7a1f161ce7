/*
 * Connects an ExpertBookActivity to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching activity field, and attaches click listeners that
 * forward taps to the activity's handler methods; unbind clears those fields again. bind must run
 * before the activity touches any of these fields, because each one is null until then, and the
 * activity calls it right after setContentView.
 */
package com.valrerel.xinyue.activity.book;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

/**
 * Typed on T extending ExpertBookActivity, it reads and writes the activity's package-visible
 * fields directly, so those fields must stay non-private.
 */
public class ExpertBookActivity$$ViewBinder<T extends ExpertBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when source lacks the id,
    // so a layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.viewDescribtion, "field 'viewDescribtion'");
    target.viewDescribtion = finder.castView(view, R.id.viewDescribtion, "field 'viewDescribtion'");
    view = finder.findRequiredView(source, R.id.txtTypeDescribtion, "field 'txtTypeDescribtion'");
    target.txtTypeDescribtion = finder.castView(view, R.id.txtTypeDescribtion, "field 'txtTypeDescribtion'");
    view = finder.findRequiredView(source, R.id.viewCount, "field 'viewCount'");
    target.viewCount = finder.castView(view, R.id.viewCount, "field 'viewCount'");
    view = finder.findRequiredView(source, R.id.txtCount, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.txtCount, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.viewTime, "field 'viewTime'");
    target.viewTime = finder.castView(view, R.id.viewTime, "field 'viewTime'");
    // txtTime is both a field and a click target, so its description names both uses in case the
    // view is missing.
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime' and method 'setTitle'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap starts only one time request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.viewAddress, "field 'viewAddress'");
    target.viewAddress = finder.castView(view, R.id.viewAddress, "field 'viewAddress'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress' and method 'setTxtAddress'");
    target.txtAddress = finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTxtAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.viewVideoType, "field 'viewVideoType'");
    target.viewVideoType = finder.castView(view, R.id.viewVideoType, "field 'viewVideoType'");
    view = finder.findRequiredView(source, R.id.charge, "field 'charge'");
    target.charge = finder.castView(view, R.id.charge, "field 'charge'");
    view = finder.findRequiredView(source, R.id.rgSex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rgSex, "field 'rgSex'");
    // The four mode buttons and btn_book only get listeners here; word, phone, face and video also
    // go into buttons below.
    view = finder.findRequiredView(source, R.id.word, "method 'word'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.word();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "method 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone();
      }
    });
    view = finder.findRequiredView(source, R.id.face, "method 'face'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.face();
      }
    });
    // The video button forwards to the handler spelled vodeo.
    view = finder.findRequiredView(source, R.id.video, "method 'vodeo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vodeo();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_book, "method 'btn_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_book();
      }
    });
    // The same four ids are looked up again in the order word, phone, face, video. The activity
    // indexes this list by its type value 0 to 3, so reordering these ids changes which button
    // each mode highlights.
    target.buttons = ButterKnife.Finder.listOf(
        finder.<Button>findRequiredView(source, R.id.word, "field 'buttons'"), 
        finder.<Button>findRequiredView(source, R.id.phone, "field 'buttons'"), 
        finder.<Button>findRequiredView(source, R.id.face, "field 'buttons'"), 
        finder.<Button>findRequiredView(source, R.id.video, "field 'buttons'"));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still reference
    // target.
    target.title = null;
    target.viewDescribtion = null;
    target.txtTypeDescribtion = null;
    target.viewCount = null;
    target.txtCount = null;
    target.viewTime = null;
    target.txtTime = null;
    target.viewAddress = null;
    target.txtAddress = null;
    target.viewVideoType = null;
    target.charge = null;
    target.rgSex = null;
    target.buttons = null;
  }
}
