package com.telvafen.servicestaff.icard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

/**
 * Looks up the search box of PensionCardSearchActivity and sends clicks on the search button to
 * its onClick.
 */
public class PensionCardSearchActivity_ViewBinding implements Unbinder {
  private PensionCardSearchActivity target;

  /**
   * tv_search has no field in the activity; its view is held here only so unbind can remove the
   * listener.
   */
  private View tvSearchView;

  @UiThread
  public PensionCardSearchActivity_ViewBinding(PensionCardSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PensionCardSearchActivity_ViewBinding(final PensionCardSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type.
    target.etwSearchContent = Utils.findRequiredViewAsType(source, R.id.etw_search_content, "field 'etwSearchContent'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    // A quick second tap is dropped, so one double tap opens one result screen.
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
    PensionCardSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etwSearchContent = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
