/*
 * Wires ChoiceServiceObjecActivity to its layout. The constructor finds each view by id, stores it
 * in the activity's fields and attaches click and item-click handlers; unbind nulls the fields and
 * detaches the handlers. The screen has two parallel sets of views, an "all" set and a "collect"
 * set, and each has a container, a text label, a plain view, a ListView and a SmartRefreshLayout.
 * Five views send clicks to the same onClick, and both lists share one onItemClick. Only views
 * that received a listener are also kept in this binder, so that unbind can detach them.
 */
package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

/**
 * Binds ChoiceServiceObjecActivity's views from fragment_serviceobject and routes the title bar
 * and tab clicks to its onClick.
 */
public class ChoiceServiceObjecActivity_ViewBinding implements Unbinder {
  /**
   * Only unbind reads this. Every listener captures the constructor's final parameter, so the
   * listeners, not this field, keep the activity reachable until they are detached.
   */
  private ChoiceServiceObjecActivity target;

  /**
   * Held so unbind can detach the item-click listener after the activity's alAllCustomer field has
   * already been nulled.
   */
  private View alAllCustomerView;

  private View alCollectCustomerView;

  private View civLeftView;
  private View civRightView;
  private View imgSecondView;
  private View rlObjectAllView;
  private View rlCollectView;

  public ChoiceServiceObjecActivity_ViewBinding(ChoiceServiceObjecActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils throws as soon as one id is missing or has the wrong class, so a failed bind leaves the
   * fields set before it in place and their listeners attached.
   */
  public ChoiceServiceObjecActivity_ViewBinding(final ChoiceServiceObjecActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout or has the wrong type, so every
    // field listed here must exist in fragment_serviceobject.
    // The field name toolbar does not follow the id fl_title.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'toolbar'", RelativeLayout.class);
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
    target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ImageView.class);
    civLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, so the activity can tell the five clickable views
        // apart only by that view's id or identity.
        target.onClick(p0);
      }
    });
    // The field name tvTitleName is bound to the id tv_titleName, not tv_title_name.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'tvTitleName'", TextView.class);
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
    // rlObjectAll and rlCollect are clickable containers; the label and the plain view that follow
    // each are bound as fields only.
    view = Utils.findRequiredView(source, R.id.rl_object_all, "field 'rlObjectAll' and method 'onClick'");
    target.rlObjectAll = Utils.castView(view, R.id.rl_object_all, "field 'rlObjectAll'", RelativeLayout.class);
    rlObjectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvObjectAll = Utils.findRequiredViewAsType(source, R.id.tv_object_all, "field 'tvObjectAll'", TextView.class);
    // vAll and vCollect are looked up without a cast, so any View class in the layout satisfies
    // them.
    target.vAll = Utils.findRequiredView(source, R.id.v_all, "field 'vAll'");
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.vCollect = Utils.findRequiredView(source, R.id.v_collect, "field 'vCollect'");
    view = Utils.findRequiredView(source, R.id.al_collect_customer, "field 'alCollectCustomer' and method 'onItemClick'");
    target.alCollectCustomer = Utils.castView(view, R.id.al_collect_customer, "field 'alCollectCustomer'", ListView.class);
    alCollectCustomerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Both lists forward to one onItemClick with the AdapterView as the first argument, which
        // lets the activity tell the collect list from the all list; p2 is the row position and p3
        // the row id.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_all_customer, "field 'alAllCustomer' and method 'onItemClick'");
    target.alAllCustomer = Utils.castView(view, R.id.al_all_customer, "field 'alAllCustomer'", ListView.class);
    alAllCustomerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // llNoData and the text under it are fields only; showing or hiding them is left to the
    // activity.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_noData, "field 'llNoData'", LinearLayout.class);
    // The empty-view text sits under the id tv_left, bound to the field noDataTextView.
    target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'noDataTextView'", TextView.class);
    target.ll_subheading = Utils.findRequiredViewAsType(source, R.id.ll_subheading, "field 'll_subheading'", LinearLayout.class);
    // The two SmartRefreshLayouts are bound as fields only, and no refresh listener is set here.
    target.srlCollect = Utils.findRequiredViewAsType(source, R.id.srl_collect, "field 'srlCollect'", SmartRefreshLayout.class);
    target.srlAll = Utils.findRequiredViewAsType(source, R.id.srl_all, "field 'srlAll'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceServiceObjecActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including those without listeners, so the activity holds no
    // views after unbind.
    target.toolbar = null;
    target.civLeft = null;
    target.tvTitleName = null;
    target.civRight = null;
    target.imgSecond = null;
    target.rlObjectAll = null;
    target.tvObjectAll = null;
    target.vAll = null;
    target.rlCollect = null;
    target.tvCollect = null;
    target.vCollect = null;
    target.alCollectCustomer = null;
    target.alAllCustomer = null;
    target.llNoData = null;
    target.noDataTextView = null;
    target.ll_subheading = null;
    target.srlCollect = null;
    target.srlAll = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    civLeftView.setOnClickListener(null);
    civLeftView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
    imgSecondView.setOnClickListener(null);
    imgSecondView = null;
    rlObjectAllView.setOnClickListener(null);
    rlObjectAllView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    ((AdapterView<?>) alCollectCustomerView).setOnItemClickListener(null);
    // The ListView item listeners are cleared through the AdapterView cast, the same type they
    // were set through.
    alCollectCustomerView = null;
    ((AdapterView<?>) alAllCustomerView).setOnItemClickListener(null);
    alAllCustomerView = null;
  }
}
