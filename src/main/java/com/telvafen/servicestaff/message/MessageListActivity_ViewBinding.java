/*
 * Finds the activity's list, empty-state layout and refresh layout by id, assigns them to its
 * fields, and sends list item clicks to onItemClick with the tapped position. unbind reverses this
 * by clearing the fields and the click listener, and may run only once.
 */
package com.telvafen.servicestaff.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

/**
 * 消息列表
 */
public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View lvMessageView;

  /**
   * Uses the window's decor view as the root for finding the views, so the content view must
   * already be set.
   */
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // The list is both a bound field and the click source. It is kept in lvMessageView so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.lv_message, "field 'lvMessage' and method 'onItemClick'");
    target.lvMessage = Utils.castView(view, R.id.lv_message, "field 'lvMessage'", ListView.class);
    lvMessageView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessage = null;
    target.llNoMessage = null;
    target.messageLayout = null;

    ((AdapterView<?>) lvMessageView).setOnItemClickListener(null);
    lvMessageView = null;
  }
}
