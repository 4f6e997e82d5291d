package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.MyViewPager;

/**
 * ButterKnife binding for LargerImageActivity. It fills the title bar and pager fields and routes
 * the delete button's clicks to onClick.
 */
public class LargerImageActivity_ViewBinding implements Unbinder {
  private LargerImageActivity target;

  private View civRightView;

  public LargerImageActivity_ViewBinding(LargerImageActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LargerImageActivity_ViewBinding(final LargerImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from activity_larger_image or has the wrong type.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // The layout must declare vp_image as MyViewPager or a subclass of it.
    target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", MyViewPager.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // civ_right is bound for clicks only and gets no activity field.
    view = Utils.findRequiredView(source, R.id.civ_right, "method 'onClick'");
    civRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LargerImageActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.vpImage = null;
    target.tvTitleName = null;
    target.ivRight = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    civRightView.setOnClickListener(null);
    civRightView = null;
  }
}
