/*
 * Connects a MoneyResultDialog to its views. The constructor finds each required id in source and
 * casts it into the matching dialog field. btn_close and btn_sure get listeners that forward to
 * target.onClick, and those two views are kept for later. unbind nulls every field it set,
 * detaches both listeners and may run only once.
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

/**
 * ButterKnife binding for MoneyResultDialog: its views from dialog_later_money, with both buttons
 * routed through debouncing listeners to target.onClick.
 */
public class MoneyResultDialog_ViewBinding implements Unbinder {
  private MoneyResultDialog target;

  private View btnCloseView;
  private View btnSureView;

  public MoneyResultDialog_ViewBinding(MoneyResultDialog target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view that is not of the expected type, throws here with the quoted field
   * name in the message.
   */
  public MoneyResultDialog_ViewBinding(final MoneyResultDialog target, View source) {
    this.target = target;

    View view;
    target.tvMoneyTip1 = Utils.findRequiredViewAsType(source, R.id.tv_money_tip1, "field 'tvMoneyTip1'", TextView.class);
    target.tvMoneyTip2 = Utils.findRequiredViewAsType(source, R.id.tv_money_tip2, "field 'tvMoneyTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    // The view is kept apart from the field so unbind can still reach the button after
    // target.btnClose is nulled.
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // Debouncing drops a click that follows another too quickly, so a double tap on confirm calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    MoneyResultDialog target = this.target;
    // Clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A binding added above needs a matching
    // line here.
    target.tvMoneyTip1 = null;
    target.tvMoneyTip2 = null;
    target.btnClose = null;
    target.btnSure = null;
    target.llBottom = null;
    target.llDialog = null;
    target.tvBalance = null;

    // Listeners are cleared so the buttons no longer hold the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
