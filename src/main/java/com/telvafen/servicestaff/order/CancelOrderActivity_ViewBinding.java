/*
 * Finds CancelOrderActivity's image strip, cancel reason field and character counter and stores
 * them in the activity. The image strip and the title bar's right-hand view both send clicks to
 * the single onClick, and the reason field reports every text change to onTextChanged with all
 * four TextWatcher arguments. The bound views and the watcher are also held here, because unbind
 * clears the activity fields first and then needs these references to detach the listeners. A
 * second unbind call throws.
 */
package com.telvafen.servicestaff.order;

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
 * Binds CancelOrderActivity's views, its click handler and the reason text watcher, and undoes all
 * of them in unbind.
 */
public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  private View llDuringImageView;
  private View etCancelContentView;
  /**
   * Kept so that unbind removes exactly this watcher and leaves any other watcher on the field in
   * place.
   */
  private TextWatcher etCancelContentTextWatcher;
  private View tvRightView;

  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // Searches the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent or the view has another type.
    view = Utils.findRequiredView(source, R.id.ll_during_image, "field 'llDuringImage' and method 'onClick'");
    target.llDuringImage = Utils.castView(view, R.id.ll_during_image, "field 'llDuringImage'", LinearLayout.class);
    llDuringImageView = view;
    // The debounce gate is shared by every DebouncingOnClickListener, so a tap here briefly blocks
    // taps on the other bound views too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_cancel_content, "field 'etCancelContent' and method 'onTextChanged'");
    target.etCancelContent = Utils.castView(view, R.id.et_cancel_content, "field 'etCancelContent'", EditText.class);
    etCancelContentView = view;
    // Only onTextChanged is forwarded; it keeps the counter and the submit button in step.
    etCancelContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etCancelContentTextWatcher);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // tv_right has no activity field; only its click is bound, so its view is stored in
    // tvRightView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any further unbind call into an IllegalStateException.
    this.target = null;

    target.llDuringImage = null;
    target.etCancelContent = null;
    target.tvCount = null;

    // Listeners and the watcher are removed so the views no longer reference the activity.
    llDuringImageView.setOnClickListener(null);
    llDuringImageView = null;
    ((TextView) etCancelContentView).removeTextChangedListener(etCancelContentTextWatcher);
    etCancelContentTextWatcher = null;
    etCancelContentView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
