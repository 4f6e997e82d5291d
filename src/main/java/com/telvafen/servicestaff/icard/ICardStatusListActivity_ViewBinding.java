/*
 * Binds the six view fields of ICardStatusListActivity to layout views by id and clears them on
 * unbind. The one-argument constructor searches from the window's decor view. Each required lookup
 * throws if the id is absent or the view has the wrong type, so the layout must contain all six
 * ids.
 */
package com.telvafen.servicestaff.icard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

public class ICardStatusListActivity_ViewBinding implements Unbinder {
  private ICardStatusListActivity target;

  public ICardStatusListActivity_ViewBinding(ICardStatusListActivity target) {
    // Searching from the decor view only works once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ICardStatusListActivity_ViewBinding(ICardStatusListActivity target, View source) {
    this.target = target;

    // The field named title is bound to the date title view.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'title'", TextView.class);
    target.tvContractData = Utils.findRequiredViewAsType(source, R.id.tv_contract_data, "field 'tvContractData'", TextView.class);
    target.civRight = Utils.findRequiredViewAsType(source, R.id.civ_right, "field 'civRight'", ImageView.class);
    target.rvIcardStatus = Utils.findRequiredViewAsType(source, R.id.rv_icard_status, "field 'rvIcardStatus'", RecyclerView.class);
    target.imvNoData = Utils.findRequiredViewAsType(source, R.id.imv_no_data, "field 'imvNoData'", ImageView.class);
    target.srlStatus = Utils.findRequiredViewAsType(source, R.id.srl_status, "field 'srlStatus'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ICardStatusListActivity target = this.target;
    // Unbinding twice throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the bound views from the activity.
    target.title = null;
    target.tvContractData = null;
    target.civRight = null;
    target.rvIcardStatus = null;
    target.imvNoData = null;
    target.srlStatus = null;
  }
}
