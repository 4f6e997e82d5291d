/*
 * Binds ComplectdSeveDialog's views. Each view is looked up by id in a root view and assigned into
 * the dialog's package-visible fields. Both buttons are wired to the dialog's onClick through
 * debouncing listeners. unbind clears every field and listener and may run only once.
 */
package com.telvafen.servicestaff.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class ComplectdSeveDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ComplectdSeveDialog target;

  /**
   * Kept so unbind can detach the listener it installed.
   */
  private View btnCloseView;

  private View btnSureView;

  public ComplectdSeveDialog_ViewBinding(ComplectdSeveDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ComplectdSeveDialog_ViewBinding(final ComplectdSeveDialog target, View source) {
    this.target = target;

    target.tvWorkNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_number, "field 'tvWorkNumber'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvItemServeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_serve_count, "field 'tvItemServeCount'", TextView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.tvItemServeHours = Utils.findRequiredViewAsType(source, R.id.tv_item_serve_hours, "field 'tvItemServeHours'", TextView.class);
    // findRequiredView throws when the id is absent, naming the field and method in the message.
    View view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    btnCloseView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the close button; the local view variable is reused.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ComplectdSeveDialog target = this.target;
    // A second call fails here instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkNumber = null;
    target.tvItemTime = null;
    target.tvTotalMoney = null;
    target.tvItemServeCount = null;
    target.tvItemCount = null;
    target.tvItemServeHours = null;
    target.btnClose = null;
    target.btnSure = null;
    target.llBottom = null;
    target.llDialog = null;

    // Removing the listeners stops the button views from keeping a reference to the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
