/*
 * Fills CalendarFragment's fields from its inflated root and sends taps on six views to the
 * fragment's one onClick method. Each clickable view is found once and kept in a private field of
 * this binding. The same view is type-checked into the fragment field where there is one, and
 * given a debounced listener. unbind must follow the constructor and run at most once. It nulls
 * every fragment field first, then detaches the listeners through the kept views.
 */
package com.telvafen.servicestaff.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.necer.ncalendar.calendar.NCalendar;
import com.telvafen.servicestaff.R;

/**
 * ButterKnife binding for CalendarFragment. It fills the fragment's views from fragment_calendar
 * and routes the toolbar, month and create-order clicks to onClick.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Each listener calls the constructor's final
   * parameter rather than this field, so the listeners keep the fragment reachable until unbind
   * removes them.
   */
  private CalendarFragment target;

  /**
   * Kept only so unbind can reach each clickable view. tvCreateOrderView has no fragment field, so
   * this is the only reference to it.
   */
  private View ivBackView;

  private View ivNextView;

  private View civLeftView;

  private View civRightView;

  private View imgSecondView;

  private View tvCreateOrderView;

  /**
   * A fragment binds against its inflated root, so only this constructor exists. Every id below
   * must be in that root.
   */
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    target.rlvNcalendar = Utils.findRequiredViewAsType(source, R.id.rlv_ncalendar, "field 'rlvNcalendar'", RecyclerView.class);
    target.ncNcalendar = Utils.findRequiredViewAsType(source, R.id.nc_ncalendar, "field 'ncNcalendar'", NCalendar.class);
    // A view that has both a field and a handler is looked up once. castView then checks that it
    // is an ImageView before it goes into the field, and the untyped view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a handler use findRequiredViewAsType, which looks up the view and checks its
    // type in one step.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'ivMessageDot'", ImageView.class);
    // The toolbar field comes from the livefragment_toolbar id, not a toolbar id, so the layout
    // must use that exact id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.livefragment_toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
    target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ImageView.class);
    civLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ImageView.class);
    civRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // imgSecond is bound here with a click handler, while MineFragment binds the same id as a
    // plain field.
    view = Utils.findRequiredView(source, R.id.img_second, "field 'imgSecond' and method 'onClick'");
    target.imgSecond = Utils.castView(view, R.id.img_second, "field 'imgSecond'", ImageView.class);
    imgSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_create_order has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_create_order, "method 'onClick'");
    tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including the five that also have listeners.
    // Any use of them by the fragment after unbind fails with a NullPointerException.
    target.rlvNcalendar = null;
    target.ncNcalendar = null;
    target.ivBack = null;
    target.tvDate = null;
    target.ivNext = null;
    target.ivMessageDot = null;
    target.toolbar = null;
    target.civLeft = null;
    target.tvTitleName = null;
    target.civRight = null;
    target.imgSecond = null;

    // Listeners are removed through the kept views, since the fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    civLeftView.setOnClickListener(null);
    civLeftView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
    imgSecondView.setOnClickListener(null);
    imgSecondView = null;
    tvCreateOrderView.setOnClickListener(null);
    tvCreateOrderView = null;
  }
}
