/*
 * Looks up the phone number field in ModifyPhoneActivity's view tree, stores it in the activity
 * and attaches a TextWatcher that hands each new text to the activity's onTextChanged. The field's
 * view and the watcher are also kept here, so unbind can detach the watcher after the activity
 * field is cleared. unbind works once and throws on a second call.
 */
package com.telvafen.servicestaff.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Binds ModifyPhoneActivity's number field and forwards its text changes to onTextChanged. unbind
 * undoes both.
 */
public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View etPhoneNumberView;

  private TextWatcher etPhoneNumberTextWatcher;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onTextChanged'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditTextWithDel.class);
    etPhoneNumberView = view;
    etPhoneNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text is forwarded; the start, before and count values are dropped.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNumberTextWatcher);
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.etPhoneNumber = null;

    // The watcher is removed through the kept view, since target.etPhoneNumber is already null.
    ((TextView) etPhoneNumberView).removeTextChangedListener(etPhoneNumberTextWatcher);
    etPhoneNumberTextWatcher = null;
    etPhoneNumberView = null;
  }
}
