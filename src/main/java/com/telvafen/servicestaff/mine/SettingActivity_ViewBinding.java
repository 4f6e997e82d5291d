/*
 * Finds SettingActivity's back icon and version label and stores them in the activity. The back
 * icon and three more views that have no activity field each get a debouncing click listener that
 * calls the one onClick, which must tell them apart by the view passed in. Each clickable view is
 * also kept here, so unbind can remove its listener after the activity fields and target are
 * cleared. unbind may run only once; a second call throws IllegalStateException.
 */
package com.telvafen.servicestaff.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

/**
 * Binds SettingActivity's back icon and version label, and routes the back, change-password,
 * update and sign-out clicks to onClick. unbind clears them again.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewCivLeft;

  private View viewTvModifyPassword;

  private View viewTvAppUpdate;

  private View viewTvExit;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
    target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ImageView.class);
    viewCivLeft = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts after the first
    // click has run, and that gate is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if tv_app_version_name is missing or is not a TextView; the label gets no listener.
    target.tvAppVersionName = Utils.findRequiredViewAsType(source, R.id.tv_app_version_name, "field 'tvAppVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onClick'");
    viewTvModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_update, "method 'onClick'");
    viewTvAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Target is cleared before anything else, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civLeft = null;
    target.tvAppVersionName = null;

    // The listeners are detached so the views no longer refer to the activity.
    viewCivLeft.setOnClickListener(null);
    viewCivLeft = null;
    viewTvModifyPassword.setOnClickListener(null);
    viewTvModifyPassword = null;
    viewTvAppUpdate.setOnClickListener(null);
    viewTvAppUpdate = null;
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
  }
}
