/*
 * Links ServerObjectDetailsActivity to its layout. Each annotated view is looked up by id inside
 * the source view and stored in the matching activity field. findRequiredView and
 * findRequiredViewAsType throw if an id is missing or the view has the wrong type. Clicks on
 * tv_card_id, tv_collect and tv_left go through debouncing listeners that call onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.telvafen.servicestaff.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class ServerObjectDetailsActivity_ViewBinding implements Unbinder {
  private ServerObjectDetailsActivity target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can still
   * detach their listeners after the fields are nulled.
   */
  private View viewTvCardId;

  private View viewTvCollect;

  private View viewTvLeft;

  public ServerObjectDetailsActivity_ViewBinding(ServerObjectDetailsActivity target) {
    // With no source given, the window's decor view is searched, which holds the whole content
    // layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ServerObjectDetailsActivity_ViewBinding(final ServerObjectDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ImageView.class);
    target.tvDialogName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_name, "field 'tvDialogName'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvDialogSex = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sex, "field 'tvDialogSex'", TextView.class);
    target.tvDialogAge = Utils.findRequiredViewAsType(source, R.id.tv_dialog_age, "field 'tvDialogAge'", TextView.class);
    target.tvDialogCount = Utils.findRequiredViewAsType(source, R.id.tv_dialog_count, "field 'tvDialogCount'", TextView.class);
    target.tvDialogRemark = Utils.findRequiredViewAsType(source, R.id.tv_dialog_remark, "field 'tvDialogRemark'", TextView.class);
    target.tvDialogTel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tel, "field 'tvDialogTel'", TextView.class);
    target.tvDialogAddr = Utils.findRequiredViewAsType(source, R.id.tv_dialog_addr, "field 'tvDialogAddr'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'tvIdNo'", TextView.class);
    // Looked up first as a plain View so the same reference can be cast into the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_card_id, "field 'tvCardId' and method 'onViewClicked'");
    target.tvCardId = Utils.castView(view, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    viewTvCardId = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap does not, for example, send two collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noCard = Utils.findRequiredViewAsType(source, R.id.no_card, "field 'noCard'", TextView.class);
    // tv_left has no field and is bound only for its click, which makes onViewClicked call
    // finish().
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerObjectDetailsActivity target = this.target;
    // target is set to null below, so a second unbind call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civLeft = null;
    target.tvDialogName = null;
    target.llBottom = null;
    target.tvDialogSex = null;
    target.tvDialogAge = null;
    target.tvDialogCount = null;
    target.tvDialogRemark = null;
    target.tvDialogTel = null;
    target.tvDialogAddr = null;
    target.tvIdNo = null;
    target.tvCardId = null;
    target.scroll = null;
    target.tvCollect = null;
    target.noCard = null;

    // Removing the listeners stops the anonymous classes, which hold target, from keeping the
    // activity reachable through its views.
    viewTvCardId.setOnClickListener(null);
    viewTvCardId = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
  }
}
