/*
 * Binds MoneyIntroduceDialog's close image and dialog layout into its fields, and routes close
 * clicks to the dialog's onClick through a debouncing listener. unbind clears both fields and the
 * listener, and may run only once.
 */
package com.telvafen.servicestaff.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.ClickImageView;

public class MoneyIntroduceDialog_ViewBinding implements Unbinder {
  private MoneyIntroduceDialog target;

  private View ivCloseView;

  public MoneyIntroduceDialog_ViewBinding(MoneyIntroduceDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyIntroduceDialog_ViewBinding(final MoneyIntroduceDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws, naming the field and method involved.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ClickImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MoneyIntroduceDialog target = this.target;
    // Detects a repeated unbind because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.llDialog = null;

    // Detaching the listener drops the close view's reference to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
