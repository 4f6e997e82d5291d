/*
 * Connects the order details screen's layout to its OrderDetailsActivity. Each view field on the
 * activity is found by resource id and checked for type. Every view that reacts to taps gets a
 * debounced listener that forwards the tap to the activity's single onClick method. The binding
 * keeps its own references to those clickable views. unbind later uses them to detach the
 * listeners, and it also nulls the activity's fields. Construction must happen once the content
 * view exists. unbind may run only once afterwards.
 */
package com.telvafen.servicestaff.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.MyRecyclerView;
import com.telvafen.servicestaff.widgets.ShadowLayout;

/**
 * Holds the bound activity and the clickable views between construction and unbind. Once target is
 * null, the instance is spent and unbind throws.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays non-null until unbind, which uses a null here
   * to detect a second call.
   */
  private OrderDetailsActivity target;

  /**
   * Each of these 24 fields keeps one view that received a click listener, so unbind can remove
   * that listener without looking the view up again. The activity's own fields cannot serve for
   * this, since unbind nulls them first.
   */
  private View tvOrderStateView;
  private View ivStartPhotoView;
  private View tvComplectdServiceView;
  private View tvAddItemView;
  private View tvCopyView;
  private View tvStartServiceView;
  private View tvSelectStartPhotoView;
  private View tvSelectFinishPhotoView;
  private View tvAdoptServeView;
  private View tvUnadoptServeView;
  private View tvEvaluateView;
  private View tvExamineView;
  private View tvPayIcardView;
  private View tvVoiceLengthView;
  private View ivCancelPhotoView;
  private View tvDelectVoiceView;
  private View editButtonView;
  private View tvEditCountView;
  private View tvCallPhoneView;
  private View tvPayDetailView;
  private View tvEditMoneyView;
  /**
   * These three views exist only to carry click listeners and have no matching field on the
   * activity. The binding's own reference is the only handle unbind has to them.
   */
  private View civLeftView;
  private View tvRightView;
  private View lvChangeTimeView;

  /**
   * Searches the whole window starting from the decor view. It only works after the activity has
   * set its content view; otherwise the first required lookup throws and no fields are bound.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills fields in layout order and throws on the first missing or wrongly typed view, leaving
   * later fields unset. For example, if the layout has no R.id.tv_title_name, this throws before
   * anything is assigned. The target parameter is final because every anonymous listener below
   * captures it.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, or if the view is not the
    // given class. The quoted text only labels the failure message with the field name.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // Clickable views are fetched once as a plain View so the same object serves two uses: the
    // field assignment and the listener. The label names both, so a missing R.id.tv_order_state
    // reports that field 'tvOrderState' and method 'onClick' could not be bound.
    View view = Utils.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState' and method 'onClick'");
    // castView checks the already-found view against TextView and throws with the field label on a
    // mismatch. It does not search source again.
    target.tvOrderState = Utils.castView(view, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    // Stored before the listener is attached. unbind needs this reference to clear the listener
    // even after target.tvOrderState has been nulled.
    tvOrderStateView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable post has run on
    // the main thread. Its flag is shared by all such listeners. So if tv_adopt_serve and then
    // tv_unadopt_serve are tapped within that window, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All 24 listeners forward to this same activity method, passing the tapped view. Any
        // difference between buttons has to be worked out inside onClick from that view.
        target.onClick(p0);
      }
    });
    target.tvCalendarTime = Utils.findRequiredViewAsType(source, R.id.tv_calendar_time, "field 'tvCalendarTime'", TextView.class);
    target.tvCalendarName = Utils.findRequiredViewAsType(source, R.id.tv_calendar_name, "field 'tvCalendarName'", TextView.class);
    target.tvCalendarSex = Utils.findRequiredViewAsType(source, R.id.tv_calendar_sex, "field 'tvCalendarSex'", TextView.class);
    target.tvCalendarAge = Utils.findRequiredViewAsType(source, R.id.tv_calendar_age, "field 'tvCalendarAge'", TextView.class);
    // Bound without a type argument, so any View subclass is accepted and no cast check is made.
    target.vAge = Utils.findRequiredView(source, R.id.v_age, "field 'vAge'");
    target.tvCalendarAddress = Utils.findRequiredViewAsType(source, R.id.tv_calendar_address, "field 'tvCalendarAddress'", TextView.class);
    // Cast to the app's MyRecyclerView widget. A plain RecyclerView in the layout would fail the
    // type check here.
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", MyRecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    // Same find, cast, store and listen sequence as tv_order_state, here checked against ImageView
    // instead of TextView.
    view = Utils.findRequiredView(source, R.id.iv_start_photo, "field 'ivStartPhoto' and method 'onClick'");
    target.ivStartPhoto = Utils.castView(view, R.id.iv_start_photo, "field 'ivStartPhoto'", ImageView.class);
    ivStartPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartNumber = Utils.findRequiredViewAsType(source, R.id.tv_start_number, "field 'tvStartNumber'", TextView.class);
    target.tvStartRemark = Utils.findRequiredViewAsType(source, R.id.tv_start_remark, "field 'tvStartRemark'", TextView.class);
    target.llStartInfo = Utils.findRequiredViewAsType(source, R.id.ll_start_info, "field 'llStartInfo'", LinearLayout.class);
    // The id and field keep the spelling complectd. Renaming either one without the other makes
    // this lookup throw at runtime.
    view = Utils.findRequiredView(source, R.id.tv_complectd_service, "field 'tvComplectdService' and method 'onClick'");
    target.tvComplectdService = Utils.castView(view, R.id.tv_complectd_service, "field 'tvComplectdService'", TextView.class);
    tvComplectdServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_item, "field 'tvAddItem' and method 'onClick'");
    target.tvAddItem = Utils.castView(view, R.id.tv_add_item, "field 'tvAddItem'", TextView.class);
    tvAddItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checked against the app's ShadowLayout class; the layout's element must be that class or a
    // subclass of it.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tvStartService' and method 'onClick'");
    target.tvStartService = Utils.castView(view, R.id.tv_start_service, "field 'tvStartService'", TextView.class);
    tvStartServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartShrinkTime = Utils.findRequiredViewAsType(source, R.id.tv_start_shrink_time, "field 'tvStartShrinkTime'", TextView.class);
    // Both this view and the finish-photo view later in the constructor forward to the same
    // onClick. Telling start from finish is left to that method.
    view = Utils.findRequiredView(source, R.id.tv_select_start_photo, "field 'tvSelectStartPhoto' and method 'onClick'");
    target.tvSelectStartPhoto = Utils.castView(view, R.id.tv_select_start_photo, "field 'tvSelectStartPhoto'", TextView.class);
    tvSelectStartPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartAddrShrink = Utils.findRequiredViewAsType(source, R.id.tv_start_addr_shrink, "field 'tvStartAddrShrink'", TextView.class);
    target.tvStartRemarkShrink = Utils.findRequiredViewAsType(source, R.id.tv_start_remark_shrink, "field 'tvStartRemarkShrink'", TextView.class);
    target.tvFinishShrinkTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_shrink_time, "field 'tvFinishShrinkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_finish_photo, "field 'tvSelectFinishPhoto' and method 'onClick'");
    target.tvSelectFinishPhoto = Utils.castView(view, R.id.tv_select_finish_photo, "field 'tvSelectFinishPhoto'", TextView.class);
    tvSelectFinishPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFinishAddrShrink = Utils.findRequiredViewAsType(source, R.id.tv_finish_addr_shrink, "field 'tvFinishAddrShrink'", TextView.class);
    target.tvFinishRemarkShrink = Utils.findRequiredViewAsType(source, R.id.tv_finish_remark_shrink, "field 'tvFinishRemarkShrink'", TextView.class);
    target.tvWorkNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_number, "field 'tvWorkNumber'", TextView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.tvItemServeCount = Utils.findRequiredViewAsType(source, R.id.tv_item_serve_count, "field 'tvItemServeCount'", TextView.class);
    // llShrink is only bound here and receives no listener, so unbind just nulls it and detaches
    // nothing.
    target.llShrink = Utils.findRequiredViewAsType(source, R.id.ll_shrink, "field 'llShrink'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_adopt_serve, "field 'tvAdoptServe' and method 'onClick'");
    target.tvAdoptServe = Utils.castView(view, R.id.tv_adopt_serve, "field 'tvAdoptServe'", TextView.class);
    tvAdoptServeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unadopt_serve, "field 'tvUnadoptServe' and method 'onClick'");
    target.tvUnadoptServe = Utils.castView(view, R.id.tv_unadopt_serve, "field 'tvUnadoptServe'", TextView.class);
    tvUnadoptServeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_examine, "field 'tvExamine' and method 'onClick'");
    target.tvExamine = Utils.castView(view, R.id.tv_examine, "field 'tvExamine'", TextView.class);
    tvExamineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_icard, "field 'tvPayIcard' and method 'onClick'");
    target.tvPayIcard = Utils.castView(view, R.id.tv_pay_icard, "field 'tvPayIcard'", TextView.class);
    tvPayIcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A TextView that is both a field and a click target. Taps on the voice length label reach
    // onClick like any button.
    view = Utils.findRequiredView(source, R.id.tv_voice_length, "field 'tvVoiceLength' and method 'onClick'");
    target.tvVoiceLength = Utils.castView(view, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    tvVoiceLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.tvNoItem = Utils.findRequiredViewAsType(source, R.id.tv_no_item, "field 'tvNoItem'", TextView.class);
    target.tvCancelContent = Utils.findRequiredViewAsType(source, R.id.tv_cancel_content, "field 'tvCancelContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel_photo, "field 'ivCancelPhoto' and method 'onClick'");
    target.ivCancelPhoto = Utils.castView(view, R.id.iv_cancel_photo, "field 'ivCancelPhoto'", ImageView.class);
    ivCancelPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCancelNumber = Utils.findRequiredViewAsType(source, R.id.tv_cancel_number, "field 'tvCancelNumber'", TextView.class);
    target.rlCancelImage = Utils.findRequiredViewAsType(source, R.id.rl_cancel_image, "field 'rlCancelImage'", RelativeLayout.class);
    target.llCancelOrder = Utils.findRequiredViewAsType(source, R.id.ll_cancel_order, "field 'llCancelOrder'", LinearLayout.class);
    // Three RatingBar fields bound in a row. Each must be a RatingBar or a subclass, otherwise
    // binding stops at the first mismatch.
    target.rbOrderMass = Utils.findRequiredViewAsType(source, R.id.rb_order_mass, "field 'rbOrderMass'", RatingBar.class);
    target.rbOrderManner = Utils.findRequiredViewAsType(source, R.id.rb_order_manner, "field 'rbOrderManner'", RatingBar.class);
    target.rbTarraceEva = Utils.findRequiredViewAsType(source, R.id.rb_tarrace_eva, "field 'rbTarraceEva'", RatingBar.class);
    target.tvEvaContent = Utils.findRequiredViewAsType(source, R.id.tv_eva_content, "field 'tvEvaContent'", TextView.class);
    target.llEvaContent = Utils.findRequiredViewAsType(source, R.id.ll_eva_content, "field 'llEvaContent'", LinearLayout.class);
    target.llRabEva = Utils.findRequiredViewAsType(source, R.id.ll_rab_eva, "field 'llRabEva'", LinearLayout.class);
    // The description still says field 'tvDelectVoice', but the next line checks the view against
    // ImageView. The activity field must therefore be typed to accept an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_delect_voice, "field 'tvDelectVoice' and method 'onClick'");
    target.tvDelectVoice = Utils.castView(view, R.id.tv_delect_voice, "field 'tvDelectVoice'", ImageView.class);
    tvDelectVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvChangeTime = Utils.findRequiredViewAsType(source, R.id.imv_change_time, "field 'imvChangeTime'", ImageView.class);
    // The resource id bt_edit_button and the field name editButton differ. The label carries the
    // field name, so an error message shows 'editButton' rather than the id.
    view = Utils.findRequiredView(source, R.id.bt_edit_button, "field 'editButton' and method 'onClick'");
    target.editButton = Utils.castView(view, R.id.bt_edit_button, "field 'editButton'", TextView.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUnadoptResson = Utils.findRequiredViewAsType(source, R.id.ll_unadopt_resson, "field 'llUnadoptResson'", LinearLayout.class);
    target.tvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'tvPassTime'", TextView.class);
    // tvEditCount and tvEditMoney further down follow the same pattern: a field that is also
    // clickable. Both are stored here for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_edit_count, "field 'tvEditCount' and method 'onClick'");
    target.tvEditCount = Utils.castView(view, R.id.tv_edit_count, "field 'tvEditCount'", TextView.class);
    tvEditCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPassContent = Utils.findRequiredViewAsType(source, R.id.tv_pass_content, "field 'tvPassContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onClick'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    tvCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPassName = Utils.findRequiredViewAsType(source, R.id.tv_pass_name, "field 'tvPassName'", TextView.class);
    target.llStartRemark = Utils.findRequiredViewAsType(source, R.id.ll_start_remark, "field 'llStartRemark'", LinearLayout.class);
    target.llFinishRemark = Utils.findRequiredViewAsType(source, R.id.ll_finish_remark, "field 'llFinishRemark'", LinearLayout.class);
    target.llStartRemarkTip = Utils.findRequiredViewAsType(source, R.id.ll_start_remark_tip, "field 'llStartRemarkTip'", LinearLayout.class);
    target.vButtomLine = Utils.findRequiredView(source, R.id.v_buttom_line, "field 'vButtomLine'");
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    // tvOrderState2 gets no listener, unlike tvOrderState. Taps on it do not reach onClick.
    target.tvOrderState2 = Utils.findRequiredViewAsType(source, R.id.tv_order_state2, "field 'tvOrderState2'", TextView.class);
    target.llCreateName = Utils.findRequiredViewAsType(source, R.id.ll_create_name, "field 'llCreateName'", LinearLayout.class);
    // Id tv_total_money maps to field tvTotalmoney, whose casing differs from the id. The label
    // follows the field name.
    target.tvTotalmoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalmoney'", TextView.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_detail, "field 'tvPayDetail' and method 'onClick'");
    target.tvPayDetail = Utils.castView(view, R.id.tv_pay_detail, "field 'tvPayDetail'", TextView.class);
    tvPayDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIcardDetail = Utils.findRequiredViewAsType(source, R.id.ll_icard_detail, "field 'llIcardDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_money, "field 'tvEditMoney' and method 'onClick'");
    target.tvEditMoney = Utils.castView(view, R.id.tv_edit_money, "field 'tvEditMoney'", TextView.class);
    tvEditMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCalendarWorkHours = Utils.findRequiredViewAsType(source, R.id.tv_calendar_work_hours, "field 'tvCalendarWorkHours'", TextView.class);
    target.llWorkHours = Utils.findRequiredViewAsType(source, R.id.ll_work_hours, "field 'llWorkHours'", LinearLayout.class);
    target.tvItemHours = Utils.findRequiredViewAsType(source, R.id.tv_item_hours, "field 'tvItemHours'", TextView.class);
    // The label lists only the method, because no activity field receives this view. A missing
    // civ_left fails with a message about binding onClick alone.
    view = Utils.findRequiredView(source, R.id.civ_left, "method 'onClick'");
    civLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup, so a missing lv_change_time throws only after every field above has
    // already been assigned on the activity.
    view = Utils.findRequiredView(source, R.id.lv_change_time, "method 'onClick'");
    lvChangeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It nulls every activity field, then detaches each listener and drops
   * the binding's own references.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared next while the activity's view fields still
    // need nulling.
    OrderDetailsActivity target = this.target;
    // A second call, or a call after a failed cleanup, throws here before touching any view,
    // because target was set to null on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so if any later step throws, the instance is already
    // marked spent.
    this.target = null;

    // Nulls each view field the constructor assigned, so the activity no longer holds the views.
    // Only fields are cleared; the three listener-only views are handled below.
    target.tvTitleName = null;
    target.tvOrderNumber = null;
    target.tvOrderState = null;
    target.tvCalendarTime = null;
    target.tvCalendarName = null;
    target.tvCalendarSex = null;
    target.tvCalendarAge = null;
    target.vAge = null;
    target.tvCalendarAddress = null;
    target.rlOrder = null;
    target.tvStartTime = null;
    target.tvStartAddr = null;
    target.ivStartPhoto = null;
    target.tvStartNumber = null;
    target.tvStartRemark = null;
    target.llStartInfo = null;
    target.tvComplectdService = null;
    target.tvAddItem = null;
    target.tvCopy = null;
    target.rlBottom = null;
    target.tvStartService = null;
    target.tvStartShrinkTime = null;
    target.tvSelectStartPhoto = null;
    target.tvStartAddrShrink = null;
    target.tvStartRemarkShrink = null;
    target.tvFinishShrinkTime = null;
    target.tvSelectFinishPhoto = null;
    target.tvFinishAddrShrink = null;
    target.tvFinishRemarkShrink = null;
    target.tvWorkNumber = null;
    target.tvItemCount = null;
    target.tvItemTime = null;
    target.tvItemServeCount = null;
    target.llShrink = null;
    target.tvAdoptServe = null;
    target.tvUnadoptServe = null;
    target.tvEvaluate = null;
    target.tvExamine = null;
    target.tvPayIcard = null;
    target.tvVoiceLength = null;
    target.rlVoice = null;
    target.tvNoItem = null;
    target.tvCancelContent = null;
    target.ivCancelPhoto = null;
    target.tvCancelNumber = null;
    target.rlCancelImage = null;
    target.llCancelOrder = null;
    target.rbOrderMass = null;
    target.rbOrderManner = null;
    target.rbTarraceEva = null;
    target.tvEvaContent = null;
    target.llEvaContent = null;
    target.llRabEva = null;
    target.tvDelectVoice = null;
    target.imvChangeTime = null;
    target.editButton = null;
    target.llUnadoptResson = null;
    target.tvPassTime = null;
    target.tvEditCount = null;
    target.tvPassContent = null;
    target.tvCallPhone = null;
    target.tvPassName = null;
    target.llStartRemark = null;
    target.llFinishRemark = null;
    target.llStartRemarkTip = null;
    target.vButtomLine = null;
    target.tvCreateName = null;
    target.tvOrderState2 = null;
    target.llCreateName = null;
    target.tvTotalmoney = null;
    target.tvPayState = null;
    target.tvPayDetail = null;
    target.llIcardDetail = null;
    target.tvEditMoney = null;
    target.tvCalendarWorkHours = null;
    target.llWorkHours = null;
    target.tvItemHours = null;

    // Each listener captures the activity through target, so removing it from the view drops that
    // reference from the view to the activity. Each field is then nulled so the binding itself
    // holds no views.
    tvOrderStateView.setOnClickListener(null);
    tvOrderStateView = null;
    ivStartPhotoView.setOnClickListener(null);
    ivStartPhotoView = null;
    tvComplectdServiceView.setOnClickListener(null);
    tvComplectdServiceView = null;
    tvAddItemView.setOnClickListener(null);
    tvAddItemView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvStartServiceView.setOnClickListener(null);
    tvStartServiceView = null;
    tvSelectStartPhotoView.setOnClickListener(null);
    tvSelectStartPhotoView = null;
    tvSelectFinishPhotoView.setOnClickListener(null);
    tvSelectFinishPhotoView = null;
    tvAdoptServeView.setOnClickListener(null);
    tvAdoptServeView = null;
    tvUnadoptServeView.setOnClickListener(null);
    tvUnadoptServeView = null;
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
    tvExamineView.setOnClickListener(null);
    tvExamineView = null;
    tvPayIcardView.setOnClickListener(null);
    tvPayIcardView = null;
    tvVoiceLengthView.setOnClickListener(null);
    tvVoiceLengthView = null;
    ivCancelPhotoView.setOnClickListener(null);
    ivCancelPhotoView = null;
    tvDelectVoiceView.setOnClickListener(null);
    tvDelectVoiceView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    tvEditCountView.setOnClickListener(null);
    tvEditCountView = null;
    tvCallPhoneView.setOnClickListener(null);
    tvCallPhoneView = null;
    tvPayDetailView.setOnClickListener(null);
    tvPayDetailView = null;
    tvEditMoneyView.setOnClickListener(null);
    tvEditMoneyView = null;
    // These three views were never stored on the activity. Their listeners can be removed only
    // through these binding fields, which is why the fields exist.
    civLeftView.setOnClickListener(null);
    civLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    lvChangeTimeView.setOnClickListener(null);
    lvChangeTimeView = null;
  }
}
