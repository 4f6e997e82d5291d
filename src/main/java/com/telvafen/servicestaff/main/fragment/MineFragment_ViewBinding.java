/*
 * Connects MineFragment to its inflated view: the constructor stores thirteen views in the
 * fragment's fields and attaches click handlers to civ_left, civ_right and rl_info, each
 * forwarding to the fragment's single onClick. unbind nulls the fields and detaches the three
 * listeners through the views kept here; calling it twice throws.
 */
package com.telvafen.servicestaff.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.CircleImageView;

/**
 * ButterKnife binding for MineFragment. It fills the fragment's views from fragment_mine and
 * routes the info row, message and settings clicks to onClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * rl_info has no field of its own, so this reference is the only way unbind can reach its
   * listener.
   */
  private View rlInfoView;

  /**
   * Also stored in target.civLeft, but that field is nulled before the listeners are removed, so a
   * separate copy is kept.
   */
  private View civLeftView;

  private View civRightView;

  /**
   * A fragment binds against its inflated root, so only this constructor exists. Every id below
   * must be in that root.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The head image must be a CircleImageView; a plain ImageView at this id makes the typed
    // lookup throw.
    target.tvMineHead = Utils.findRequiredViewAsType(source, R.id.tv_mine_head, "field 'tvMineHead'", CircleImageView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvRoleSex = Utils.findRequiredViewAsType(source, R.id.tv_role_sex, "field 'tvRoleSex'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.llMineName = Utils.findRequiredViewAsType(source, R.id.ll_mine_name, "field 'llMineName'", LinearLayout.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // One lookup serves both the field and the click, so the error text names both if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
    // castView checks the type on its own, so the message can point to the civLeft field when the
    // view is not an ImageView.
    target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ImageView.class);
    civLeftView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ImageView.class);
    civRightView = view;
    // Each view gets its own listener instance, but all of them call the same onClick, which must
    // branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'ivMessageDot'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgSecond'", ImageView.class);
    // rl_info has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target was nulled on the first call, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to these views after unbind.
    target.tvMineHead = null;
    target.tvRoleName = null;
    target.tvRoleSex = null;
    target.tvRole = null;
    target.llMineName = null;
    target.tvOrg = null;
    target.tvTel = null;
    target.tvTitleName = null;
    target.civLeft = null;
    target.civRight = null;
    target.ivMessageDot = null;
    target.toolbar = null;
    target.imgSecond = null;

    // Listeners are removed through the kept views, since the fields are already null.
    civLeftView.setOnClickListener(null);
    civLeftView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
  }
}
