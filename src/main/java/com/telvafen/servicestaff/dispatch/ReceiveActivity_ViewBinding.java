package com.telvafen.servicestaff.dispatch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

/**
 * Binds ReceiveActivity's views. The switch forwards to onCheckedChanged and the reload button to
 * onClick.
 */
public class ReceiveActivity_ViewBinding implements Unbinder {
  private ReceiveActivity target;

  /**
   * Kept so unbind can clear the listeners after the target fields are nulled.
   */
  private View switchCompatView;
  private View btnReloadView;

  public ReceiveActivity_ViewBinding(ReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveActivity_ViewBinding(final ReceiveActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", RecyclerView.class);
    target.llNoData = Utils.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // The listener is attached here, so every later checked-state change, including one made in
    // code, reaches onCheckedChanged and the presenter.
    view = Utils.findRequiredView(source, R.id.switchCompat, "field 'switchCompat' and method 'onCheckedChanged'");
    target.switchCompat = Utils.castView(view, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    switchCompatView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the views' hold on the activity through the captured
    // target.
    target.smartRefreshLayout = null;
    target.lvOrder = null;
    target.llNoData = null;
    target.llNoNetwork = null;
    target.llSwitch = null;
    target.switchCompat = null;
    target.tvState = null;

    ((CompoundButton) switchCompatView).setOnCheckedChangeListener(null);
    switchCompatView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
