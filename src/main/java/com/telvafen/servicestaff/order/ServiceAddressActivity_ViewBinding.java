package com.telvafen.servicestaff.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

/**
 * ButterKnife binding for ServiceAddressActivity. It fills the address list field.
 */
public class ServiceAddressActivity_ViewBinding implements Unbinder {
  private ServiceAddressActivity target;

  public ServiceAddressActivity_ViewBinding(ServiceAddressActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceAddressActivity_ViewBinding(ServiceAddressActivity target, View source) {
    this.target = target;

    // Throws if activity_service_address has no rl_address or it is not a RecyclerView.
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceAddressActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddress = null;
  }
}
