/*
 * Wires MainActivity's views into its fields from a root view and sends clicks on three menu rows
 * to the activity's onClick; unbind undoes all of it. The constructor looks up each view by id and
 * casts it to the field's type. For each of the three clickable rows it keeps its own reference,
 * so unbind can detach their listeners later. unbind must come after construction and only once:
 * the target reference doubles as the bound flag, and a second call throws.
 */
package com.telvafen.servicestaff.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses null to detect a repeated call.
   */
  private MainActivity target;

  /**
   * Private copies of the three clickable rows, so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View rlMenuServiceobjectView;

  private View rlMenuServiceView;

  private View rlMenuMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set; a missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.llContentFragment = Utils.findRequiredViewAsType(source, R.id.ll_content_fragment, "field 'llContentFragment'", LinearLayout.class);
    target.menuServiceobject = Utils.findRequiredViewAsType(source, R.id.menu_serviceobject, "field 'menuServiceobject'", ImageView.class);
    target.menuServiceobjectTitle = Utils.findRequiredViewAsType(source, R.id.menu_serviceobject_title, "field 'menuServiceobjectTitle'", TextView.class);
    // Each clickable row is found once, then cast into the activity field and stored here, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_menu_serviceobject, "field 'rlMenuServiceobject' and method 'onClick'");
    target.rlMenuServiceobject = Utils.castView(view, R.id.rl_menu_serviceobject, "field 'rlMenuServiceobject'", RelativeLayout.class);
    rlMenuServiceobjectView = view;
    // All three rows share target.onClick, which must tell them apart by the clicked view. The
    // debouncing base ignores further debounced clicks until a re-enable it posts to the main
    // thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuService = Utils.findRequiredViewAsType(source, R.id.menu_service, "field 'menuService'", ImageView.class);
    target.menuServiceTitle = Utils.findRequiredViewAsType(source, R.id.menu_service_title, "field 'menuServiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menu_service, "field 'rlMenuService' and method 'onClick'");
    target.rlMenuService = Utils.castView(view, R.id.rl_menu_service, "field 'rlMenuService'", RelativeLayout.class);
    rlMenuServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuMine = Utils.findRequiredViewAsType(source, R.id.menu_mine, "field 'menuMine'", ImageView.class);
    target.menuMineTitle = Utils.findRequiredViewAsType(source, R.id.menu_mine_title, "field 'menuMineTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menu_mine, "field 'rlMenuMine' and method 'onClick'");
    target.rlMenuMine = Utils.castView(view, R.id.rl_menu_mine, "field 'rlMenuMine'", RelativeLayout.class);
    rlMenuMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContentFragment = null;
    target.menuServiceobject = null;
    target.menuServiceobjectTitle = null;
    target.rlMenuServiceobject = null;
    target.menuService = null;
    target.menuServiceTitle = null;
    target.rlMenuService = null;
    target.menuMine = null;
    target.menuMineTitle = null;
    target.rlMenuMine = null;
    target.llMenu = null;

    // Listeners are removed through the private copies, since the activity fields were already set
    // to null above.
    rlMenuServiceobjectView.setOnClickListener(null);
    rlMenuServiceobjectView = null;
    rlMenuServiceView.setOnClickListener(null);
    rlMenuServiceView = null;
    rlMenuMineView.setOnClickListener(null);
    rlMenuMineView = null;
  }
}
