package com.telvafen.servicestaff.dispatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Binds the views of MoneyConfirmActivity and forwards their clicks and text changes to its
 * onClick and onTextChanged. unbind undoes each step.
 */
public class MoneyConfirmActivity_ViewBinding implements Unbinder {
  private MoneyConfirmActivity target;

  /**
   * Views that carry listeners are kept here as well as on the target, so unbind can still detach
   * their listeners after the target fields are cleared.
   */
  private View overstepMoneyView;
  private View overstepCountView;
  private View moneySureView;
  private View etContentView;
  private TextWatcher etContentTextWatcher;
  private View llOverMoneyView;
  private View llOverCountView;
  private View civMoneyHelpView;

  /**
   * Looks up every id under the window's decor view, so each bound id must exist somewhere in the
   * activity's content.
   */
  public MoneyConfirmActivity_ViewBinding(MoneyConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoneyConfirmActivity_ViewBinding(final MoneyConfirmActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, fails here with an exception quoting the given
    // description. Layout changes therefore show up at bind time.
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvAggregateAmount = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_amount, "field 'tvAggregateAmount'", TextView.class);
    target.tvAmountPaid = Utils.findRequiredViewAsType(source, R.id.tv_amount_paid, "field 'tvAmountPaid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_overstep_money, "field 'tvOverstepMoney' and method 'onClick'");
    target.tvOverstepMoney = Utils.castView(view, R.id.tv_overstep_money, "field 'tvOverstepMoney'", TextView.class);
    overstepMoneyView = view;
    // All click targets share one onClick, and the activity tells them apart by view id.
    // DebouncingOnClickListener keeps a single shared enabled flag, so a second tap on any bound
    // view is dropped until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_overstep_count, "field 'tvOverstepCount' and method 'onClick'");
    target.tvOverstepCount = Utils.castView(view, R.id.tv_overstep_count, "field 'tvOverstepCount'", TextView.class);
    overstepCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_money_sure, "field 'btnMoneySure' and method 'onClick'");
    target.btnMoneySure = Utils.castView(view, R.id.btn_money_sure, "field 'btnMoneySure'", TextView.class);
    moneySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditTextWithDel.class);
    etContentView = view;
    // Only onTextChanged is forwarded, and the other two callbacks are empty. The watcher instance
    // is kept so the same object can be removed in unbind.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditTextWithDel.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvServeNumber = Utils.findRequiredViewAsType(source, R.id.tv_serve_number, "field 'tvServeNumber'", TextView.class);
    target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
    target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", HorizontalScrollView.class);
    target.tvOverstepMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_overstep_money_value, "field 'tvOverstepMoneyValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_over_money, "field 'llOverMoney' and method 'onClick'");
    target.llOverMoney = Utils.castView(view, R.id.ll_over_money, "field 'llOverMoney'", LinearLayout.class);
    llOverMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOverstepCountValue = Utils.findRequiredViewAsType(source, R.id.tv_overstep_count_value, "field 'tvOverstepCountValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_over_count, "field 'llOverCount' and method 'onClick'");
    target.llOverCount = Utils.castView(view, R.id.ll_over_count, "field 'llOverCount'", LinearLayout.class);
    llOverCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the target. It is looked up only to carry the click.
    view = Utils.findRequiredView(source, R.id.civ_money_help, "method 'onClick'");
    civMoneyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyConfirmActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayState = null;
    target.tvOrderMoney = null;
    target.tvOrderCount = null;
    target.tvAggregateAmount = null;
    target.tvAmountPaid = null;
    target.tvOverstepMoney = null;
    target.tvOverstepCount = null;
    target.btnMoneySure = null;
    target.etContent = null;
    target.etNumber = null;
    target.tvCount = null;
    target.tvServeNumber = null;
    target.editLine = null;
    target.llAddImage = null;
    target.llImage = null;
    target.tvOverstepMoneyValue = null;
    target.llOverMoney = null;
    target.tvOverstepCountValue = null;
    target.llOverCount = null;

    // Detaching the listeners stops the views from holding the anonymous classes, which reach the
    // activity through the captured target.
    overstepMoneyView.setOnClickListener(null);
    overstepMoneyView = null;
    overstepCountView.setOnClickListener(null);
    overstepCountView = null;
    moneySureView.setOnClickListener(null);
    moneySureView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    llOverMoneyView.setOnClickListener(null);
    llOverMoneyView = null;
    llOverCountView.setOnClickListener(null);
    llOverCountView = null;
    civMoneyHelpView.setOnClickListener(null);
    civMoneyHelpView = null;
  }
}
