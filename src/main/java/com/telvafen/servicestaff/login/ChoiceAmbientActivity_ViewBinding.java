/*
 * Connects ChoiceAmbientActivity to its layout. It looks up the grid and the radio group into the
 * activity's fields and routes clicks on tv_right to onClick. unbind undoes all of this. The
 * one-argument constructor searches the window's decor view.
 */
package com.telvafen.servicestaff.login;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class ChoiceAmbientActivity_ViewBinding implements Unbinder {
  private ChoiceAmbientActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewTvRight;

  public ChoiceAmbientActivity_ViewBinding(ChoiceAmbientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceAmbientActivity_ViewBinding(final ChoiceAmbientActivity target, View source) {
    this.target = target;

    View view;
    target.gvVersion = Utils.findRequiredViewAsType(source, R.id.gv_version, "field 'gvVersion'", GridView.class);
    target.rgApi = Utils.findRequiredViewAsType(source, R.id.rg_api, "field 'rgApi'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceAmbientActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvVersion = null;
    target.rgApi = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
