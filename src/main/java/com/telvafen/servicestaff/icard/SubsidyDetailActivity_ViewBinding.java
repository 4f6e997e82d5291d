/*
 * Binds SubsidyDetailActivity's five annotated view fields by id and wires the status row's taps
 * to the activity's OnClick. unbind clears the fields and detaches that listener. It can run once;
 * a second call throws.
 */
package com.telvafen.servicestaff.icard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

public class SubsidyDetailActivity_ViewBinding implements Unbinder {
  private SubsidyDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the status row.
   */
  private View llSubsidyStateView;

  @UiThread
  public SubsidyDetailActivity_ViewBinding(SubsidyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubsidyDetailActivity_ViewBinding(final SubsidyDetailActivity target, View source) {
    this.target = target;

    target.tvSubsidyMoney = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_money, "field 'tvSubsidyMoney'", TextView.class);
    target.tvSubsidyName = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_name, "field 'tvSubsidyName'", TextView.class);
    target.tvSubsidyState = Utils.findRequiredViewAsType(source, R.id.tv_subsidy_state, "field 'tvSubsidyState'", TextView.class);
    target.rvSubsidyDetail = Utils.findRequiredViewAsType(source, R.id.rv_subsidy_detail, "field 'rvSubsidyDetail'", RecyclerView.class);
    target.smRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'smRefresh'", SmartRefreshLayout.class);
    View view;
    // Looked up without a type because only its clicks are used; the message names the method the
    // row drives.
    view = Utils.findRequiredView(source, R.id.ll_subsidy_state, "method 'OnClick'");
    llSubsidyStateView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap opens the status list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubsidyDetailActivity target = this.target;
    // target is nulled first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubsidyMoney = null;
    target.tvSubsidyName = null;
    target.tvSubsidyState = null;
    target.rvSubsidyDetail = null;
    target.smRefresh = null;

    // The listener captures target, so removing it stops the view from keeping the activity alive
    // after unbinding.
    llSubsidyStateView.setOnClickListener(null);
    llSubsidyStateView = null;
  }
}
