/*
 * Wires LoginActivity to its layout: the constructor fills etAccount and etPassword and puts one
 * debouncing listener on each of the two buttons. Both listeners call the same onClick, which
 * tells the buttons apart by view id. unbind reverses this and may run only once.
 */
package com.telvafen.servicestaff.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Binds LoginActivity's two fields and routes the sign-in and environment clicks to onClick.
 * unbind clears them again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The buttons have no fields in the activity, so these references are the only way unbind can
   * reach their listeners.
   */
  private View viewTvSignIn;

  private View viewTvChoiceAmbient;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding against the decor view needs the content layout to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditTextWithDel.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onClick'");
    viewTvSignIn = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap signs in once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reusing view is fine because the sign-in view is already saved in viewTvSignIn.
    view = Utils.findRequiredView(source, R.id.tv_choice_ambient, "method 'onClick'");
    viewTvChoiceAmbient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;

    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;
    viewTvChoiceAmbient.setOnClickListener(null);
    viewTvChoiceAmbient = null;
  }
}
