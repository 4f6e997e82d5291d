/*
 * Binds DispatchListActivity's fields to the views of its layout by id and sends clicks on seven
 * of those views to the activity's onClick. The constructor fills the fields and attaches the
 * listeners. It keeps each clickable view in a field of its own so that unbind can later detach
 * that listener, clear every field on the activity and drop its reference to it. unbind may run
 * only once per binding.
 */
package com.telvafen.servicestaff.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class DispatchListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the binding was already
   * released.
   */
  private DispatchListActivity target;

  /**
   * Kept only so that unbind can remove the click listeners after the activity's own fields are
   * cleared.
   */
  private View screenBtnView;
  private View tvCompleteTimeStartView;
  private View tvCompleteTimeEndView;
  private View tvFilterStateView;
  private View tvCleanUpView;
  private View tvConfirmFilterView;
  private View civLeftView;

  @UiThread
  public DispatchListActivity_ViewBinding(DispatchListActivity target) {
    // Binding against the window's decor view looks the ids up in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DispatchListActivity_ViewBinding(final DispatchListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type, so a layout change shows up here instead of as a null field later.
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.screenToolBar = Utils.findRequiredViewAsType(source, R.id.screen_toolbar, "field 'screenToolBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.screen_btn, "field 'screenBtn' and method 'onClick'");
    target.screenBtn = Utils.castView(view, R.id.screen_btn, "field 'screenBtn'", TextView.class);
    screenBtnView = view;
    // DebouncingOnClickListener passes a click on only if no other debounced click was handled
    // just before it; every bound view forwards to the same onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dispatchList = Utils.findRequiredViewAsType(source, R.id.rv_dispatch_list, "field 'dispatchList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_time_start, "field 'tvCompleteTimeStart' and method 'onClick'");
    target.tvCompleteTimeStart = Utils.castView(view, R.id.tv_complete_time_start, "field 'tvCompleteTimeStart'", TextView.class);
    tvCompleteTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_time_end, "field 'tvCompleteTimeEnd' and method 'onClick'");
    target.tvCompleteTimeEnd = Utils.castView(view, R.id.tv_complete_time_end, "field 'tvCompleteTimeEnd'", TextView.class);
    tvCompleteTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_state, "field 'tvFilterState' and method 'onClick'");
    target.tvFilterState = Utils.castView(view, R.id.tv_filter_state, "field 'tvFilterState'", TextView.class);
    tvFilterStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etwSearchContent = Utils.findRequiredViewAsType(source, R.id.etw_search_content, "field 'etwSearchContent'", EditTextWithDel.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clean_up, "field 'tvCleanUp' and method 'onClick'");
    target.tvCleanUp = Utils.castView(view, R.id.tv_clean_up, "field 'tvCleanUp'", TextView.class);
    tvCleanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_filter, "field 'tvConfirmFilter' and method 'onClick'");
    target.tvConfirmFilter = Utils.castView(view, R.id.tv_confirm_filter, "field 'tvConfirmFilter'", TextView.class);
    tvConfirmFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFilterCondition = Utils.findRequiredViewAsType(source, R.id.ll_filter_condition, "field 'llFilterCondition'", LinearLayout.class);
    // The back icon is bound only for its click and has no field on the activity, which is why its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.civ_left, "method 'onClick'");
    civLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchListActivity target = this.target;
    // A second unbind fails here instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets its views be released while the activity object still
    // exists.
    target.tvStatistics = null;
    target.screenToolBar = null;
    target.screenBtn = null;
    target.dispatchList = null;
    target.refreshLayout = null;
    target.llNoData = null;
    target.tvCompleteTimeStart = null;
    target.tvCompleteTimeEnd = null;
    target.tvFilterState = null;
    target.etwSearchContent = null;
    target.llSearchContent = null;
    target.tvCleanUp = null;
    target.tvConfirmFilter = null;
    target.llFilterCondition = null;

    // Each listener holds a reference to target, so removing it breaks the link from the view back
    // to the activity.
    screenBtnView.setOnClickListener(null);
    screenBtnView = null;
    tvCompleteTimeStartView.setOnClickListener(null);
    tvCompleteTimeStartView = null;
    tvCompleteTimeEndView.setOnClickListener(null);
    tvCompleteTimeEndView = null;
    tvFilterStateView.setOnClickListener(null);
    tvFilterStateView = null;
    tvCleanUpView.setOnClickListener(null);
    tvCleanUpView = null;
    tvConfirmFilterView.setOnClickListener(null);
    tvConfirmFilterView = null;
    civLeftView.setOnClickListener(null);
    civLeftView = null;
  }
}
