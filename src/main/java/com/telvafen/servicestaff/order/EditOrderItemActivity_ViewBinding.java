/*
 * Connects EditOrderItemActivity's annotated fields to views looked up by id in a root view, and
 * routes clicks on the confirm, delete and working-hours views to its onClick. Each required
 * lookup fails with the quoted field description if the id is missing or the view has the wrong
 * type. unbind reverses this once: it nulls the activity's fields, detaches the three click
 * listeners, and throws if called again.
 */
package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class EditOrderItemActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private EditOrderItemActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View tvRightView;
  private View tvDelectOrderItemView;
  private View workingHoursView;

  /**
   * Binds against the window's decor view, so the content layout must already be set when this
   * runs.
   */
  public EditOrderItemActivity_ViewBinding(EditOrderItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditOrderItemActivity_ViewBinding(final EditOrderItemActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm does not
    // fire onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", EditTextWithDel.class);
    target.etOrderPrice = Utils.findRequiredViewAsType(source, R.id.et_order_price, "field 'etOrderPrice'", EditTextWithDel.class);
    target.etOrderCount = Utils.findRequiredViewAsType(source, R.id.et_order_count, "field 'etOrderCount'", EditTextWithDel.class);
    target.etOrderTime = Utils.findRequiredViewAsType(source, R.id.et_order_time, "field 'etOrderTime'", EditTextWithDel.class);
    target.llOrderTime = Utils.findRequiredView(source, R.id.ll_order_time, "field 'llOrderTime'");
    view = Utils.findRequiredView(source, R.id.tv_delect_order_item, "field 'tvDelectOrderItem' and method 'onClick'");
    target.tvDelectOrderItem = Utils.castView(view, R.id.tv_delect_order_item, "field 'tvDelectOrderItem'", TextView.class);
    tvDelectOrderItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOrderPriceTip = Utils.findRequiredView(source, R.id.ll_order_price_tip, "field 'llOrderPriceTip'");
    target.etWorkTime = Utils.findRequiredViewAsType(source, R.id.et_working_hours, "field 'etWorkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_working_hours, "field 'workingHours' and method 'onClick'");
    target.workingHours = view;
    workingHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditOrderItemActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the listener views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.tvOrderName = null;
    target.etOrderPrice = null;
    target.etOrderCount = null;
    target.etOrderTime = null;
    target.llOrderTime = null;
    target.tvDelectOrderItem = null;
    target.llOrderPriceTip = null;
    target.etWorkTime = null;
    target.workingHours = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvDelectOrderItemView.setOnClickListener(null);
    tvDelectOrderItemView = null;
    workingHoursView.setOnClickListener(null);
    workingHoursView = null;
  }
}
