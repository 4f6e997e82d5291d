/*
 * Binds the views of AddServiceItemActivity by id from a root view and routes clicks on three
 * views to its onClickView, using ButterKnife's helpers. The one-argument constructor uses the
 * activity window's decor view as the root, so the content layout must already be set. unbind
 * clears every bound field and listener, and throws if it is called a second time.
 */
package com.telvafen.servicestaff.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class AddServiceItemActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  private AddServiceItemActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View tvOptionsChoiceView;

  private View tvRightView;

  private View tvLeftView;

  public AddServiceItemActivity_ViewBinding(AddServiceItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddServiceItemActivity_ViewBinding(final AddServiceItemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // the layout must contain every one of these ids.
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.hsvCategory = Utils.findRequiredViewAsType(source, R.id.hsv_category, "field 'hsvCategory'", HorizontalScrollView.class);
    target.rlService = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rlService'", RecyclerView.class);
    target.llServiceObjItem = Utils.findRequiredView(source, R.id.ll_service_obj_item, "field 'llServiceObjItem'");
    target.noData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'noData'");
    target.workingHoursTips = Utils.findRequiredViewAsType(source, R.id.working_hours_tips, "field 'workingHoursTips'", LinearLayout.class);
    target.workingHours = Utils.findRequiredViewAsType(source, R.id.working_hours, "field 'workingHours'", TextView.class);
    target.rlServiceOptions = Utils.findRequiredViewAsType(source, R.id.rl_service_options, "field 'rlServiceOptions'", RecyclerView.class);
    target.tvOptionsName = Utils.findRequiredViewAsType(source, R.id.tv_options_name, "field 'tvOptionsName'", TextView.class);
    target.tvOptionsContent = Utils.findRequiredViewAsType(source, R.id.tv_options_content, "field 'tvOptionsContent'", TextView.class);
    target.tvOptionsPrice = Utils.findRequiredViewAsType(source, R.id.tv_options_price, "field 'tvOptionsPrice'", TextView.class);
    // tv_options_choice is the only clickable view that is also stored in a field of the activity.
    View view = Utils.findRequiredView(source, R.id.tv_options_choice, "field 'tvOptionsChoice' and method 'onClickView'");
    target.tvOptionsChoice = Utils.castView(view, R.id.tv_options_choice, "field 'tvOptionsChoice'", TextView.class);
    tvOptionsChoiceView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap posts the choice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llOptionsScrollView = Utils.findRequiredViewAsType(source, R.id.ll_options_scroll_view, "field 'llOptionsScrollView'", ScrollView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    // tv_right and tv_left are bound only for clicks; onClickView tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClickView'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClickView'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddServiceItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCategory = null;
    target.hsvCategory = null;
    target.rlService = null;
    target.llServiceObjItem = null;
    target.noData = null;
    target.workingHoursTips = null;
    target.workingHours = null;
    target.rlServiceOptions = null;
    target.tvOptionsName = null;
    target.tvOptionsContent = null;
    target.tvOptionsPrice = null;
    target.tvOptionsChoice = null;
    target.llOptionsScrollView = null;
    target.llOptions = null;

    tvOptionsChoiceView.setOnClickListener(null);
    tvOptionsChoiceView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
