package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

/**
 * ButterKnife binding for AddItemImageActivity. It fills the photo strip and title bar fields and
 * routes the add tile and the done button to onClickView.
 */
public class AddItemImageActivity_ViewBinding implements Unbinder {
  private AddItemImageActivity target;

  private View llImageAfterView;
  private View tvRightView;

  public AddItemImageActivity_ViewBinding(AddItemImageActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddItemImageActivity_ViewBinding(final AddItemImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from activity_additem_image or has the wrong
    // type.
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_image_after, "field 'llImageAfter' and method 'onClickView'");
    target.llImageAfter = Utils.castView(view, R.id.ll_image_after, "field 'llImageAfter'", LinearLayout.class);
    llImageAfterView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickView'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddItemImageActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv = null;
    target.llImageAfter = null;
    target.tvTitleTip = null;
    target.tvRight = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    llImageAfterView.setOnClickListener(null);
    llImageAfterView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
