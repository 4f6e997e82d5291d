package com.telvafen.servicestaff.order.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

/**
 * ButterKnife binding for OrderInAuditFragment. It fills the fragment's views from
 * fragment_order_list and routes list item clicks to onItemClick.
 */
public class OrderInAuditFragment_ViewBinding implements Unbinder {
  private OrderInAuditFragment target;

  private View lvOrderListView;

  /**
   * A fragment binds against its inflated root, so only this constructor exists. Every id below
   * must be in that root.
   */
  public OrderInAuditFragment_ViewBinding(final OrderInAuditFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The list is both a bound field and the item-click source; it is kept in lvOrderListView so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList' and method 'onItemClick'");
    target.lvOrderList = Utils.castView(view, R.id.lv_order_list, "field 'lvOrderList'", ListView.class);
    lvOrderListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderInAuditFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.lvOrderList = null;
    target.llNoData = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    ((AdapterView<?>) lvOrderListView).setOnItemClickListener(null);
    lvOrderListView = null;
  }
}
