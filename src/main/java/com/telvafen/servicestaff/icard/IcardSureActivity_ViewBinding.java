/*
 * Binds fourteen view fields of IcardSureActivity by id and routes clicks on the pay button and
 * the ll_tip4 row to its onClick. Both listeners are DebouncingOnClickListener instances, which
 * drop a repeated tap arriving before the previous click has been handled. The one-argument
 * constructor searches from the window's decor view. unbind nulls every field and detaches both
 * listeners, so the views no longer point back to the activity.
 */
package com.telvafen.servicestaff.icard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class IcardSureActivity_ViewBinding implements Unbinder {
  private IcardSureActivity target;

  /**
   * Kept so unbind can detach the listeners; ll_tip4 has no field in the activity at all.
   */
  private View tvPaySureView;
  private View llTip4View;

  public IcardSureActivity_ViewBinding(IcardSureActivity target) {
    // The decor view is only usable as a search root after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public IcardSureActivity_ViewBinding(final IcardSureActivity target, View source) {
    this.target = target;

    target.tvObjectName = Utils.findRequiredViewAsType(source, R.id.tv_object_name, "field 'tvObjectName'", TextView.class);
    target.tvObjectSex = Utils.findRequiredViewAsType(source, R.id.tv_object_sex, "field 'tvObjectSex'", TextView.class);
    target.tvObjectAge = Utils.findRequiredViewAsType(source, R.id.tv_object_age, "field 'tvObjectAge'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvPayStyle = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tvPayStyle'", TextView.class);
    target.tvSubsidy = Utils.findRequiredViewAsType(source, R.id.tv_subsidy, "field 'tvSubsidy'", TextView.class);
    // The pay button is both a field and a click source, so it is found once and then cast, rather
    // than looked up twice.
    View view = Utils.findRequiredView(source, R.id.tv_pay_sure, "field 'tvPaySure' and method 'onClick'");
    target.tvPaySure = Utils.castView(view, R.id.tv_pay_sure, "field 'tvPaySure'", TextView.class);
    tvPaySureView = view;
    // onClick switches on the view id, so the pay button's id selects the start-payment branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", LinearLayout.class);
    target.tvSubsidyMoney = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_money, "field 'tvSubsidyMoney'", TextView.class);
    target.llSubsidyMoney = Utils.findRequiredViewAsType(source, R.id.ll_subsidy_money, "field 'llSubsidyMoney'", LinearLayout.class);
    // vAge is used only for visibility, so it is bound as a plain View without a type check.
    target.vAge = Utils.findRequiredView(source, R.id.v_age, "field 'vAge'");
    // This row has only a click binding; its id selects the subsidy-lookup branch of onClick.
    view = Utils.findRequiredView(source, R.id.ll_tip4, "method 'onClick'");
    llTip4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IcardSureActivity target = this.target;
    // A second unbind throws, because the target was dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvObjectName = null;
    target.tvObjectSex = null;
    target.tvObjectAge = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvOrderCount = null;
    target.tvOrderMoney = null;
    target.tvPayStyle = null;
    target.tvSubsidy = null;
    target.tvPaySure = null;
    target.rlItem = null;
    target.tvSubsidyMoney = null;
    target.llSubsidyMoney = null;
    target.vAge = null;

    // Removing the listeners stops the anonymous listeners from holding the activity after unbind.
    tvPaySureView.setOnClickListener(null);
    tvPaySureView = null;
    llTip4View.setOnClickListener(null);
    llTip4View = null;
  }
}
