/*
 * Binds MainActivity's pager, its two five-element tab lists and its five tab click areas. Each
 * click area gets a debouncing listener that calls the matching activity method, and each of those
 * methods selects one page. tabViews and txtViews are built in the fixed order main, scan, book,
 * community, person. MainActivity uses the list index as the page index, so this order must match
 * its fragment order. unbind nulls the pager and both lists.
 */
package com.valrerel.xinyue.activity.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named viewPager is bound from R.id.content; castView checks at runtime that the
    // view matches the field's type.
    view = finder.findRequiredView(source, R.id.content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewMain, "method 'mainPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPage();
      }
    });
    view = finder.findRequiredView(source, R.id.viewScan, "method 'product'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.product();
      }
    });
    view = finder.findRequiredView(source, R.id.viewBook, "method 'category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category();
      }
    });
    view = finder.findRequiredView(source, R.id.viewCommunity, "method 'find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.find();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPerson, "method 'managment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.managment();
      }
    });
    // listOf keeps argument order, so index 0 is the home tab and index 4 the personal tab,
    // matching pages 0 to 4.
    target.tabViews = ButterKnife.Finder.listOf(
        finder.<ImageButton>findRequiredView(source, R.id.main, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.scan, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.book, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.community, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.person, "field 'tabViews'"));
    target.txtViews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.txtMain, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtScan, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtBook, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtCommunity, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtPerson, "field 'txtViews'"));
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabViews = null;
    target.txtViews = null;
  }
}
