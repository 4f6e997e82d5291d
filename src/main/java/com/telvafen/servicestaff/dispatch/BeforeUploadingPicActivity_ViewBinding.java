/*
 * Binds the activity's views to its annotated fields and forwards text changes in the content
 * field to the activity's onTextChanged. The constructor looks up every view by id and attaches a
 * TextWatcher; unbind nulls the fields and removes that watcher, and may be called only once.
 */
package com.telvafen.servicestaff.dispatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class BeforeUploadingPicActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private BeforeUploadingPicActivity target;

  /**
   * Kept so unbind can remove the watcher from the same view it was added to.
   */
  private View etContentView;

  private TextWatcher etContentTextWatcher;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  public BeforeUploadingPicActivity_ViewBinding(BeforeUploadingPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the view id is missing from the layout, so the layout must contain every
   * bound id.
   */
  public BeforeUploadingPicActivity_ViewBinding(final BeforeUploadingPicActivity target, View source) {
    this.target = target;

    View view;
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditTextWithDel.class);
    etContentView = view;
    // Only the on-change callback is forwarded; the before and after callbacks do nothing.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onTextChanged(p1, p2, p3, p4);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditTextWithDel.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
    target.btn_money_sure = Utils.findRequiredViewAsType(source, R.id.btn_money_sure, "field 'btn_money_sure'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", HorizontalScrollView.class);
    target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
  }

  /**
   * Clears the fields so the activity no longer holds its views after teardown.
   */
  @Override
  public void unbind() {
    BeforeUploadingPicActivity target = this.target;
    // A second call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.etContent = null;
    target.etNumber = null;
    target.tvCount = null;
    target.editLine = null;
    target.btn_money_sure = null;
    target.llImage = null;
    target.llAddImage = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    // Dropped after removal so the watcher and view are no longer referenced.
    etContentTextWatcher = null;
    etContentView = null;
  }
}
