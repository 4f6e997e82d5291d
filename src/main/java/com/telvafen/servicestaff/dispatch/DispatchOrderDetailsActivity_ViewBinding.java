/*
 * Looks up the order-details screen's views by resource id, stores them in fields of a
 * DispatchOrderDetailsActivity, and sends taps on ten of those views to the activity's single
 * onClick(View) method. The constructor finds each view under a root view and casts it to the
 * field's declared type. For each clickable view it keeps its own reference so the listener can be
 * removed later. unbind() undoes all of this: it nulls every field it set on the activity,
 * detaches each listener and drops its own references, so it may run only once, after
 * construction.
 */
package com.telvafen.servicestaff.dispatch;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.ClickImageView;
import com.telvafen.servicestaff.widgets.OrderStateLayout;

/**
 * Implements the ButterKnife Unbinder contract: construction performs the binding, and unbind() is
 * the single teardown call the activity makes when its views go away.
 */
public class DispatchOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; set to null by unbind(), which is how a second unbind() call is
   * detected and rejected.
   */
  private DispatchOrderDetailsActivity target;

  /**
   * This field and the nine like it keep the raw clickable views so unbind() can clear their
   * listeners, including the two that have no matching field on the activity.
   */
  private View tvUnableExecuteView;

  private View ivReduceView;

  private View ivAddView;

  private View btnCompleteServiceView;

  private View btnCallPhoneView;

  private View btnStartServiceView;

  private View tvVoiceView;

  private View startSpeechView;

  private View imVoiceDelView;

  private View btnWorkNoChangeView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or every required lookup fails.
   */
  public DispatchOrderDetailsActivity_ViewBinding(DispatchOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup throws if the id is absent from source or the view has the wrong class; the
   * quoted string only names the field or method in that error message.
   */
  public DispatchOrderDetailsActivity_ViewBinding(DispatchOrderDetailsActivity target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderdetailsState = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_state, "field 'tvOrderdetailsState'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View, then
    // type-checked by castView, so the same instance gets the field and the listener.
    View view = Utils.findRequiredView(source, R.id.tv_unable_execute, "field 'tvUnableExecute' and method 'onClick'");
    target.tvUnableExecute = Utils.castView(view, R.id.tv_unable_execute, "field 'tvUnableExecute'", TextView.class);
    tvUnableExecuteView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, including near-simultaneous taps on
    // different bound views, into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, so the activity must tell them apart, for
        // example by p0.getId().
        target.onClick(p0);
      }
    });
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvOrderBuystate = Utils.findRequiredViewAsType(source, R.id.tv_order_buystate, "field 'tvOrderBuystate'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
    // Only the Baidu MapView reference is bound here; the map's own lifecycle calls remain the
    // activity's job.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ClickImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ClickImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // civLeft is bound as a plain ImageView with no listener, unlike the ClickImageView fields
    // above.
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete_service, "field 'btnCompleteService' and method 'onClick'");
    target.btnCompleteService = Utils.castView(view, R.id.btn_complete_service, "field 'btnCompleteService'", TextView.class);
    btnCompleteServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_phone, "field 'btnCallPhone' and method 'onClick'");
    target.btnCallPhone = Utils.castView(view, R.id.btn_call_phone, "field 'btnCallPhone'", TextView.class);
    btnCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_service, "field 'btnStartService' and method 'onClick'");
    target.btnStartService = Utils.castView(view, R.id.btn_start_service, "field 'btnStartService'", TextView.class);
    btnStartServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llReceivedOrder = Utils.findRequiredViewAsType(source, R.id.ll_received_order, "field 'llReceivedOrder'", LinearLayout.class);
    target.llAllButton = Utils.findRequiredViewAsType(source, R.id.ll_all_button, "field 'llAllButton'", LinearLayout.class);
    target.lvOrderState = Utils.findRequiredViewAsType(source, R.id.lv_order_state, "field 'lvOrderState'", OrderStateLayout.class);
    target.slvView = Utils.findRequiredViewAsType(source, R.id.slv_view, "field 'slvView'", ScrollView.class);
    // A ConstraintLayout Group changes the visibility of all the views it references, so hiding
    // this field hides the whole remark block rather than a single view.
    target.llServiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_service_remark, "field 'llServiceRemark'", Group.class);
    // Bound without a cast, so this id may be any View subclass in the layout.
    target.vLayout = Utils.findRequiredView(source, R.id.v_layout, "field 'vLayout'");
    target.tvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'tvStateTip'", TextView.class);
    target.tvContactMan = Utils.findRequiredViewAsType(source, R.id.tv_contactMan, "field 'tvContactMan'", TextView.class);
    target.tv_sum_money = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tv_sum_money'", TextView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.tv_sure_count = Utils.findRequiredViewAsType(source, R.id.tv_sure_count, "field 'tv_sure_count'", TextView.class);
    target.tv_sure_money = Utils.findRequiredViewAsType(source, R.id.tv_sure_money, "field 'tv_sure_money'", TextView.class);
    target.ll_sure_sum = Utils.findRequiredViewAsType(source, R.id.ll_sure_sum, "field 'll_sure_sum'", LinearLayout.class);
    target.ll_sure_money = Utils.findRequiredViewAsType(source, R.id.ll_sure_money, "field 'll_sure_money'", LinearLayout.class);
    // The field name and the id differ, so renaming either one means updating this mapping and its
    // error string.
    target.tvWorkNo = Utils.findRequiredViewAsType(source, R.id.tv_service_work_no, "field 'tvWorkNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // noVocie and llVocie are also Groups, letting the activity show either the empty-voice state
    // or the voice item as a set.
    target.noVocie = Utils.findRequiredViewAsType(source, R.id.voice_nothing, "field 'noVocie'", Group.class);
    target.voiceTitle = Utils.findRequiredViewAsType(source, R.id.voice_title, "field 'voiceTitle'", TextView.class);
    target.llVocie = Utils.findRequiredViewAsType(source, R.id.voice_item, "field 'llVocie'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_start_speech, "field 'startSpeech' and method 'onClick'");
    target.startSpeech = Utils.castView(view, R.id.tv_start_speech, "field 'startSpeech'", TextView.class);
    startSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    // This view and btn_work_no_change are bound for clicks only; the activity has no field for
    // them, so this binding's own reference is the only one unbind() can use.
    view = Utils.findRequiredView(source, R.id.im_voice_del, "method 'onClick'");
    imVoiceDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_no_change, "method 'onClick'");
    btnWorkNoChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on any call after the first, because target is already null by
   * then.
   */
  @Override
  public void unbind() {
    DispatchOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so if a later step throws, a retry fails
    // at the null check instead of partly repeating the teardown.
    this.target = null;

    // Nulling these fields lets the view tree be released while the activity object lives on; any
    // activity code that reads them after unbind() gets null.
    target.tvOrderNumber = null;
    target.tvOrderdetailsState = null;
    target.tvUnableExecute = null;
    target.tvOrderName = null;
    target.tvOrderCount = null;
    target.tvOrderBuystate = null;
    target.tvOrderMoney = null;
    target.tvServiceTime = null;
    target.tvServiceAddress = null;
    target.tvServicePhone = null;
    target.tvServiceRemark = null;
    target.bmapView = null;
    target.ivReduce = null;
    target.ivAdd = null;
    target.civLeft = null;
    target.btnCompleteService = null;
    target.btnCallPhone = null;
    target.btnStartService = null;
    target.llReceivedOrder = null;
    target.llAllButton = null;
    target.lvOrderState = null;
    target.slvView = null;
    target.llServiceRemark = null;
    target.vLayout = null;
    target.tvStateTip = null;
    target.tvContactMan = null;
    target.tv_sum_money = null;
    target.tv_sum = null;
    target.tv_sure_count = null;
    target.tv_sure_money = null;
    target.ll_sure_sum = null;
    target.ll_sure_money = null;
    target.tvWorkNo = null;
    target.tvVoice = null;
    target.noVocie = null;
    target.voiceTitle = null;
    target.llVocie = null;
    target.startSpeech = null;
    target.tvMember = null;

    // Each listener holds a reference to the activity, so it is removed from its view here;
    // otherwise a view that outlives the activity would keep the activity reachable.
    tvUnableExecuteView.setOnClickListener(null);
    tvUnableExecuteView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnCompleteServiceView.setOnClickListener(null);
    btnCompleteServiceView = null;
    btnCallPhoneView.setOnClickListener(null);
    btnCallPhoneView = null;
    btnStartServiceView.setOnClickListener(null);
    btnStartServiceView = null;
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    startSpeechView.setOnClickListener(null);
    startSpeechView = null;
    imVoiceDelView.setOnClickListener(null);
    imVoiceDelView = null;
    // The last of the ten stored views; after this line the binding holds no references to views
    // or to the activity.
    btnWorkNoChangeView.setOnClickListener(null);
    btnWorkNoChangeView = null;
  }
}
