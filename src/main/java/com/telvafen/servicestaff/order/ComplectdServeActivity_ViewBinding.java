/*
 * Connects ComplectdServeActivity's views and handlers by resource id. The constructor looks up
 * each required view, casts it, stores it in the activity's fields and attaches listeners that
 * forward to the activity. Clicks on the number-plate, object-image, serve-count and right-title
 * views all go to one onClick, which tells them apart by view. Each of the three text fields gets
 * its own TextWatcher. unbind reverses all of this and may run only once.
 */
package com.telvafen.servicestaff.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class ComplectdServeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ComplectdServeActivity target;

  /**
   * Views that carry listeners are kept so unbind can detach those listeners after the activity's
   * fields are cleared.
   */
  private View viewNumberPlateImage;
  private View viewAddObjectImage;
  private View viewNumber;
  /**
   * Watcher instances are kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher numberTextWatcher;
  private View viewRemark;
  private TextWatcher remarkTextWatcher;
  private View viewServeCount;
  private View viewMoney;
  private TextWatcher moneyTextWatcher;
  private View viewRight;

  @UiThread
  public ComplectdServeActivity_ViewBinding(ComplectdServeActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplectdServeActivity_ViewBinding(final ComplectdServeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that message.
    view = Utils.findRequiredView(source, R.id.ll_number_plate_image, "field 'llNumberPlateImage' and method 'onClick'");
    target.llNumberPlateImage = Utils.castView(view, R.id.ll_number_plate_image, "field 'llNumberPlateImage'", LinearLayout.class);
    viewNumberPlateImage = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_object_image, "field 'llAddObjectImage' and method 'onClick'");
    target.llAddObjectImage = Utils.castView(view, R.id.ll_add_object_image, "field 'llAddObjectImage'", LinearLayout.class);
    viewAddObjectImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no handler are looked up and cast in one call and not kept here, since unbind
    // only needs to null the field.
    target.tvNumberPlate = Utils.findRequiredViewAsType(source, R.id.tv_number_plate, "field 'tvNumberPlate'", TextView.class);
    target.tvAddNumberTip = Utils.findRequiredViewAsType(source, R.id.tv_add_number_tip, "field 'tvAddNumberTip'", TextView.class);
    target.tvObjectTip = Utils.findRequiredViewAsType(source, R.id.tv_object_tip, "field 'tvObjectTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_number, "field 'etNumber' and method 'onWorkNumberChanged'");
    target.etNumber = Utils.castView(view, R.id.et_number, "field 'etNumber'", EditTextWithDel.class);
    viewNumber = view;
    // Only onTextChanged is forwarded, and etNumber goes to onWorkNumberChanged, not onTextChanged.
    numberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWorkNumberChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(numberTextWatcher);
    // The watcher on etRemark forwards to the activity's onTextChanged.
    view = Utils.findRequiredView(source, R.id.et_remark, "field 'etRemark' and method 'onTextChanged'");
    target.etRemark = Utils.castView(view, R.id.et_remark, "field 'etRemark'", EditText.class);
    viewRemark = view;
    remarkTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(remarkTextWatcher);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvServeCount = Utils.findRequiredViewAsType(source, R.id.tv_serve_count, "field 'tvServeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_serve_count, "field 'llServeCount' and method 'onClick'");
    target.llServeCount = Utils.castView(view, R.id.ll_serve_count, "field 'llServeCount'", LinearLayout.class);
    viewServeCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_add_money_tip, "field 'tvAddMoneyTip'", TextView.class);
    // etMoney routes to onMoneyChanged.
    view = Utils.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onMoneyChanged'");
    target.etMoney = Utils.castView(view, R.id.et_money, "field 'etMoney'", EditTextWithDel.class);
    viewMoney = view;
    moneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMoneyChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(moneyTextWatcher);
    target.llAddMoney = Utils.findRequiredViewAsType(source, R.id.ll_add_money, "field 'llAddMoney'", LinearLayout.class);
    // tv_right binds only a method, so no field is set and unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplectdServeActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's fields lets it release the views.
    target.llNumberPlateImage = null;
    target.llAddObjectImage = null;
    target.tvNumberPlate = null;
    target.tvAddNumberTip = null;
    target.tvObjectTip = null;
    target.etNumber = null;
    target.etRemark = null;
    target.tvCount = null;
    target.tvServeCount = null;
    target.llServeCount = null;
    target.tvAddMoneyTip = null;
    target.etMoney = null;
    target.llAddMoney = null;

    // Detaching listeners drops their references to the old target.
    viewNumberPlateImage.setOnClickListener(null);
    viewNumberPlateImage = null;
    viewAddObjectImage.setOnClickListener(null);
    viewAddObjectImage = null;
    ((TextView) viewNumber).removeTextChangedListener(numberTextWatcher);
    // Each watcher is removed before being dropped, since removal needs the same instance.
    numberTextWatcher = null;
    viewNumber = null;
    ((TextView) viewRemark).removeTextChangedListener(remarkTextWatcher);
    remarkTextWatcher = null;
    viewRemark = null;
    viewServeCount.setOnClickListener(null);
    viewServeCount = null;
    ((TextView) viewMoney).removeTextChangedListener(moneyTextWatcher);
    moneyTextWatcher = null;
    viewMoney = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
