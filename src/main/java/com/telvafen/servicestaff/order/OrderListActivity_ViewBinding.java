/*
 * Connects OrderListActivity's fields to views in its layout and routes clicks on six of those
 * views to the activity's onClick method. The constructor looks up each view by id under a root
 * view and fills the activity fields. For each clickable view it also keeps its own reference and
 * sets a debouncing listener. unbind later clears both the activity fields and those listeners, so
 * this must be built after the layout is set and unbound at most once.
 */
package com.telvafen.servicestaff.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OrderListActivity target;

  /**
   * These clickable views are kept here only so that unbind can remove their listeners.
   */
  private View llAuditView;
  private View rlInAuditView;
  private View llNotApodtView;
  private View llEndView;
  private View civRightView;
  private View llNotCompletedView;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the quoted field description if the
    // id is missing from the layout or the view is not of the expected type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvNotCompleted = Utils.findRequiredViewAsType(source, R.id.tv_not_completed, "field 'tvNotCompleted'", TextView.class);
    target.vNotCompleted = Utils.findRequiredView(source, R.id.v_not_completed, "field 'vNotCompleted'");
    target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
    target.vAudit = Utils.findRequiredView(source, R.id.v_audit, "field 'vAudit'");
    // ll_audit both fills a field and gets a click listener, so the view is found once, cast for
    // the field and kept in llAuditView. The next three clickable rows follow the same pattern.
    view = Utils.findRequiredView(source, R.id.ll_audit, "field 'llAudit' and method 'onClick'");
    target.llAudit = Utils.castView(view, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    llAuditView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a fast double tap forwards only one click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInAudit = Utils.findRequiredViewAsType(source, R.id.tv_in_audit, "field 'tvInAudit'", TextView.class);
    target.vInAudit = Utils.findRequiredView(source, R.id.v_in_audit, "field 'vInAudit'");
    view = Utils.findRequiredView(source, R.id.rl_in_audit, "field 'rlInAudit' and method 'onClick'");
    target.rlInAudit = Utils.castView(view, R.id.rl_in_audit, "field 'rlInAudit'", LinearLayout.class);
    rlInAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotApodt = Utils.findRequiredViewAsType(source, R.id.tv_not_apodt, "field 'tvNotApodt'", TextView.class);
    target.vNotApodt = Utils.findRequiredView(source, R.id.v_not_apodt, "field 'vNotApodt'");
    view = Utils.findRequiredView(source, R.id.ll_not_apodt, "field 'llNotApodt' and method 'onClick'");
    target.llNotApodt = Utils.castView(view, R.id.ll_not_apodt, "field 'llNotApodt'", LinearLayout.class);
    llNotApodtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.vEnd = Utils.findRequiredView(source, R.id.v_end, "field 'vEnd'");
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'llEnd' and method 'onClick'");
    target.llEnd = Utils.castView(view, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    llEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInAuditFinish = Utils.findRequiredViewAsType(source, R.id.tv_in_audit_finish, "field 'tvInAuditFinish'", TextView.class);
    target.vpAllOrder = Utils.findRequiredViewAsType(source, R.id.vp_all_order, "field 'vpAllOrder'", ViewPager.class);
    // civ_right and ll_not_completed are bound only for the click method. No activity field holds
    // them, so they are found without a cast.
    view = Utils.findRequiredView(source, R.id.civ_right, "method 'onClick'");
    civRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_completed, "method 'onClick'");
    llNotCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout. After this the activity
    // must not touch any of them.
    target.progressBar = null;
    target.tvNotCompleted = null;
    target.vNotCompleted = null;
    target.tvAudit = null;
    target.vAudit = null;
    target.llAudit = null;
    target.tvInAudit = null;
    target.vInAudit = null;
    target.rlInAudit = null;
    target.tvNotApodt = null;
    target.vNotApodt = null;
    target.llNotApodt = null;
    target.tvEnd = null;
    target.vEnd = null;
    target.llEnd = null;
    target.tvInAuditFinish = null;
    target.vpAllOrder = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which keep a
    // reference to the activity.
    llAuditView.setOnClickListener(null);
    llAuditView = null;
    rlInAuditView.setOnClickListener(null);
    rlInAuditView = null;
    llNotApodtView.setOnClickListener(null);
    llNotApodtView = null;
    llEndView.setOnClickListener(null);
    llEndView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
    llNotCompletedView.setOnClickListener(null);
    llNotCompletedView = null;
  }
}
