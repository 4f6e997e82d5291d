package com.telvafen.servicestaff.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

/**
 * ButterKnife binding for MainFragment. It fills the fragment's views from fragment_main and
 * routes the message and camera clicks to onClick.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View civLeftView;

  private View civRightView;

  /**
   * A fragment binds against its inflated root, so only this constructor exists. Every id below
   * must be in that root.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
    target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ImageView.class);
    civLeftView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ImageView.class);
    civRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'ivMessageDot'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_recycler_view, "field 'appRecyclerView'", RecyclerView.class);
    target.mNoServer = Utils.findRequiredView(source, R.id.noServer, "field 'mNoServer'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.civLeft = null;
    target.civRight = null;
    target.ivMessageDot = null;
    target.toolbar = null;
    target.appRecyclerView = null;
    target.mNoServer = null;

    // Listeners are removed through the kept views, since the fields are already null.
    civLeftView.setOnClickListener(null);
    civLeftView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
  }
}
