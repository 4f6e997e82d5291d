/*
 * Connects ModifyPasswordActivity's layout to its fields and handlers. The constructor looks up
 * each view by id, stores it on the activity, and attaches a focus listener and a text watcher to
 * each of the three password fields; unbind reverses all of that. The binder keeps its own
 * references to those three views and their watchers, because removing a watcher needs the same
 * view and the same watcher instance that were attached. The constructor must run after the
 * content view is set, and unbind may run only once after it.
 */
package com.telvafen.servicestaff.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Binds ModifyPasswordActivity's fields and error labels. Text changes of the three password
 * fields go to onTextChanged and their focus changes to onFocusChange. unbind undoes all of it.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Only unbind reads this. The listeners capture the constructor's final target parameter
   * instead, so clearing this field alone would not stop them from calling the activity.
   */
  private ModifyPasswordActivity target;

  private View etPasswordView;

  /**
   * Held so unbind can pass the very same instance to removeTextChangedListener, which removes a
   * watcher by identity.
   */
  private TextWatcher etPasswordTextWatcher;

  private View etNewPasswordView;

  private TextWatcher etNewPasswordTextWatcher;

  private View etConfirmationPasswordView;

  private TextWatcher etConfirmationPasswordTextWatcher;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils throws as soon as an id is missing from the source view or has the wrong class, and the
   * description string names the field and methods for that error.
   */
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description lists every binding on this id, so a lookup failure says which field and
    // handlers needed it.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditTextWithDel.class);
    etPasswordView = view;
    // This takes the field's own focus listener slot; onFocusChange passes the event on to it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The view argument is passed through, so the activity can tell the three fields apart
        // here.
        target.onFocusChange(p0, p1);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the text reaches the activity, not the view, so onTextChanged cannot tell from its
        // argument which of the three fields changed.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    // llNewPassword and the two error labels further down get a field only, with no listener, so
    // unbind just nulls them.
    target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", EditTextWithDel.class);
    etNewPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    etNewPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_confirmation_password, "field 'etConfirmationPassword', method 'onFocusChange', and method 'onTextChanged'");
    target.etConfirmationPassword = Utils.castView(view, R.id.et_confirmation_password, "field 'etConfirmationPassword'", EditTextWithDel.class);
    etConfirmationPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    etConfirmationPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etConfirmationPasswordTextWatcher);
    target.tvErrOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_err_old_password, "field 'tvErrOldPassword'", TextView.class);
    target.tvErrNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_err_new_password, "field 'tvErrNewPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so if a later step throws, a retry fails at the
    // check above instead of running over half-cleared bindings.
    this.target = null;

    target.etPassword = null;
    target.llNewPassword = null;
    target.etNewPassword = null;
    target.etConfirmationPassword = null;
    target.tvErrOldPassword = null;
    target.tvErrNewPassword = null;

    // Listeners and watchers are removed through the kept views, since the fields are already
    // null.
    etPasswordView.setOnFocusChangeListener(null);
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    // Nulling the watcher and the view after removal drops the binder's last hold on the field and
    // on a watcher that captures the activity.
    etPasswordTextWatcher = null;
    etPasswordView = null;
    etNewPasswordView.setOnFocusChangeListener(null);
    ((TextView) etNewPasswordView).removeTextChangedListener(etNewPasswordTextWatcher);
    etNewPasswordTextWatcher = null;
    etNewPasswordView = null;
    etConfirmationPasswordView.setOnFocusChangeListener(null);
    ((TextView) etConfirmationPasswordView).removeTextChangedListener(etConfirmationPasswordTextWatcher);
    etConfirmationPasswordTextWatcher = null;
    etConfirmationPasswordView = null;
  }
}
