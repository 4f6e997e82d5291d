/*
 * Finds StartServeActivity's two image strips, counter, number plate label and remark field and
 * stores them in the activity. Both image strips and the title bar's right-hand view send clicks
 * to one onClick, which gets the tapped view to tell them apart. Each edit of the remark reaches
 * onTextChanged with its text, start, before and count values. The clickable views and the watcher
 * are held in fields here because unbind nulls the activity's fields before it detaches listeners.
 * A second unbind call throws IllegalStateException.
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
 * Binds StartServeActivity's views, its click handler and the remark text watcher, and undoes all
 * of them in unbind.
 */
public class StartServeActivity_ViewBinding implements Unbinder {
  private StartServeActivity target;

  private View llNumberPlateImageView;
  private View llAddObjectImageView;
  private View etRemarkView;
  /**
   * Held so unbind can remove this exact watcher instance from the remark field.
   */
  private TextWatcher etRemarkTextWatcher;
  private View tvRightView;

  public StartServeActivity_ViewBinding(StartServeActivity target) {
    // The decor view is searched, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public StartServeActivity_ViewBinding(final StartServeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if ll_number_plate_image is missing
    // or cannot be cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_number_plate_image, "field 'llNumberPlateImage' and method 'onClick'");
    target.llNumberPlateImage = Utils.castView(view, R.id.ll_number_plate_image, "field 'llNumberPlateImage'", LinearLayout.class);
    llNumberPlateImageView = view;
    // A DebouncingOnClickListener ignores clicks until a runnable posted after the current click
    // has run, and that gate is shared with the other bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_object_image, "field 'llAddObjectImage' and method 'onClick'");
    target.llAddObjectImage = Utils.castView(view, R.id.ll_add_object_image, "field 'llAddObjectImage'", LinearLayout.class);
    llAddObjectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCount and tvNumberPlate are found only as fields; neither gets a listener.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvNumberPlate = Utils.findRequiredViewAsType(source, R.id.tv_number_plate, "field 'tvNumberPlate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_remark, "field 'etRemark' and method 'onTextChanged'");
    target.etRemark = Utils.castView(view, R.id.et_remark, "field 'etRemark'", EditText.class);
    etRemarkView = view;
    // Only onTextChanged is forwarded; the other two callbacks are left empty.
    etRemarkTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // For example, typing one character at the end of a 3-character remark calls this with
        // start 3, before 0 and count 1.
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etRemarkTextWatcher);
    // tv_right has no activity field; its view is stored only for unbinding.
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
    StartServeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNumberPlateImage = null;
    target.llAddObjectImage = null;
    target.tvCount = null;
    target.tvNumberPlate = null;
    target.etRemark = null;

    // Listeners and the watcher are removed so the views no longer reference the activity.
    llNumberPlateImageView.setOnClickListener(null);
    llNumberPlateImageView = null;
    llAddObjectImageView.setOnClickListener(null);
    llAddObjectImageView = null;
    ((TextView) etRemarkView).removeTextChangedListener(etRemarkTextWatcher);
    etRemarkTextWatcher = null;
    etRemarkView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
