/*
 * Connects SearchCustomActivity's view fields to views in its layout by id and wires its click
 * handlers. The search button goes through a debouncing listener to onClick, and the history and
 * result lists forward item taps to onHistoryItemClick and onCustomerSearch. unbind clears the
 * fields and listeners, and it may run only once per binding.
 */
package com.telvafen.servicestaff.customer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Holds the target and the three views that carry listeners, so unbind can detach exactly those
 * listeners.
 */
public class SearchCustomActivity_ViewBinding implements Unbinder {
  private SearchCustomActivity target;

  private View tvSearchClickView;

  private View lvHistorySearchItemView;

  private View lvCustomerSearchItemView;

  /**
   * Binds against the activity window's decor view, so every id is looked up in the whole content
   * hierarchy.
   */
  public SearchCustomActivity_ViewBinding(SearchCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCustomActivity_ViewBinding(final SearchCustomActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is missing or the view has
    // the wrong type, so layout changes break here at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etCustomerSearch = Utils.findRequiredViewAsType(source, R.id.et_customer_search, "field 'etCustomerSearch'", EditTextWithDel.class);
    target.llCustomerSearch = Utils.findRequiredViewAsType(source, R.id.ll_customer_search, "field 'llCustomerSearch'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // double tap does not send two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSearchRecord = Utils.findRequiredViewAsType(source, R.id.tv_search_record, "field 'tvSearchRecord'", TextView.class);
    // The same view object is kept as the list field and in lvHistorySearchItemView, so unbind can
    // later remove its item listener.
    view = Utils.findRequiredView(source, R.id.lv_history_search, "field 'lvHistorySearch' and method 'onHistoryItemClick'");
    target.lvHistorySearch = Utils.castView(view, R.id.lv_history_search, "field 'lvHistorySearch'", ListView.class);
    lvHistorySearchItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onHistoryItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_customer_search, "field 'lvCustomerSearch' and method 'onCustomerSearch'");
    target.lvCustomerSearch = Utils.castView(view, R.id.lv_customer_search, "field 'lvCustomerSearch'", ListView.class);
    lvCustomerSearchItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onCustomerSearch(p0, p1, p2, p3);
      }
    });
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.sm_refresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'sm_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchCustomActivity target = this.target;
    // A second unbind throws, because target is set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etCustomerSearch = null;
    target.llCustomerSearch = null;
    target.tvSearch = null;
    target.tvSearchRecord = null;
    target.lvHistorySearch = null;
    target.lvCustomerSearch = null;
    target.tvSearchResult = null;
    target.llSearchResult = null;
    target.vDivider = null;
    target.sm_refresh = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    ((AdapterView<?>) lvHistorySearchItemView).setOnItemClickListener(null);
    lvHistorySearchItemView = null;
    ((AdapterView<?>) lvCustomerSearchItemView).setOnItemClickListener(null);
    lvCustomerSearchItemView = null;
  }
}
