/*
 * Fills ServiceObjectFragment's fields from its inflated root and routes taps. Item taps on the
 * two customer lists go to onItemClick, and taps on five other views go to onClick. Each view with
 * a listener is kept in a private field of this binding, so unbind can detach the listener after
 * the fragment fields are nulled. The list listeners are plain item-click listeners, while the
 * other five are debounced. unbind may run only once, after the constructor.
 */
package com.telvafen.servicestaff.main.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.AutoListView;

/**
 * ButterKnife binding for ServiceObjectFragment. It fills the fragment's views from
 * fragment_serviceobject and routes the toolbar and tab clicks to onClick.
 */
public class ServiceObjectFragment_ViewBinding implements Unbinder {
  /**
   * Every listener captures the constructor's final parameter, not this field, so clearing it does
   * not stop a listener that is still attached.
   */
  private ServiceObjectFragment target;

  /**
   * Kept views for the two lists. unbind needs them to drop the item-click listeners after the
   * fragment's list fields are cleared.
   */
  private View alAllCustomerView;

  private View alCollectCustomerView;

  private View rlCollectView;

  private View rlObjectAllView;

  private View civLeftView;

  private View civRightView;

  private View imgSecondView;

  /**
   * A fragment binds against its inflated root, so only this constructor exists. Every id below
   * must be in that root.
   */
  public ServiceObjectFragment_ViewBinding(final ServiceObjectFragment target, View source) {
    this.target = target;

    View view;
    // The list is found once and type-checked as AutoListView for the field. It is then cast to
    // AdapterView to attach the listener, so binding throws a ClassCastException if the view is
    // not an AdapterView.
    view = Utils.findRequiredView(source, R.id.al_all_customer, "field 'alAllCustomer' and method 'onItemClick'");
    target.alAllCustomer = Utils.castView(view, R.id.al_all_customer, "field 'alAllCustomer'", AutoListView.class);
    alAllCustomerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Item taps are not debounced. Parent, row view, position and row id are passed on
      // unchanged, so onItemClick can use the parent to tell which of the two lists was tapped.
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_collect_customer, "field 'alCollectCustomer' and method 'onItemClick'");
    target.alCollectCustomer = Utils.castView(view, R.id.al_collect_customer, "field 'alCollectCustomer'", AutoListView.class);
    alCollectCustomerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // These two are bound as plain View with no type check, so any view type at those ids is
    // accepted.
    target.vCollect = Utils.findRequiredView(source, R.id.vw_collect, "field 'vCollect'");
    target.vAll = Utils.findRequiredView(source, R.id.vw_all, "field 'vAll'");
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvObjectAll = Utils.findRequiredViewAsType(source, R.id.tv_object_all, "field 'tvObjectAll'", TextView.class);
    target.ll_subheading = Utils.findRequiredViewAsType(source, R.id.ll_subheading, "field 'll_subheading'", LinearLayout.class);
    // The two tab rows both go to the same onClick method as the toolbar icons.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_object_all, "field 'rlObjectAll' and method 'onClick'");
    target.rlObjectAll = Utils.castView(view, R.id.rl_object_all, "field 'rlObjectAll'", RelativeLayout.class);
    rlObjectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
    target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ImageView.class);
    civLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ImageView.class);
    civRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_second, "field 'imgSecond' and method 'onClick'");
    target.imgSecond = Utils.castView(view, R.id.img_second, "field 'imgSecond'", ImageView.class);
    imgSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids are camel-case (tv_titleName, iv_msgDot), unlike tv_title_name and iv_message_dot
    // in the other fragments. The layout must define these exact ids, or binding throws.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_msgDot, "field 'ivMessageDot'", ImageView.class);
    // Empty-state views are required like the rest, so a layout without them fails at binding time
    // rather than when the list turns out empty.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
    target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'noDataTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceObjectFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields set in the constructor are nulled. Any use of them by the fragment
    // after unbind fails with a NullPointerException.
    target.alAllCustomer = null;
    target.alCollectCustomer = null;
    target.vCollect = null;
    target.vAll = null;
    target.tvCollect = null;
    target.tvObjectAll = null;
    target.ll_subheading = null;
    target.rlCollect = null;
    target.rlObjectAll = null;
    target.toolbar = null;
    target.civLeft = null;
    target.civRight = null;
    target.imgSecond = null;
    target.tvTitleName = null;
    target.ivMessageDot = null;
    target.llNoData = null;
    target.noDataTextView = null;

    // Listeners are removed through the kept views, since the fields are already null.
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlObjectAllView.setOnClickListener(null);
    rlObjectAllView = null;
    civLeftView.setOnClickListener(null);
    civLeftView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
    imgSecondView.setOnClickListener(null);
    imgSecondView = null;
    ((AdapterView<?>) alCollectCustomerView).setOnItemClickListener(null);
    alCollectCustomerView = null;
    ((AdapterView<?>) alAllCustomerView).setOnItemClickListener(null);
    alAllCustomerView = null;
  }
}
