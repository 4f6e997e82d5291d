/*
 * Connects ICardPayActivity's annotated fields to the views in its layout and sends clicks on the
 * right icon to startSearchCard; unbind undoes all of it.
 */
package com.telvafen.servicestaff.icard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;

import pl.droidsonroids.gif.GifImageView;

public class ICardPayActivity_ViewBinding implements Unbinder {
  private ICardPayActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View civRightView;

  @UiThread
  public ICardPayActivity_ViewBinding(ICardPayActivity target) {
    // Uses the window's decor view as the root, so it has to run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICardPayActivity_ViewBinding(final ICardPayActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing, and the description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'startSearchCard'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ImageView.class);
    civRightView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearchCard();
      }
    });
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ImageView.class);
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guide_image, "field 'guideImage'", GifImageView.class);
    target.tvGuideText = Utils.findRequiredViewAsType(source, R.id.tv_guide_text, "field 'tvGuideText'", TextView.class);
    target.nfcAuto = Utils.findRequiredViewAsType(source, R.id.nfc_auto, "field 'nfcAuto'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ICardPayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civRight = null;
    target.civLeft = null;
    target.tvGuideTitle = null;
    target.guideImage = null;
    target.tvGuideText = null;
    target.nfcAuto = null;

    civRightView.setOnClickListener(null);
    civRightView = null;
  }
}
