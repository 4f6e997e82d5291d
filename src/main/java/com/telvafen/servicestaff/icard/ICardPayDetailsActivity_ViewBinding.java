/*
 * Connects all eighteen annotated fields of ICardPayDetailsActivity to views in its layout and
 * sends clicks on the three copy labels to onViewClicked. Each lookup fails immediately when the
 * id is missing or the view has the wrong type, so a layout change shows up at bind time rather
 * than later. unbind nulls every field, detaches the three listeners and refuses to run a second
 * time.
 */
package com.telvafen.servicestaff.icard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class ICardPayDetailsActivity_ViewBinding implements Unbinder {
  private ICardPayDetailsActivity target;

  /**
   * This field and the two below hold the clickable views so unbind can remove their listeners.
   */
  private View tvCopyView;

  private View tvOrderNoCopyView;

  private View tvWorkNoCopyView;

  @UiThread
  public ICardPayDetailsActivity_ViewBinding(ICardPayDetailsActivity target) {
    // The decor view serves as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICardPayDetailsActivity_ViewBinding(final ICardPayDetailsActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each of the three clickable labels.
    View view;
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ImageView.class);
    target.tvPayNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_no, "field 'tvPayNo'", TextView.class);
    // The lookup and the cast are done in two steps so the raw view can be kept for the listener;
    // findRequiredViewAsType does both at once for the other fields.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along so onViewClicked can branch on its id; all three labels
        // share this one method.
        target.onViewClicked(p0);
      }
    });
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvSubsidyType = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_type, "field 'tvSubsidyType'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_no_copy, "field 'tvOrderNoCopy' and method 'onViewClicked'");
    target.tvOrderNoCopy = Utils.castView(view, R.id.tv_order_no_copy, "field 'tvOrderNoCopy'", TextView.class);
    tvOrderNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServerObject = Utils.findRequiredViewAsType(source, R.id.tv_server_object, "field 'tvServerObject'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    target.tvWorkNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_number, "field 'tvWorkNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_work_no_copy, "field 'tvWorkNoCopy' and method 'onViewClicked'");
    target.tvWorkNoCopy = Utils.castView(view, R.id.tv_work_no_copy, "field 'tvWorkNoCopy'", TextView.class);
    tvWorkNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding fails if the rl_order view is not a LinearLayout, which addItem relies on when it
    // inserts rows.
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", LinearLayout.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ICardPayDetailsActivity target = this.target;
    // Clearing target first turns any second unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views after unbinding.
    target.civLeft = null;
    target.tvPayNo = null;
    target.tvCopy = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvSubsidyType = null;
    target.tvPayAmount = null;
    target.tvServer = null;
    target.imgStatus = null;
    target.tvOrderNo = null;
    target.tvOrderNoCopy = null;
    target.tvServerObject = null;
    target.tvServerTime = null;
    target.tvWorkNumber = null;
    target.tvWorkNoCopy = null;
    target.rlOrder = null;
    target.tvTotalNumber = null;
    target.tvTotalAmount = null;

    // Each anonymous listener captures the activity, so removing them breaks that reference from
    // the views. The held view fields are then cleared.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvOrderNoCopyView.setOnClickListener(null);
    tvOrderNoCopyView = null;
    tvWorkNoCopyView.setOnClickListener(null);
    tvWorkNoCopyView = null;
  }
}
