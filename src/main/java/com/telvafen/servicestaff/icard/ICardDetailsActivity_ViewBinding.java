/*
 * Connects ICardDetailsActivity's view fields to views found by id under a source view, using
 * ButterKnife helpers. It routes clicks on cl_card_info, tv_copy and tv_check_card to the
 * activity's onViewClicked. It keeps those three clickable views so that unbind can remove their
 * listeners after nulling every field.
 */
package com.telvafen.servicestaff.icard;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class ICardDetailsActivity_ViewBinding implements Unbinder {
  private ICardDetailsActivity target;

  private View clCardInfoView;

  private View tvCopyView;

  private View tvCheckCardView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be in
   * place when this runs.
   */
  public ICardDetailsActivity_ViewBinding(ICardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ICardDetailsActivity_ViewBinding(final ICardDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type. The quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvIdCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_id_card_title, "field 'tvIdCardTitle'", TextView.class);
    target.tvIdCardNo = Utils.findRequiredViewAsType(source, R.id.tv_id_card_no, "field 'tvIdCardNo'", TextView.class);
    target.tvTelTitle = Utils.findRequiredViewAsType(source, R.id.tv_tel_title, "field 'tvTelTitle'", TextView.class);
    target.tvTelNo = Utils.findRequiredViewAsType(source, R.id.tv_tel_no, "field 'tvTelNo'", TextView.class);
    target.imvNext = Utils.findRequiredViewAsType(source, R.id.imv_next, "field 'imvNext'", ImageView.class);
    // A clickable view is found as a plain View, cast separately for the field, and also kept in
    // its own field so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.cl_card_info, "field 'clCardInfo' and method 'onViewClicked'");
    target.clCardInfo = Utils.castView(view, R.id.cl_card_info, "field 'clCardInfo'", ConstraintLayout.class);
    clCardInfoView = view;
    // DebouncingOnClickListener turns rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imvStatus = Utils.findRequiredViewAsType(source, R.id.imv_status, "field 'imvStatus'", ImageView.class);
    target.tvCardNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_no_title, "field 'tvCardNoTitle'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_card, "field 'tvCheckCard' and method 'onViewClicked'");
    target.tvCheckCard = Utils.castView(view, R.id.tv_check_card, "field 'tvCheckCard'", TextView.class);
    tvCheckCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clCardBar = Utils.findRequiredViewAsType(source, R.id.cl_card_bar, "field 'clCardBar'", ConstraintLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.listCardStatus = Utils.findRequiredViewAsType(source, R.id.list_card_status, "field 'listCardStatus'", LinearLayout.class);
    // splitLine is typed as a plain View, so no type cast is needed.
    target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    target.nfcNoData = Utils.findRequiredViewAsType(source, R.id.nfc_no_data, "field 'nfcNoData'", Group.class);
    target.scrollViewCard = Utils.findRequiredViewAsType(source, R.id.scroll_card, "field 'scrollViewCard'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ICardDetailsActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a failure partway through still leaves
    // the binding marked as used.
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvIdCardTitle = null;
    target.tvIdCardNo = null;
    target.tvTelTitle = null;
    target.tvTelNo = null;
    target.imvNext = null;
    target.clCardInfo = null;
    target.imvStatus = null;
    target.tvCardNoTitle = null;
    target.tvCardNo = null;
    target.tvCopy = null;
    target.tvCheckCard = null;
    target.clCardBar = null;
    target.noData = null;
    target.listCardStatus = null;
    target.splitLine = null;
    target.nfcNoData = null;
    target.scrollViewCard = null;

    // The listeners are removed as well, so the views no longer hold a reference to the activity
    // through their click handlers.
    clCardInfoView.setOnClickListener(null);
    clCardInfoView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvCheckCardView.setOnClickListener(null);
    tvCheckCardView = null;
  }
}
