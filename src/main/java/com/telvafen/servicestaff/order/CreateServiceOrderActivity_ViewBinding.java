/*
 * Binds the view fields of CreateServiceOrderActivity to layout views by id, and routes clicks on
 * five of those views to its single onClick method. Lookups go through ButterKnife's Utils, which
 * throws when a required id is missing or the view has the wrong type, so the layout must contain
 * every id used here. The click listeners are DebouncingOnClickListener instances, which drop
 * rapid repeated clicks. The clickable views are kept in their own fields so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class CreateServiceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds it null and throws.
   */
  private CreateServiceOrderActivity target;

  /**
   * Held only so that unbind can remove this view's click listener; the same applies to the four
   * view fields below.
   */
  private View viewTvRight;

  private View viewLlObjecrAddr;

  private View viewLlOldMenCard;

  private View viewLlServiceTime;

  private View viewRlServiceObject;

  public CreateServiceOrderActivity_ViewBinding(CreateServiceOrderActivity target) {
    // Searches the whole window, starting from the decor view, for the ids bound below.
    this(target, target.getWindow().getDecorView());
  }

  public CreateServiceOrderActivity_ViewBinding(final CreateServiceOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ImageView.class);
    // This view is both a field and a click source, so it is found as a plain View first, then
    // cast and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener forwards to the same onClick method, which picks its action by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    target.tvCalendarTime = Utils.findRequiredViewAsType(source, R.id.tv_calendar_time, "field 'tvCalendarTime'", TextView.class);
    target.tvObjectName = Utils.findRequiredViewAsType(source, R.id.tv_object_name, "field 'tvObjectName'", TextView.class);
    target.tvObjectSex = Utils.findRequiredViewAsType(source, R.id.tv_object_sex, "field 'tvObjectSex'", TextView.class);
    target.tvObjectAge = Utils.findRequiredViewAsType(source, R.id.tv_object_age, "field 'tvObjectAge'", TextView.class);
    target.tvObjectPhone = Utils.findRequiredViewAsType(source, R.id.tv_object_phone, "field 'tvObjectPhone'", TextView.class);
    target.tvServiceAddr = Utils.findRequiredViewAsType(source, R.id.tv_service_addr, "field 'tvServiceAddr'", TextView.class);
    target.tvPleaseChoice = Utils.findRequiredViewAsType(source, R.id.tv_please_choice, "field 'tvPleaseChoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_objecr_addr, "field 'llObjecrAddr' and method 'onClick'");
    target.llObjecrAddr = Utils.castView(view, R.id.ll_objecr_addr, "field 'llObjecrAddr'", LinearLayout.class);
    viewLlObjecrAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llObjecrInfo = Utils.findRequiredViewAsType(source, R.id.ll_objecr_info, "field 'llObjecrInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_old_men_card, "field 'llOldMenCard' and method 'onClick'");
    target.llOldMenCard = Utils.castView(view, R.id.ll_old_men_card, "field 'llOldMenCard'", LinearLayout.class);
    viewLlOldMenCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOldMenCard = Utils.findRequiredViewAsType(source, R.id.tv_old_men_card, "field 'tvOldMenCard'", TextView.class);
    target.imvOldMenCard = Utils.findRequiredViewAsType(source, R.id.imv_old_men_card, "field 'imvOldMenCard'", ImageView.class);
    // Bound without a cast because the llWorkingHours field is declared as a plain View.
    target.llWorkingHours = Utils.findRequiredView(source, R.id.ll_working_hours, "field 'llWorkingHours'");
    target.tvWorkingHours = Utils.findRequiredViewAsType(source, R.id.tv_working_hours, "field 'tvWorkingHours'", TextView.class);
    // This view and rl_service_object only get click listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_service_time, "method 'onClick'");
    viewLlServiceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service_object, "method 'onClick'");
    viewRlServiceObject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateServiceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.civLeft = null;
    target.tvRight = null;
    target.tvCalendarTime = null;
    target.tvObjectName = null;
    target.tvObjectSex = null;
    target.tvObjectAge = null;
    target.tvObjectPhone = null;
    target.tvServiceAddr = null;
    target.tvPleaseChoice = null;
    target.llObjecrAddr = null;
    target.llObjecrInfo = null;
    target.llOldMenCard = null;
    target.tvOldMenCard = null;
    target.imvOldMenCard = null;
    target.llWorkingHours = null;
    target.tvWorkingHours = null;

    // Detaching the listeners releases the anonymous classes, which hold a reference to the
    // activity.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLlObjecrAddr.setOnClickListener(null);
    viewLlObjecrAddr = null;
    viewLlOldMenCard.setOnClickListener(null);
    viewLlOldMenCard = null;
    viewLlServiceTime.setOnClickListener(null);
    viewLlServiceTime = null;
    viewRlServiceObject.setOnClickListener(null);
    viewRlServiceObject = null;
  }
}
