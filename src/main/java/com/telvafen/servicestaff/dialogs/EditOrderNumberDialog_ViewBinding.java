/*
 * Wires an EditOrderNumberDialog to its views. The constructor finds each required id in source,
 * stores the view in the dialog's field, adds a text watcher to the number field and click
 * listeners to both buttons, and keeps its own references to those three views. unbind nulls the
 * dialog's fields, then detaches the watcher and the listeners through those kept references. It
 * works only once.
 */
package com.telvafen.servicestaff.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

/**
 * ButterKnife binding for EditOrderNumberDialog: its views from dialog_edit_ordernumber, the two
 * buttons routed to target.onClick and the text watcher routed to target.onTextChanged.
 */
public class EditOrderNumberDialog_ViewBinding implements Unbinder {
  private EditOrderNumberDialog target;

  private View editNumberView;
  private TextWatcher editNumberTextWatcher;
  private View btnNoView;
  private View btnYesView;

  public EditOrderNumberDialog_ViewBinding(EditOrderNumberDialog target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing from source or has another type, and the quoted
   * field or method is named in the message. A layout without one of these ids fails here.
   */
  public EditOrderNumberDialog_ViewBinding(final EditOrderNumberDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_number, "field 'editNumber' and method 'onTextChanged'");
    target.editNumber = Utils.castView(view, R.id.edit_number, "field 'editNumber'", EditText.class);
    // The raw view is kept so unbind can remove this same watcher instance after target.editNumber
    // has been nulled.
    editNumberView = view;
    // Only onTextChanged is forwarded, with the text alone.
    editNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editNumberTextWatcher);
    // btn_no has no field in the dialog. Its view is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onClick'");
    btnNoView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap cannot
    // call onClick twice. Both buttons pass the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", TextView.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.inputDialog = Utils.findRequiredViewAsType(source, R.id.input_dialog, "field 'inputDialog'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    EditOrderNumberDialog target = this.target;
    // Clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind stops at the check above.
    this.target = null;

    target.tvTitle = null;
    target.editNumber = null;
    target.btnYes = null;
    target.btnLayout = null;
    target.inputDialog = null;
    target.tvErrorMsg = null;

    // The watcher and the listeners are removed so the views no longer hold the dialog.
    ((TextView) editNumberView).removeTextChangedListener(editNumberTextWatcher);
    editNumberTextWatcher = null;
    editNumberView = null;
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
