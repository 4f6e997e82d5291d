/*
 * Finds EditServiceAddressActivity's district and address inputs, title bar action, three region
 * pickers and delete button, and stores each in the activity. The title bar action, the three
 * pickers and the delete button all send clicks to one onClick, so that method must tell them
 * apart by the view it receives. Every clickable view is also kept in a field here, which lets
 * unbind remove its listener after the activity's fields have been set to null. unbind may run
 * only once per instance.
 */
package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Binds EditServiceAddressActivity's views and routes the save, region and delete clicks to its
 * onClick.
 */
public class EditServiceAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private EditServiceAddressActivity target;

  private View tvRightView;
  private View tvAreaView;
  private View tvStreetView;
  private View tvCommunityView;
  private View delAddBtnView;

  public EditServiceAddressActivity_ViewBinding(EditServiceAddressActivity target) {
    // Uses the window's decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditServiceAddressActivity_ViewBinding(final EditServiceAddressActivity target, View source) {
    this.target = target;

    View view;
    // edtDistrict and etAddress are fields only; no listener is attached to either.
    target.edtDistrict = Utils.findRequiredViewAsType(source, R.id.edt_district, "field 'edtDistrict'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops repeated clicks, which keeps a double tap from saving the
    // address twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvArea, tvStreet and tvCommunity are bound the same way, each as a field plus a click routed
    // to onClick.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_street, "field 'tvStreet' and method 'onClick'");
    target.tvStreet = Utils.castView(view, R.id.tv_street, "field 'tvStreet'", TextView.class);
    tvStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onClick'");
    target.tvCommunity = Utils.castView(view, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    tvCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditTextWithDel.class);
    // The field name delAddBtn does not follow the id del_address.
    view = Utils.findRequiredView(source, R.id.del_address, "field 'delAddBtn' and method 'onClick'");
    // castView throws if del_address is not a Button.
    target.delAddBtn = Utils.castView(view, R.id.del_address, "field 'delAddBtn'", Button.class);
    delAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditServiceAddressActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDistrict = null;
    target.tvRight = null;
    target.tvArea = null;
    target.tvStreet = null;
    target.tvCommunity = null;
    target.etAddress = null;
    target.delAddBtn = null;

    // Listeners are detached through the kept views, because the activity fields above are already
    // null.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvStreetView.setOnClickListener(null);
    tvStreetView = null;
    tvCommunityView.setOnClickListener(null);
    tvCommunityView = null;
    delAddBtnView.setOnClickListener(null);
    delAddBtnView = null;
  }
}
