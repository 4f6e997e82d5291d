package com.telvafen.servicestaff.icard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

/**
 * Binds five view fields of PayResultActivity and sends debounced clicks on bt_ok to
 * onViewClicked. The one-argument constructor searches from the window's decor view. unbind nulls
 * the fields and removes the click listener.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View btOkView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ImageView.class);
    target.paySuccess = Utils.findRequiredViewAsType(source, R.id.pay_success, "field 'paySuccess'", TextView.class);
    target.payFail = Utils.findRequiredViewAsType(source, R.id.pay_fail, "field 'payFail'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // bt_ok is both a field and the click source, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", TextView.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civLeft = null;
    target.paySuccess = null;
    target.payFail = null;
    target.tvResult = null;
    target.btOk = null;

    // Detaching the listener stops it from holding the activity after unbind.
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
