/*
 * Shows one service order to a staff member and lets them act on it according to its status. Each
 * onResume asks the presenter for the order, and getDataSuccess stores the entity and item list in
 * entityBeen and mList. updataView then hides the bottom bar and picks a title, labels, detail
 * sections and buttons from the status string. Clicks and dialog callbacks read that shared state:
 * they either open other screens, whose changes arrive with the next resume's reload, or call the
 * presenter, whose success callbacks patch single views or reload. Recorded voice playback pairs a
 * MediaPlayer with a one-second Timer that drives the dialog's progress bar.
 */
package com.telvafen.servicestaff.order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.AppManager;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.bean.ProviderEntity;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.dialogs.ChoiceWayDialog;
import com.telvafen.servicestaff.dialogs.ComplectdSeveDialog;
import com.telvafen.servicestaff.dialogs.EditOrderNumberDialog;
import com.telvafen.servicestaff.dialogs.NotPassDialog;
import com.telvafen.servicestaff.dialogs.NumberPickerDialog;
import com.telvafen.servicestaff.dialogs.ServiceObjectTimeDialog;
import com.telvafen.servicestaff.dialogs.VoiceDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.ICardPayDetailsActivity;
import com.telvafen.servicestaff.icard.IcardSureActivity;
import com.telvafen.servicestaff.order.adapter.OrderDetailAdapter;
import com.telvafen.servicestaff.order.presenter.OrderDetailContract;
import com.telvafen.servicestaff.order.presenter.OrderDetailPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.FilesUtil;
import com.telvafen.servicestaff.utils.ImageLoaderUtils;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.Utils;
import com.telvafen.servicestaff.widgets.MyRecyclerView;
import com.telvafen.servicestaff.widgets.ShadowLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is itself the listener for the adapter and for each dialog it opens, so every
 * callback below runs here and works on the same entityBeen, mList and locally edited values.
 */
public class OrderDetailsActivity extends BaseActivity
        implements OrderDetailContract.View, OrderDetailAdapter.OrderItemOnclickListener, NotPassDialog.OnClickDialogItemListener, ChoiceWayDialog.OnClickDialogItemListener, EditOrderNumberDialog.OnClickDialogListener, NumberPickerDialog.OnNumberSetListener, ComplectdSeveDialog.OnClickSubmitDialogListener {

    /**
     * Assigned only in setPresenter. onResume uses it without a check, so the presenter must be
     * attached through that method before the first resume.
     */
    OrderDetailContract.Presenter mPresenter;
    /**
     * Field names do not always match their view ids: rlOrder is bound to rv_order, llCancelOrder
     * to ll_reason, rlCancelImage to ll_cancen_image and tvPayState to tv_pass_state, so look a
     * view up by its id when changing the layout.
     */
    @BindView(R.id.iv_start_photo)
    ImageView ivStartPhoto;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_work_number)
    TextView tvWorkNumber;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_calendar_name)
    TextView tvCalendarName;
    @BindView(R.id.ll_work_hours)
    LinearLayout llWorkHours;
    @BindView(R.id.iv_cancel_photo)
    ImageView ivCancelPhoto;
    @BindView(R.id.rv_order)
    MyRecyclerView rlOrder;
    @BindView(R.id.tv_calendar_time)
    TextView tvCalendarTime;
    @BindView(R.id.tv_calendar_address)
    TextView tvCalendarAddress;
    @BindView(R.id.tv_no_item)
    TextView tvNoItem;
    @BindView(R.id.tv_item_count)
    TextView tvItemCount;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.tv_item_hours)
    TextView tvItemHours;
    @BindView(R.id.tv_item_serve_count)
    TextView tvItemServeCount;
    @BindView(R.id.tv_voice_length)
    TextView tvVoiceLength;
    @BindView(R.id.tv_calendar_sex)
    TextView tvCalendarSex;
    @BindView(R.id.tv_calendar_age)
    TextView tvCalendarAge;
    @BindView(R.id.tv_calendar_work_hours)
    TextView tvCalendarWorkHours;
    @BindView(R.id.ll_start_remark)
    LinearLayout llStartRemark;
    @BindView(R.id.tv_start_number)
    TextView tvStartNumber;
    @BindView(R.id.ll_reason)
    LinearLayout llCancelOrder;
    @BindView(R.id.ll_cancen_image)
    RelativeLayout rlCancelImage;
    @BindView(R.id.tv_cancel_content)
    TextView tvCancelContent;
    @BindView(R.id.tv_cancel_number)
    TextView tvCancelNumber;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.tv_total_money)
    TextView tvTotalmoney;
    @BindView(R.id.ll_create_name)
    LinearLayout llCreateName;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.tv_order_state2)
    TextView tvOrderState2;
    @BindView(R.id.v_age)
    View vAge;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_pass_name)
    TextView tvPassName;
    @BindView(R.id.tv_pass_content)
    TextView tvPassContent;
    @BindView(R.id.tv_pass_time)
    TextView tvPassTime;
    @BindView(R.id.tv_start_remark)
    TextView tvStartRemark;
    @BindView(R.id.ll_start_remark_tip)
    LinearLayout llStartRemarkTip;
    @BindView(R.id.tv_start_addr_shrink)
    TextView tvStartAddrShrink;
    @BindView(R.id.tv_finish_addr_shrink)
    TextView tvFinishAddrShrink;
    @BindView(R.id.tv_finish_shrink_time)
    TextView tvFinishShrinkTime;
    @BindView(R.id.tv_start_shrink_time)
    TextView tvStartShrinkTime;
    @BindView(R.id.ll_shrink)
    LinearLayout llShrink;
    @BindView(R.id.ll_start_info)
    LinearLayout llStartInfo;
    @BindView(R.id.ll_finish_remark)
    LinearLayout llFinishRemark;
    @BindView(R.id.ll_unadopt_resson)
    LinearLayout llUnadoptResson;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_adopt_serve)
    TextView tvAdoptServe;
    @BindView(R.id.tv_unadopt_serve)
    TextView tvUnadoptServe;
    @BindView(R.id.tv_start_service)
    TextView tvStartService;
    @BindView(R.id.tv_select_start_photo)
    TextView tvSelectStartPhoto;
    @BindView(R.id.tv_select_finish_photo)
    TextView tvSelectFinishPhoto;
    @BindView(R.id.tv_pay_icard)
    TextView tvPayIcard;
    @BindView(R.id.tv_pay_detail)
    TextView tvPayDetail;
    @BindView(R.id.tv_start_remark_shrink)
    TextView tvStartRemarkShrink;
    @BindView(R.id.tv_finish_remark_shrink)
    TextView tvFinishRemarkShrink;
    @BindView(R.id.v_bottom_line)
    View vButtomLine;
    @BindView(R.id.bt_edit_button)
    TextView editButton;
    @BindView(R.id.ll_eva)
    LinearLayout llRabEva;
    @BindView(R.id.rb_mass)
    RatingBar rbOrderMass;
    @BindView(R.id.rb_manner)
    RatingBar rbOrderManner;
    @BindView(R.id.rb_tarrace)
    RatingBar rbTarraceEva;
    @BindView(R.id.tv_eva_content)
    TextView tvEvaContent;
    @BindView(R.id.ll_eva_content)
    LinearLayout llEvaContent;
    @BindView(R.id.tv_edit_count)
    TextView tvEditCount;
    @BindView(R.id.tv_edit_money)
    TextView tvEditMoney;
    @BindView(R.id.ll_complectd_detail)
    LinearLayout llIcardDetail;
    @BindView(R.id.tv_pass_state)
    TextView tvPayState;
    @BindView(R.id.tv_add_item)
    TextView tvAddItem;
    @BindView(R.id.ll_rl_rl_bottom)
    ShadowLayout rlBottom;
    /**
     * Rebuilt on every successful load, because the status, operator id and hours subsidy id it is
     * built with can change between loads.
     */
    private OrderDetailAdapter adapter;
    @BindView(R.id.tv_delect_voice)
    ImageView tvDelectVoice;
    @BindView(R.id.iv_time_photo)
    ImageView imvChangeTime;
    @BindView(R.id.tv_complectd_service)
    TextView tvComplectdService;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.tv_examine)
    TextView tvExamine;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * 订单详情集合
     */
    private List<OrderDetailEntity.OrderItem> mList = new ArrayList<>();

    /**
     * Order entity from the last load, null until getDataSuccess runs. Many click handlers read it
     * without a null check, so their views only act correctly once data has arrived.
     */
    private OrderDetailEntity.EntityBean entityBeen;
    ChoiceWayDialog choiceWayDialog;
    NotPassDialog notPassDialog;
    String orderId;
    /**
     * Review type chosen in ChoiceWayDialog, kept by onClickCombit so that submitSuccess can
     * choose its toast after the request returns.
     */
    String message;
    ComplectdSeveDialog complectdSeveDialog;
    EditOrderNumberDialog editOrderNumberDialog;
    /**
     * Shared scratch list for the image viewer. Each viewer click clears it, fills it from
     * comma-separated picture strings and hands it to forwardLargerImage, which casts its argument
     * to ArrayList.
     */
    private ArrayList<String> serveImage = new ArrayList<>();
    /**
     * Read from the launching intent. It only matters for the kaishifuwu status, where it switches
     * to the read-only summary with just the examine button.
     */
    private boolean isPreview;
    /**
     * Error label of the open EditOrderNumberDialog, handed over in onEditNumber so
     * editNumberSuccess can show a failure message inside that dialog.
     */
    TextView textView;
    String[] arr;
    /**
     * Formatted to two decimals from the entity on each load, then overwritten by onEditNumber
     * before an edit request, so that editNumberSuccess can show the new amount without reloading.
     */
    String totalMoney;
    /**
     * Work number shown and edited here. Like totalMoney it is set before the request and copied
     * into the entity only when the server accepts it.
     */
    String workNumber;
    private MediaPlayer mPlayer = null;
    VoiceDialog mVoiceDialog;
    /**
     * Playback state of the voice dialog's button: 0 means idle, so a tap plays; 1 means playing,
     * so a tap stops.
     */
    private int isStart_Stop = 0;
    /**
     * Ticks once per second during playback. It is cancelled by stopVoice, by the dialog's close
     * button, by onDestroy, or by the tick that reaches endTime.
     */
    Timer mTimer;
    /**
     * Voice length counted in one-second ticks, copied from the entity by each view setup that
     * shows the voice row. It is both the progress bar maximum and the count at which the timer
     * ends playback.
     */
    int endTime = 0;
    /**
     * Seconds played so far, advanced by each tick. stopVoice sets it to endTime, and that nonzero
     * value makes the next playRecord drop the old timer and build a new one.
     */
    int elapsedSeconds = 0;
    private TimerTask mTimerTask; //定时任务
    /**
     * Set only by setUnAdoptView: false when the order has no payment number, true when it has
     * one. It is forwarded to EditOrderItemActivity, and for other statuses it keeps whatever
     * value it last had.
     */
    boolean isEdit;
    /**
     * Number of service staff, defaulting to 1 when the entity has none. numberSet stores the
     * picked value before the request so that editServeNumber can display it.
     */
    int serveCount;
    /**
     * Server time fetched by getServeTime and used as the starting value of the time picker.
     */
    String serveTime = "";

    /**
     * Reads the order id and the preview flag from the intent before the layout is inflated, so
     * both are ready for initView and the first onResume.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            orderId = ActivityUtils.getStringExtra(this);
            isPreview = ActivityUtils.getBooleanExtra(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    /**
     * Builds the presenter with the session token and this view. mPresenter itself is only filled
     * in through setPresenter.
     */
    @Override
    public void initView() {
        new OrderDetailPresenter(BaseApplication.token, this);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        arr = new String[]{getResources().getString(R.string.service_examine_tip), getResources().getString(R.string.service_examine_jihgou_tip), getResources().getString(R.string.service_examine_center_tip), getResources().getString(R.string.cancel)};
    }

    /**
     * Only the vertical layout manager is set here. The adapter is attached per load in
     * getDataSuccess, once the status and ids it needs are known.
     */
    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOrder.setLayoutManager(layoutManager);

    }

    /**
     * Returning 0 leaves the title empty here; the status-specific title is set later through
     * setTitleName in updataView.
     */
    @Override
    public int setTitleResource() {
        return 0;
    }

    /**
     * Reloading on every resume is how changes made in the screens opened from here reach this
     * view. Examples are starting the service, adding or editing items, photos, cancelling and
     * payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getOrderDetail(orderId);
    }

    /**
     * Closes any progress indicator first. showProgress is raised before the time update request
     * and would otherwise stay up after a failure.
     */
    @Override
    public void showErrorToast(Exception e) {
        closeProgress();
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    /**
     * mList keeps the same list object and only swaps its contents, because click handlers and
     * item counts read this field. A new adapter is then built from the status, operator id and
     * hours subsidy id, and updataView redraws everything else.
     */
    @Override
    public void getDataSuccess(OrderDetailEntity response) {
        this.entityBeen = response.getEntity();
        mList.clear();
        mList.addAll(response.getList());
        adapter = new OrderDetailAdapter(this, mList, entityBeen == null ? "" : entityBeen.getStatus(), entityBeen.getOperatorId(), entityBeen.getHoursSubsidyId());
        rlOrder.setAdapter(adapter);
        adapter.setOrderItemOnClickListener(this);
        updataView();
    }

    /**
     * message holds the type from onClickCombit: the wanchengfuwuJigou type gets the institution
     * self-review toast, and any other type gets the center review toast.
     */
    @Override
    public void submitSuccess(String msg) {
        if ("wanchengfuwuJigou".equals(message)) {
            showToast("已提交机构自审");
        } else {
            showToast("已提交中心审核");
        }
        // With no voice recorded yet, the flow moves on to voice evaluation: this screen and
        // ComplectdServeActivity close, the shared change flag is raised, and
        // VoiceEvaluateActivity opens for the order number. When a voice exists, the order is
        // reloaded in place instead.
        if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
            finish();
            AppManager.getAppManager().finishActivity(ComplectdServeActivity.class);
            BaseApplication.isServiceOrderChange = true;
            ActivityUtils.overlay(this, VoiceEvaluateActivity.class, entityBeen.getOrderNumber(), true);
        } else {
            mPresenter.getOrderDetail(orderId);
        }
    }

    /**
     * Only type 2 with tip 1 shows the center review toast, but every call reloads the order.
     */
    @Override
    public void afreshData(int type, int tip) {
        if (type == 2 && tip == 1) {
            showToast("已提交中心审核");
        }

        mPresenter.getOrderDetail(orderId);
    }

    /**
     * The returned string goes into the time label without reformatting, and the shared change
     * flag is raised because the order was modified.
     */
    @Override
    public void upDateTimeSuccess(String response) {
        closeProgress();
        BaseApplication.isServiceOrderChange=true;
        tvCalendarTime.setText(response);
    }

    /**
     * A null provider list shows nothing. Otherwise ChoiceWayDialog lists the providers, and the
     * choice comes back through onClickCombit.
     */
    @Override
    public void getProviderSuccess(List<ProviderEntity.ListBean> list) {
        if (list != null) {
            choiceWayDialog = new ChoiceWayDialog(this, list);
            choiceWayDialog.show();
            choiceWayDialog.setOnClickDialogItemListener(this);
        }
    }

    /**
     * isEdit tells which edit succeeded: true for the total amount, false for the work number, the
     * same flag onEditNumber sent with the request.
     */
    @Override
    public void editNumberSuccess(Result entity, boolean isEdit) {
        if (entity.isSuccess()) {
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
            if (isEdit) {
                SpannableString spannableString4 = new SpannableString("服务总金额：" + totalMoney + "元");
                // Index 6 is the length of the label 服务总金额：, so the dark colour covers only the
                // amount and the trailing 元.
                spannableString4.setSpan(colorSpan1, 6, spannableString4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTotalmoney.setText(spannableString4);
                entityBeen.setTotalMoney(totalMoney);
            } else {
                SpannableString spannableString4 = new SpannableString("工单编号：" + workNumber);
                // Index 5 skips the five-character label 工单编号：. The tv_copy click strips the same
                // five characters to recover the number, so the label and that offset must stay in
                // step.
                spannableString4.setSpan(colorSpan1, 5, spannableString4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvWorkNumber.setText(spannableString4);
                entityBeen.setWorkrNumber(workNumber);
            }
            // The dialog closes only on success.
            editOrderNumberDialog.dismiss();
            showToast(entity.getMessage());
        } else {
            // On failure the dialog stays open and shows the server message in the label captured
            // by onEditNumber, so the user can correct the value.
            textView.setText(entity.getMessage());
        }
    }

    /**
     * Runs after the server accepts a new staff count. The value shown is serveCount, which
     * numberSet stored before sending the request.
     */
    @Override
    public void editServeNumber() {
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        SpannableString spannableString4 = new SpannableString("服务人员数：" + serveCount);
        // Index 6 skips the six-character label 服务人员数：, so only the count is dark.
        spannableString4.setSpan(colorSpan1, 6, spannableString4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvItemServeCount.setText(spannableString4);
        entityBeen.setServiceNumber(serveCount);
    }

    /**
     * Redraws the whole screen from entityBeen. Defaults come first: the right title button gets
     * its text but stays hidden, the time edit icon is invisible, the state label is padded and
     * shown, and the bottom bar is hidden, so each status case only turns on what it needs. After
     * the switch, the photo, copy and edit buttons are styled by whether this user may still edit
     * the order. The bottom divider then follows rlBottom, and the payment row follows the payment
     * number.
     */
    private void updataView() {
        tvOrderNumber.setText("订单编号: " + entityBeen.getOrderNumber());
        // The age view is hidden when the member has no age; the age label below then gets a
        // single space.
        if (MaStringUtil.jsonIsEmpty(entityBeen.getMember().getAge())) {
            vAge.setVisibility(View.GONE);
        } else {
            vAge.setVisibility(View.VISIBLE);
        }

        // A positive hours subsidy id turns on the remaining work hours row. The same test decides
        // whether item hours are checked before completing or submitting.
        if (entityBeen.getHoursSubsidyId() > 0) {
            llWorkHours.setVisibility(View.VISIBLE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFC02C"));
            SpannableString spannableString3 = new SpannableString(MaDateUtil.getStringByFormat(entityBeen.getServeTime(), "yyyy年MM月") + "剩余" + entityBeen.getRemainHoursSubisdy() + "工时");
            // The month prefix from the pattern yyyy年MM月 is 8 characters and 剩余 adds 2, so index
            // 10 is the first character of the remaining hours. Ending at length minus 2 stops
            // before the trailing 工时, colouring only the number.
            spannableString3.setSpan(colorSpan, 10, spannableString3.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCalendarWorkHours.setText(spannableString3);
        } else {
            llWorkHours.setVisibility(View.GONE);
        }

        tvCalendarAge.setText(MaStringUtil.jsonIsEmpty(entityBeen.getMember().getAge()) ? " " : entityBeen.getMember().getAge() + "岁");
        tvCalendarSex.setText(entityBeen.getMember().getSex());
        tvCalendarName.setText(entityBeen.getMember().getName());
        // The serve time is shown to the minute, dropping the seconds of the stored format.
        tvCalendarTime.setText(MaDateUtil.getStringByFormat(entityBeen.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        tvCalendarAddress.setText(entityBeen.getAddress());
        workNumber = entityBeen.getWorkrNumber();
        totalMoney = MaStringUtil.consumeFormat(entityBeen.getTotalMoney(), 2);
        // An empty service number counts as one staff member.
        serveCount = MaStringUtil.isEmpty(entityBeen.getServiceNumber()) ? 1 : Integer.valueOf(entityBeen.getServiceNumber());
        setTvRightName(R.string.order_combit_examine);
        setTvRightVisible(View.GONE);
        imvChangeTime.setVisibility(View.INVISIBLE);
        // Plain state labels are pulled 40 dp to the right by negative padding. The yixiadan and
        // kaishifuwu cases reset this to 0 because they draw the label as a bordered button, and
        // the completed-review labels use -27 dp instead.
        tvOrderState.setPadding(0, 0, MaDensityUtils.dp2px(this, -40), 0);
        tvOrderState.setVisibility(View.VISIBLE);
        // Hides the bottom bar and its buttons before the switch. Only isVisbileButton turns the
        // bar back on, so a case that shows no button leaves the bar hidden.
        setButtonGone();

        // A status matching none of the cases keeps the defaults set above.
        switch (entityBeen.getStatus()) {
            case "yixiadan":
                // The label 取消订单 doubles as a button: the tv_order_state click opens
                // CancelOrderActivity only while the label has exactly this text.
                tvOrderState.setText("取消订单");
                tvOrderState.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvOrderState.setBackground(getResources().getDrawable(R.drawable.shape_white_12_main_color));
                tvOrderState.setPadding(0, 0, 0, 0);
                setTitleName("服务-已下单");
                setStartServeView();
                // Only this status makes the time edit icon visible, and the lv_change_time click
                // checks that visibility before fetching the server time.
                imvChangeTime.setVisibility(View.VISIBLE);
                llStartInfo.setVisibility(View.GONE);
                tvComplectdService.setVisibility(View.GONE);
                tvStartService.setVisibility(View.VISIBLE);
                // The call button appears only when the member has a phone number.
                if (!MaStringUtil.jsonIsEmpty(entityBeen.getMember().getMobilePhone())) {
                    tvCallPhone.setVisibility(View.VISIBLE);
                }
                // The empty-items hint shows only while the order has no items; the buttons
                // offered are start service and add item.
                if (mList.size() > 0) {
                    tvNoItem.setVisibility(View.GONE);
                } else {
                    tvNoItem.setVisibility(View.VISIBLE);
                }

                isVisbileButton(tvStartService, tvAddItem);
                break;
            case "kaishifuwu":
                tvOrderState.setText("取消订单");
                tvOrderState.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvOrderState.setBackground(getResources().getDrawable(R.drawable.shape_white_12_main_color));
                tvOrderState.setPadding(0, 0, 0, 0);
                // In preview mode the cancel label is hidden and the compact summary replaces the
                // start section, leaving only the examine button.
                if (isPreview) {
                    setTitleName("服务订单预览");
                    tvOrderState.setVisibility(View.GONE);
                    setPreview();
                    isVisbileButton(tvExamine);
                } else {
                    setTitleName("正在进行的服务");
                    tvOrderState.setVisibility(View.VISIBLE);
                    setStartServeView();

                    // Completing the service needs at least one item, so with an empty list only
                    // the add-item button is offered.
                    if (mList.size() > 0) {
                        tvNoItem.setVisibility(View.GONE);
                        isVisbileButton(tvComplectdService, tvAddItem);
                    } else {
                        tvNoItem.setVisibility(View.VISIBLE);
                        isVisbileButton(tvAddItem);
                    }
                }
                break;
            case "wanchengfuwuJigou":
                // A staff account whose user id equals the order's provider id sees this order as
                // waiting for its own review, and setFinishServeView gives it reject and approve
                // buttons. Every other account sees the institution self-review label.
                if (BaseApplication.entity.isStaff() && entityBeen.getProviderId() == BaseApplication.userinfo.getId()) {
                    isCreateName("待审核", getResources().getColor(R.color.color_service_fc6161));
                    setTitleName("待审核订单");
                } else {
                    tvOrderState.setText("机构自审");
                    setTitleName("已完成订单");
                    tvOrderState.setPadding(0, 0, MaDensityUtils.dp2px(this, -27), 0);
                    tvOrderState.setTextColor(getResources().getColor(R.color.color_service_4783e6));
                    if (BaseApplication.entity.isStaff()) {
                        isCreateName("机构自审", getResources().getColor(R.color.color_service_4783e6));
                    }
                }
                tvOrderState.setBackground(null);
                setFinishServeView();
                // A non-empty reason is shown under the heading R.string.order_unadopt_resson,
                // with the no-pass time as MM-dd HH:mm; without one the block is hidden.
                if (!StringUtils.isEmpty(entityBeen.getReason())) {
                    llUnadoptResson.setVisibility(View.VISIBLE);
                    tvPassName.setText(R.string.order_unadopt_resson);
                    tvPassContent.setText(entityBeen.getReason());
                    tvPassTime.setVisibility(View.VISIBLE);
                    tvPassTime.setText(MaDateUtil.getStringByFormat(entityBeen.getNoPassTime(), "MM-dd HH:mm"));
                } else {
                    llUnadoptResson.setVisibility(View.GONE);
                }

                break;

            // Same layout as the institution review state but with its own label and colour.
            // setFinishServeView offers reject and approve only for wanchengfuwuJigou, so nobody
            // gets them here.
            case "wanchengfuwuPingtai":
                tvOrderState.setText("平台审核");
                tvOrderState.setPadding(0, 0, MaDensityUtils.dp2px(this, -27), 0);
                tvOrderState.setTextColor(getResources().getColor(R.color.color_service_2dbfb0));
                tvOrderState.setBackground(null);
                setTitleName("已完成订单");
                setFinishServeView();
                if (BaseApplication.entity.isStaff()) {
                    isCreateName("平台审核", getResources().getColor(R.color.color_service_2dbfb0));
                }
                if (!StringUtils.isEmpty(entityBeen.getReason())) {
                    llUnadoptResson.setVisibility(View.VISIBLE);
                    tvPassName.setText(R.string.order_unadopt_resson);
                    tvPassContent.setText(entityBeen.getReason());
                    tvPassTime.setVisibility(View.VISIBLE);
                    tvPassTime.setText(MaDateUtil.getStringByFormat(entityBeen.getNoPassTime(), "MM-dd HH:mm"));
                } else {
                    llUnadoptResson.setVisibility(View.GONE);
                }
                break;
            // setCancelOrderView hides the bottom bar and draws the cancel reason and photos.
            case "yiquxiao":
                tvOrderState.setText("已取消");
                tvOrderState.setTextColor(getResources().getColor(R.color.color_service_999999));
                tvOrderState.setBackground(null);
                setTitleName("已取消订单");
                setCancelOrderView();
                break;

            // For staff accounts the creator row replaces the state label, and the red state text
            // is repeated there.
            case "weitongguo":
                if (BaseApplication.entity.isStaff()) {
                    isCreateName("未通过", getResources().getColor(R.color.color_service_fc6161));
                }
                tvOrderState.setText("未通过");
                // The right title button, whose text was set to R.string.order_combit_examine
                // above, is shown only to the order's operator. Its click runs the same checks as
                // tv_examine.
                setTvRightColor(getResources().getColor(R.color.white));
                if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
                    setTvRightVisible(View.VISIBLE);
                } else {
                    setTvRightVisible(View.GONE);
                }
                tvOrderState.setTextColor(getResources().getColor(R.color.color_service_fc6161));
                tvOrderState.setBackground(null);
                setTitleName("未通过订单");
                setUnAdoptView();
                break;

            // Approved orders keep their default background on the state label and add the rating
            // block through setAdoptView.
            case "yitongguo":
                if (BaseApplication.entity.isStaff()) {
                    isCreateName("已通过", getResources().getColor(R.color.color_service_999999));
                }
                tvOrderState.setText("已通过");
                tvOrderState.setTextColor(getResources().getColor(R.color.color_service_999999));
                setTitleName("已通过的订单");
                setAdoptView();

                break;
            // Voided orders show the void reason, and the bottom bar stays hidden for everyone.
            case "yizuofei":
                if (BaseApplication.entity.isStaff()) {
                    isCreateName("已作废", getResources().getColor(R.color.color_service_999999));
                }
                tvOrderState.setText("已作废");
                tvOrderState.setTextColor(getResources().getColor(R.color.color_service_999999));
                tvOrderState.setBackground(null);
                setTitleName("已作废订单");
                setInvalidView();
                rlBottom.setVisibility(View.GONE);
                break;

        }
        // The ImageSpan draws an icon over the placeholder first character s, so the button reads
        // as an icon followed by 编辑. The copy variant keeps a space before 复制.
        ImageSpan span = new ImageSpan(this, R.mipmap.icon_edit_list, ImageSpan.ALIGN_BASELINE);
        SpannableString spanStr = new SpannableString("s编辑");
        spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ImageSpan span1 = new ImageSpan(this, R.mipmap.btn_fuzhi, ImageSpan.ALIGN_BASELINE);
        SpannableString spanStr1 = new SpannableString("s 复制");
        spanStr1.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        editButton.setText(spanStr);
        setTextView(editButton, 55, 22);
        // Editable means status kaishifuwu, or weitongguo when this user is the operator. The same
        // test decides in onClick whether the photo buttons open the editors or the image viewer.
        // Non-editable orders get 查看图片 buttons and a copy button, and lose the count and money
        // edit buttons.
        if (!entityBeen.getStatus().equals("kaishifuwu") && !(entityBeen.getStatus().equals("weitongguo") && entityBeen.getOperatorId() == BaseApplication.userinfo.getId())) {
            tvSelectFinishPhoto.setText("查看图片");
            tvSelectStartPhoto.setText("查看图片");
            tvSelectFinishPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvSelectStartPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvCopy.setBackgroundResource(R.drawable.shape_white_11_bababa_color);
            tvCopy.setText(spanStr1);
            tvCopy.setTextColor(getResources().getColor(R.color.color_text_333333));
            setTextView(tvSelectStartPhoto, 60, 22);
            setTextView(tvSelectFinishPhoto, 60, 22);
            setTextView(tvCopy, 60, 22);
            tvEditCount.setVisibility(View.GONE);
            tvEditMoney.setVisibility(View.GONE);
        } else {
            tvSelectStartPhoto.setText(spanStr);
            tvSelectFinishPhoto.setText(spanStr);
            tvCopy.setBackgroundResource(R.drawable.shape_create_order_12);
            tvCopy.setText(spanStr);
            tvCopy.setTextColor(getResources().getColor(R.color.white));
            setTextView(tvCopy, 55, 22);
            setTextView(tvSelectFinishPhoto, 55, 22);
            setTextView(tvSelectStartPhoto, 55, 22);
            tvSelectFinishPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvSelectStartPhoto.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvEditCount.setText(spanStr);
            tvEditCount.setVisibility(View.VISIBLE);
            // The money edit button needs an order without a payment number and the pingtan area
            // project code, the same code onEditNumber checks before sending an amount.
            if (MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber()) && "pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
                tvEditMoney.setText(spanStr);
                tvEditMoney.setVisibility(View.VISIBLE);
            }
        }

        // Placed after the switch so the divider reflects whichever case set the bar last.
        if (rlBottom.getVisibility() == View.VISIBLE) {
            vButtomLine.setVisibility(View.VISIBLE);
        } else {
            vButtomLine.setVisibility(View.GONE);
        }

        // Orders with a payment number show the payment detail row with the pay type; others hide
        // it.
        if (!MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
            llIcardDetail.setVisibility(View.VISIBLE);
            tvPayState.setText(entityBeen.getPayType());
        } else {
            llIcardDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Asks before deleting the recorded voice. Confirming sends the order number to the
     * presenter's voice deletion, and cancelling does nothing.
     */
    public void showDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.service_delect_voice);
        normalDialog.setPositiveButton(getString(R.string.sure),
                (dialog, which) -> mPresenter.delectVoice(entityBeen.getOrderNumber()));

        normalDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {

                });
        // 显示
        normalDialog.show();
    }

    /**
     * Approving sends status 1 with an empty reason; rejecting goes through onClickNoPass, which
     * sends status 0 with the typed reason.
     */
    public void showPassDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.service_pass_order);
        normalDialog.setPositiveButton(getString(R.string.sure_tip),
                (dialog, which) -> mPresenter.changeOrderStatus(entityBeen.getOrderNumber(), "1", ""));

        normalDialog.setNegativeButton(R.string.cancel,
                (dialog, which) -> {

                });
        // 显示
        normalDialog.show();
    }

    /**
     * Opens the image viewer at the first image, with deletion switched off. The cast needs an
     * ArrayList, and every caller here passes serveImage.
     */
    private void forwardLargerImage(String name, List<String> mList, int position) {
        Intent intent = new Intent();
        intent.setClass(this, LargerImageActivity.class);
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) mList);
        intent.putExtra("extras:position", position);
        intent.putExtra("extras:is_delete_image", false);
        intent.putExtra("image_name", name);
        startActivity(intent);

    }

    /**
     * One dispatcher for all bound click views. Many branches read entityBeen, so they assume a
     * load has finished.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // In preview mode the title text is the marker. The entity, plus the locally edited
            // staff count, work number and total as strings, are put on the launching intent and
            // returned as RESULT_OK before finishing. onKeyDown repeats this for the back key, so
            // both must change together.
            case R.id.civ_left:
                if (tvTitleName.getText().toString().equals("服务订单预览")) {
                    Intent intent = getIntent();
                    intent.putExtra("ORDERENTITY", entityBeen);
                    intent.putExtra("SERVECOUNT", "" + serveCount);
                    intent.putExtra("WORKNUMBER", "" + workNumber);
                    intent.putExtra("TOTALMONEY", "" + totalMoney);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_start_service:
                ActivityUtils.overlay(this, StartServeActivity.class, entityBeen);
                break;
            case R.id.tv_call_phone:
                // Phone numbers are stored comma separated, and phoneNos keeps the unmasked values
                // for dialling.
                String[] phoneNos = entityBeen.getMember().getMobilePhone().split(",");
                if (phoneNos.length == 1) {
                    String firstStr = getString(R.string.sure_you_want_to_make_a_call);
                    String hidePhoneNo = Utils.getHideMobilePhone(entityBeen.getMember().getMobilePhone());
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hidePhoneNo);
                    int color = getResources().getColor(R.color.MainColor_ffco2c);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    stringBuilder.setSpan(foregroundColorSpan, 0, hidePhoneNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A single number gets a confirmation dialog with the masked number
                    // highlighted in the main colour. The call starts only after the CALL_PHONE
                    // permission is granted.
                    new com.telvafen.servicestaff.dialogs.AlertDialog(this).builder(false, false,
                            Utils.dip2px(this, 228), 5)
                            .setTitle(getString(R.string.mark_call))
                            .setNegativeButton()
                            .setPositiveButton(getString(R.string.sure_tip), view1 -> {
                                requestPermissions(() -> {
                                            //是指拨打电话的意图：
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            //意图要开启服务，指定该服务的数据：
                                            Uri data = Uri.parse("tel:" + phoneNos[0]);
                                            intent.setData(data);
                                            //开启服务
                                            startActivity(intent);
                                        },
                                        new String[]{Manifest.permission.CALL_PHONE}
                                );

                            })
                            .setSingleChoiceItems(new CharSequence[]{firstStr.subSequence(0, firstStr.length()),
                                    stringBuilder}, null).show();
                } else {
                    // Several numbers are listed masked. The tapped index picks the matching
                    // unmasked number from phoneNos, so both arrays must keep the same order.
                    new com.telvafen.servicestaff.dialogs.AlertDialog(this).builder(false,
                            Utils.dip2px(this, 228), 4.5F)
                            .setTitle(getString(R.string.select_phone_number)).setButtonGone()
                            .setSingleChoiceItems(Utils.getHideMobilePhoneArray(entityBeen.getMember()
                                            .getMobilePhone().split(",")), R.layout.item_dialog_list,
                                    new int[]{R.id.tv_text},
                                    (dialogInterface, i) -> {
                                        final String phoneNo = phoneNos[i];
                                        requestPermissions(() -> {
                                                    //是指拨打电话的意图：
                                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                                    //意图要开启服务，指定该服务的数据：
                                                    Uri data = Uri.parse("tel:" + phoneNo);
                                                    intent.setData(data);
                                                    //开启服务
                                                    startActivity(intent);
                                                },
                                                new String[]{Manifest.permission.CALL_PHONE});
                                    })
                            .show();
                }

                break;
            case R.id.lv_change_time:
                // The edit icon is only visible for yixiadan orders, so this guard limits time
                // changes to that status.
                if (imvChangeTime.getVisibility() == View.VISIBLE){
                    getServeTime();
                }
                break;
            case R.id.tv_delect_voice:
                showDialog();
                break;
            case R.id.tv_add_item:
                // Adding items is refused unless the user belongs to a single project.
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }
                Intent i = new Intent(this, AddServiceItemActivity.class);
                i.putExtra("extra:string_key", entityBeen.getOrderNumber());
                // The next item's position is one past the current count; with three items the new
                // one is numbered 4.
                i.putExtra("extra:integer_key", mList.size() + 1);
                i.putExtra("extras:extras_working_hours", entityBeen.getRemainHoursSubisdy());
                i.putExtra("extras:extras_customer_id", entityBeen.getMember().getId());
                i.putExtra("extras:start_service_time", entityBeen.getServeTime());
                i.putExtra("extras:extras_hours_subsidy_id", entityBeen.getHoursSubsidyId());
                startActivity(i);
                break;

            case R.id.tv_complectd_service:
                // Each item needs at least one picture from any stage, so the three picture
                // strings are concatenated and checked as one. The first failing item is named by
                // its 1-based position and the method returns, so later problems are only reported
                // once earlier ones are fixed.
                for (int i1 = 0; i1 < mList.size(); i1++) {
                    if (MaStringUtil.jsonIsEmpty(mList.get(i1).getBeforePicture() + mList.get(i1).getDuringPicture() + mList.get(i1).getAfterPicture())) {
                        showToast("服务项目" + MaStringUtil.formatInteger((i1 + 1)) + "图片还未上传");
                        return;
                    }
                }
                // Hours are only required on orders with an hours subsidy id. An item with empty
                // or non-positive hours, such as 0, blocks completion.
                if (entityBeen.getHoursSubsidyId() >0) {
                    for (int i1 = 0; i1 < mList.size(); i1++) {
                        if (MaStringUtil.jsonIsEmpty(mList.get(i1).getHoursSubsidy()) || Double.valueOf(mList.get(i1).getHoursSubsidy()) <= 0) {
                            showToast("服务项目" + MaStringUtil.formatInteger((i1 + 1)) + "工时还未填写");
                            return;
                        }
                    }
                }
                Intent intent = new Intent(this, ComplectdServeActivity.class);
                intent.putExtra("extra:serializable_key", entityBeen);
                // The state NEW opens the completion screen for a first submission; the finish
                // photo button opens it with EDIT instead.
                intent.putExtra("extras:state", "NEW");
                startActivity(intent);
                break;
            case R.id.tv_copy:
                // For kaishifuwu and weitongguo this button edits the work number instead of
                // copying it. The current number is taken from the label text after its
                // five-character prefix 工单编号：.
                if (entityBeen.getStatus().equals("weitongguo") || entityBeen.getStatus().equals("kaishifuwu")) {
                    String s = tvWorkNumber.getText().toString().substring(5);
                    editOrderNumberDialog = new EditOrderNumberDialog(this, s, false);
                    editOrderNumberDialog.show();
                    editOrderNumberDialog.setOnClickDialogListener(this);
                } else {
                    // Other statuses copy the entity's work number, not the label text, to the
                    // clipboard.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", entityBeen.getWorkrNumber());
                    cm.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
                break;
            case R.id.tv_edit_money:
                String s;
                // A formatted amount longer than nine characters loses its last three characters
                // before seeding the dialog; for example 1234567.89 becomes 1234567.
                if (totalMoney.length() > 9) {
                    s = totalMoney.substring(0, totalMoney.length() - 3);
                } else {
                    s = totalMoney;
                }
                editOrderNumberDialog = new EditOrderNumberDialog(this, s, true);
                editOrderNumberDialog.show();
                editOrderNumberDialog.setOnClickDialogListener(this);
                break;
            case R.id.tv_edit_count:
                // The picker starts at the current staff count, and the chosen value arrives in
                // numberSet.
                int serveCount = this.serveCount;
                NumberPickerDialog numberPicker = new NumberPickerDialog(this, serveCount, "服务人员数");
                numberPicker.setOnNumberSetListener(this);
                numberPicker.show();
                break;
            case R.id.bt_edit_button:
                ActivityUtils.overlay(this, StartServeActivity.class, entityBeen);
                break;
            case R.id.iv_cancel_photo:
                // Cancel photos come from one comma-separated string; when it is empty the viewer
                // opens with an empty list.
                serveImage.clear();
                if (!MaStringUtil.jsonIsEmpty(entityBeen.getCancelPicture())) {
                    String[] befor = entityBeen.getCancelPicture().split(",");
                    serveImage.addAll(Arrays.asList(befor));
                }
                forwardLargerImage("取消订单照片", serveImage, 0);
                break;
            case R.id.tv_adopt_serve:
                showPassDialog();
                break;
            case R.id.tv_unadopt_serve:
                notPassDialog = new NotPassDialog(this);
                notPassDialog.show();
                notPassDialog.setOnClickDialogItemListener(this);
                break;
            case R.id.tv_right:
            case R.id.tv_examine:
                // Submitting for review needs at least one item, an after-service picture on every
                // item and, on subsidised orders, positive hours on every item. The first failure
                // shows a toast and stops. The dialog then continues through onClickFinishServe,
                // the provider list, ChoiceWayDialog and finally onClickCombit.
                if (mList.size() < 1) {
                    showToast("请添加服务项目");
                    return;
                }
                for (int i1 = 0; i1 < mList.size(); i1++) {
                    if (MaStringUtil.jsonIsEmpty(mList.get(i1).getAfterPicture())) {
                        showToast("服务项目" + MaStringUtil.formatInteger((i1 + 1)) + "图片还未上传");
                        return;
                    }
                }
                if (entityBeen.getHoursSubsidyId() > 0) {
                    for (int i1 = 0; i1 < mList.size(); i1++) {
                        if (MaStringUtil.jsonIsEmpty(mList.get(i1).getHoursSubsidy()) || Double.valueOf(mList.get(i1).getHoursSubsidy()) <= 0) {
                            showToast("服务项目" + MaStringUtil.formatInteger((i1 + 1)) + "工时还未填写");
                            return;
                        }
                    }
                }

                ComplectdSeveDialog dialog = new ComplectdSeveDialog(this, entityBeen, mList.size() + "");
                complectdSeveDialog = dialog;
                complectdSeveDialog.show();
                complectdSeveDialog.OnClickSubmitDialogListener(this);
                break;
            case R.id.tv_order_state:
                // Acts only while the label reads 取消订单, which the yixiadan and kaishifuwu cases
                // set; other statuses use the same view as a plain state label.
                if ("取消订单".equals(tvOrderState.getText().toString())) {
                    ActivityUtils.overlay(this, CancelOrderActivity.class, entityBeen.getOrderNumber());
                }
                break;
            case R.id.tv_voice_length:
                // The dialog must exist before playRecord runs, because playRecord writes to its
                // play button, time label and progress bar.
                showRuVoiceDialog();
                playRecord();
                break;
            case R.id.tv_pay_icard:
                // Paying needs items with an after-service picture each, but no hours check. The
                // whole item list is passed to the card screen.
                if (mList.size() < 1) {
                    showToast("请添加服务项目");
                    return;
                }
                for (int i1 = 0; i1 < mList.size(); i1++) {
                    if (MaStringUtil.jsonIsEmpty(mList.get(i1).getAfterPicture())) {
                        showToast("服务项目" + MaStringUtil.formatInteger((i1 + 1)) + "图片还未上传");
                        return;
                    }
                }
                Intent intent1 = new Intent(this, IcardSureActivity.class);
                intent1.putExtra("ORDERENTITY", entityBeen);
                intent1.putExtra("ORDERLIST", (Serializable) mList);
                startActivity(intent1);
                break;
            case R.id.tv_pay_detail:
                ActivityUtils.overlay(this, ICardPayDetailsActivity.class, orderId);
                break;
            case R.id.tv_evaluate:
                ActivityUtils.overlay(this, VoiceEvaluateActivity.class, entityBeen.getOrderNumber(), true);
                break;
            case R.id.iv_start_photo:
                // Start address pictures come first, then start object pictures, so the viewer
                // shows them in that order.
                serveImage.clear();
                if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartAddressPicture())){
                    String[] befor = entityBeen.getStartAddressPicture().split(",");
                    serveImage.addAll(Arrays.asList(befor));
                }

                if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartObjectPicture())){
                    String[] during = entityBeen.getStartObjectPicture().split(",");
                    serveImage.addAll(Arrays.asList(during));
                }
                forwardLargerImage("开始服务照片", serveImage, 0);
                break;
            case R.id.tv_select_start_photo:
                // This is the same editable test used to style the button in updataView. Editable
                // orders reopen the start screen; other orders only view the pictures.
                if (entityBeen.getStatus().equals("kaishifuwu") || (entityBeen.getStatus().equals("weitongguo") && entityBeen.getOperatorId() == BaseApplication.userinfo.getId())) {
                    ActivityUtils.overlay(this, StartServeActivity.class, entityBeen);
                } else {
                    serveImage.clear();
                    if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartAddressPicture())){
                        String[] befor = entityBeen.getStartAddressPicture().split(",");
                        serveImage.addAll(Arrays.asList(befor));
                    }

                    if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartObjectPicture())){
                        String[] during = entityBeen.getStartObjectPicture().split(",");
                        serveImage.addAll(Arrays.asList(during));
                    }
                    forwardLargerImage("开始服务照片", serveImage, 0);
                }

                break;

            case R.id.tv_select_finish_photo:
                // Editable orders reopen the completion screen in EDIT state; others view the
                // finish address pictures followed by the finish object pictures.
                if (entityBeen.getStatus().equals("kaishifuwu") || (entityBeen.getStatus().equals("weitongguo") && entityBeen.getOperatorId() == BaseApplication.userinfo.getId())) {
                    Intent intent2 = new Intent(this, ComplectdServeActivity.class);
                    intent2.putExtra("extra:serializable_key", entityBeen);
                    intent2.putExtra("extras:state", "EDIT");
                    startActivity(intent2);
                } else {
                    serveImage.clear();
                    if (!MaStringUtil.jsonIsEmpty(entityBeen.getFinshAddressPicture())){
                        String[] befor = entityBeen.getFinshAddressPicture().split(",");
                        serveImage.addAll(Arrays.asList(befor));
                    }

                    if (!MaStringUtil.jsonIsEmpty(entityBeen.getFinshObjectPicture())){
                        String[] during = entityBeen.getFinshObjectPicture().split(",");
                        serveImage.addAll(Arrays.asList(during));
                    }
                    forwardLargerImage("完成服务照片", serveImage, 0);
                }
                break;
        }
    }

    /**
     * Stores the presenter that every request below goes through.
     */
    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Handles clicks inside an item row, where postion indexes the list the adapter passes in.
     */
    @Override
    public void itemClick(View v, List<OrderDetailEntity.OrderItem> mDatas, int postion) {
        switch (v.getId()) {
            case R.id.iv_visit_photo:
                serveImage.clear();
                // Before, during and after pictures are merged in that order into one viewer list,
                // skipping any that are empty.
                if (!MaStringUtil.jsonIsEmpty(mDatas.get(postion).getBeforePicture())){
                    String[] befor = mDatas.get(postion).getBeforePicture().split(",");
                    serveImage.addAll(Arrays.asList(befor));
                }

                if (!MaStringUtil.jsonIsEmpty(mDatas.get(postion).getDuringPicture())){
                    String[] during = mDatas.get(postion).getDuringPicture().split(",");
                    serveImage.addAll(Arrays.asList(during));
                }

                if (!MaStringUtil.jsonIsEmpty(mDatas.get(postion).getAfterPicture())){
                    String[] after = mDatas.get(postion).getAfterPicture().split(",");
                    serveImage.addAll(Arrays.asList(after));
                }
                forwardLargerImage("服务项目照片", serveImage, 0);
                break;
            case R.id.tv_add_photo:
            case R.id.tv_edit_photo:
                // The add and edit photo buttons open the same screen with the item, the order
                // number and the item's position.
                Intent intent = new Intent(this, AddItemImageActivity.class);
                intent.putExtra("extras:orderitem_id", mDatas.get(postion));
                intent.putExtra("extras:edit_ordernimber", entityBeen.getOrderNumber());
                intent.putExtra("extras:position", postion);
                startActivity(intent);
                break;
            case R.id.tv_order_edit:
                Intent intent1 = new Intent(this, EditOrderItemActivity.class);
                intent1.putExtra("extras:edit_orderitem", mDatas.get(postion));
                intent1.putExtra("extras:edit_order_postion", postion);
                intent1.putExtra("extras:edit_ordernimber", entityBeen.getOrderNumber());
                intent1.putExtra("order_title_name", tvTitleName.getText().toString());
                // isEdit is the flag setUnAdoptView derives from the payment number.
                intent1.putExtra("extras:state", isEdit);
                String remainHoursSubsidy = entityBeen.getRemainHoursSubisdy();
                // Hours values are sent as floats only when Utils.isNum accepts them, so the edit
                // screen may receive neither extra.
                if (Utils.isNum(remainHoursSubsidy)) {
                    intent1.putExtra("extras:extras_working_hours", Float.parseFloat(remainHoursSubsidy));
                }
                String hoursSubsidy = mDatas.get(postion).getHoursSubsidy();
                if (Utils.isNum(hoursSubsidy)) {
                    intent1.putExtra("extras:extras_hoursSubsidy", Float.parseFloat(hoursSubsidy));
                }
                intent1.putExtra("extras:extras_hours_subsidy_id", entityBeen.getHoursSubsidyId());

                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds the centred playback dialog. Taps outside do not close it, so the close button is the
     * path that cancels the timer and releases the player.
     */
    public void showRuVoiceDialog() {
        mVoiceDialog = new VoiceDialog(this, true);
        mVoiceDialog.setCanceledOnTouchOutside(false);
        Window window = mVoiceDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;        //设置弹窗置于屏幕中间
        window.setAttributes(wlp);
        mVoiceDialog.showVoiceDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_playrecord:
                        // The play button toggles on isStart_Stop: 0 replays from the start
                        // through playRecord, 1 stops through stopVoice.
                        if (isStart_Stop == 0) {
                            //播放录音
                            playRecord();
                        } else if (isStart_Stop == 1) {
                            //停止播放
                            stopVoice();
                        }
                        break;
                    case R.id.img_close:
                        // mTimer is not set when the playRecord call that follows showing this
                        // dialog fails to load the source.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        mVoiceDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Resets the dialog to 0:00 with endTime as the maximum, replaces any earlier player and
     * starts loading the voice address asynchronously. A synchronous failure releases the player,
     * shows a toast and restores the play icon. Otherwise the state flips to playing, and a timer
     * counts seconds up to endTime independently of the player.
     */
    private void playRecord() {
        mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_tingzhi_list));
        mVoiceDialog.tv_voice_time.setText("0:00");
        mVoiceDialog.voice_progressbar.setMaxProgress(endTime);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        // Completion only releases the player; the timer keeps running until it reaches endTime
        // and resets the dialog itself.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayer.release();
                mPlayer = null;
            }
        });
        try {
            mPlayer.setDataSource(entityBeen.getVoice());
            // prepareAsync() returns at once, and playback starts when the source is ready.
            mPlayer.setOnPreparedListener(mp -> mp.start());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. stopVoice releases the player and resets the dialog.
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Toast.makeText(this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
                stopVoice();
                return true;
            });
            mPlayer.prepareAsync();
        } catch (Exception e1) {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            Toast.makeText(this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
            mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_bofang_list));
            isStart_Stop = 0;
            return;
        }
        // Marks playback as running only after loading has been started without an exception.
        isStart_Stop = 1;

        // A nonzero count means an earlier playback ran or was stopped, so the old timer
        // references are dropped and the bar is cleared, forcing a fresh timer below. When both
        // references are still set, no new timer is made.
        if (elapsedSeconds != 0) {
            mTimer = null;
            mTimerTask = null;
            mVoiceDialog.voice_progressbar.setProgress(0, 0);
        }

        if (mTimer == null && mTimerTask == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so each tick hops to the UI thread
                    // before touching views or the shared counters.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The first tick fires at once and the rest a second apart. With
                            // endTime 3, the ticks raise the count to 1, 2 and 3, updating the bar
                            // and time label each time. The fourth tick sees 3 equal to endTime,
                            // restores the play icon, cancels the timer and clears the bar.
                            if (elapsedSeconds == endTime) {
                                mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_bofang_list));
                                mTimer.cancel();
                                mVoiceDialog.voice_progressbar.setProgress(0, 0);
                                isStart_Stop = 0;
                            } else {
                                elapsedSeconds++;
                                mVoiceDialog.voice_progressbar.setProgress(elapsedSeconds, elapsedSeconds);
                                mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(elapsedSeconds * 1000));
                            }
                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, 0, 1000);
        }
        // Reset after scheduling. The first tick is posted to the UI thread, so it only runs after
        // this method returns and therefore sees the count at 0.
        elapsedSeconds = 0;
    }

    /**
     * Jumps the count to endTime and shows the full length in the time label, then cancels the
     * timer and releases the player. The nonzero count makes the next playRecord build a new
     * timer.
     */
    public void stopVoice() {
        elapsedSeconds = endTime;
        mVoiceDialog.voice_progressbar.setProgress(0, 0);
        mVoiceDialog.tv_voice_time.setText(FilesUtil.timeParse(endTime * 1000));
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mVoiceDialog.img_playrecord.setBackground(getResources().getDrawable(R.mipmap.bth_bofang_list));
        isStart_Stop = 0;
    }

    /**
     * Stops the timer and frees the player so that no tick or playback outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the full start section from the entity and hides the compact summary. The thumbnail is
     * the first start address picture.
     */
    public void setStartServeView() {
        llStartInfo.setVisibility(View.VISIBLE);
        llShrink.setVisibility(View.GONE);
        tvStartAddr.setText(entityBeen.getStartOrderAddress());
        if (MaStringUtil.jsonIsEmpty(entityBeen.getStartServeRemark())) {
            llStartRemarkTip.setVisibility(View.GONE);
        } else {
            llStartRemarkTip.setVisibility(View.VISIBLE);
            tvStartRemark.setText(entityBeen.getStartServeRemark());
        }
        // Index 5 skips the five-character label 开始时间：, so only the time is dark.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        SpannableString spannableString = new SpannableString("开始时间：" + entityBeen.getStartOrderTime());
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvStartTime.setText(spannableString);
        if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartObjectPicture())) {
            // The photo count adds the pieces of both comma-separated picture strings; a,b plus c
            // gives 3张. Without object pictures only the address pictures are counted.
            tvStartNumber.setText(entityBeen.getStartAddressPicture().split(",").length + entityBeen.getStartObjectPicture().split(",").length + "张");
        } else {
            tvStartNumber.setText(entityBeen.getStartAddressPicture().split(",").length + "张");
        }
        ImageLoader.getInstance().displayImage(entityBeen.getStartAddressPicture().split(",")[0], ivStartPhoto, ImageLoaderUtils
                .getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
    }

    /**
     * Fills the compact summary used by preview and every finished status: times, addresses, item
     * count, duration, staff count, money, work number, hours and remarks. It then shows the
     * summary in place of the start section.
     */
    public void setPreview() {
        String time = "";
        // Duration is only computed when both times exist. Each time is parsed with the pattern
        // yyyy-MM-dd HH:mm:ss, and the finish minus start difference, cast to int, is formatted by
        // MaDateUtil.formatTime. Otherwise the duration text stays empty.
        if (!MaStringUtil.isEmpty(entityBeen.getFinshOrderTime()) && !MaStringUtil.isEmpty(entityBeen.getStartOrderTime())) {
            long finishTime = Long.valueOf(MaDateUtil.date2TimeStamp(entityBeen.getFinshOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            long startTime = Long.valueOf(MaDateUtil.date2TimeStamp(entityBeen.getStartOrderTime(), "yyyy-MM-dd HH:mm:ss"));
            time = MaDateUtil.formatTime((int) (finishTime - startTime));
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // An empty service number is shown as 1, matching the default in updataView.
        SpannableString spannableString = new SpannableString("服务人员数：" + (MaStringUtil.jsonIsEmpty(String.valueOf(entityBeen.getServiceNumber())) ? "1" : entityBeen.getServiceNumber()));
        spannableString.setSpan(colorSpan, 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString1 = new SpannableString("项目数量：" + mList.size());
        spannableString1.setSpan(colorSpan, 5, spannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString("服务时长：" + time);
        spannableString2.setSpan(colorSpan, 5, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString4 = new SpannableString("工单编号：" + entityBeen.getWorkrNumber());
        spannableString4.setSpan(colorSpan, 5, spannableString4.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // These two labels use an ASCII colon and a space, so the dark span starting at index 5
        // also covers the space before the value.
        SpannableString spannableString5 = new SpannableString("开始时间: " + entityBeen.getStartOrderTime());
        spannableString5.setSpan(colorSpan, 5, spannableString5.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString6 = new SpannableString("完成时间: " + entityBeen.getFinshOrderTime());
        spannableString6.setSpan(colorSpan, 5, spannableString6.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Orders in the pingtan area project show the editable total; other areas show the
        // entity's money field. Both are formatted to two decimals.
        SpannableString spannableString7 = new SpannableString("服务总金额：" + MaStringUtil.consumeFormat("pingtan".equals(BaseApplication.entity.getAreaProjectCode()) ? entityBeen.getTotalMoney() : entityBeen.getMoney(), 2) + "元");
        spannableString7.setSpan(colorSpan, 6, spannableString7.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString spannableString8 = new SpannableString("服务工时：" + entityBeen.getHoursSubsidy());
        spannableString8.setSpan(colorSpan, 5, spannableString8.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The work hours line appears only on orders with an hours subsidy id.
        if (entityBeen.getHoursSubsidyId() > 0) {
            tvItemHours.setVisibility(View.VISIBLE);
            tvItemHours.setText(spannableString8);
        } else {
            tvItemHours.setVisibility(View.GONE);
        }
        tvTotalmoney.setText(spannableString7);
        llShrink.setVisibility(View.VISIBLE);
        llStartInfo.setVisibility(View.GONE);
        tvStartShrinkTime.setText(spannableString5);
        tvStartAddrShrink.setText(entityBeen.getStartOrderAddress());
        tvFinishShrinkTime.setText(spannableString6);
        tvFinishAddrShrink.setText(entityBeen.getFinshOrderAddress());
        tvItemCount.setText(spannableString1);
        tvItemTime.setText(spannableString2);
        tvItemServeCount.setText(spannableString);
        tvWorkNumber.setText(spannableString4);

        if (MaStringUtil.jsonIsEmpty(entityBeen.getStartServeRemark())) {
            llStartRemark.setVisibility(View.GONE);
        } else {
            llStartRemark.setVisibility(View.VISIBLE);
            tvStartRemarkShrink.setText(entityBeen.getStartServeRemark());
        }

        if (MaStringUtil.jsonIsEmpty(entityBeen.getFinshServeRemark())) {
            llFinishRemark.setVisibility(View.GONE);
        } else {
            llFinishRemark.setVisibility(View.VISIBLE);
            tvFinishRemarkShrink.setText(entityBeen.getFinshServeRemark());
        }
    }

    /**
     * 服务取消订单视图样式
     */
    private void setCancelOrderView() {
        // The start section appears only when a start address picture exists, and then with its
        // edit button hidden. The cancel reason is always shown, and the empty-items hint is
        // always hidden.
        rlBottom.setVisibility(View.GONE);
        if (MaStringUtil.isEmpty(entityBeen.getStartAddressPicture())) {
            llStartInfo.setVisibility(View.GONE);
        } else {
            llStartInfo.setVisibility(View.VISIBLE);
            tvStartAddr.setText(entityBeen.getStartOrderAddress());
            if (MaStringUtil.jsonIsEmpty(entityBeen.getStartServeRemark())) {
                llStartRemarkTip.setVisibility(View.GONE);
            } else {
                llStartRemarkTip.setVisibility(View.VISIBLE);
                tvStartRemark.setText(entityBeen.getStartServeRemark());
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            SpannableString spannableString = new SpannableString("开始时间：" + entityBeen.getStartOrderTime());
            spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvStartTime.setText(spannableString);
            if (!MaStringUtil.jsonIsEmpty(entityBeen.getStartObjectPicture())) {
                tvStartNumber.setText(entityBeen.getStartAddressPicture().split(",").length + entityBeen.getStartObjectPicture().split(",").length + "张");
            } else {
                tvStartNumber.setText(entityBeen.getStartAddressPicture().split(",").length + "张");
            }
            ImageLoader.getInstance().displayImage(entityBeen.getStartAddressPicture().split(",")[0], ivStartPhoto, ImageLoaderUtils
                    .getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
            editButton.setVisibility(View.GONE);
        }
        llCancelOrder.setVisibility(View.VISIBLE);
        tvCancelContent.setText(entityBeen.getCancelReason());
        tvNoItem.setVisibility(View.GONE);
        // Cancel photos show their count and the first image as a thumbnail; with none, the photo
        // block is hidden.
        if (!MaStringUtil.jsonIsEmpty(entityBeen.getCancelPicture())) {
            rlCancelImage.setVisibility(View.VISIBLE);
            tvCancelNumber.setText(entityBeen.getCancelPicture().split(",").length + "张");
            ImageLoader.getInstance().displayImage(entityBeen.getCancelPicture().split(",")[0], ivCancelPhoto, ImageLoaderUtils
                    .getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
        } else {
            rlCancelImage.setVisibility(View.GONE);
        }
    }

    /**
     * 服务完成视图样式
     */
    public void setFinishServeView() {
        // Shared by both completed-review states. A staff provider reviewing a wanchengfuwuJigou
        // order gets reject and approve. Otherwise only the operator gets buttons: evaluation
        // while no voice exists, card payment while the member has a subsidy card and no payment
        // number, both when both hold, and none when neither holds. Other accounts get no bottom
        // bar.
        setPreview();
        if (BaseApplication.entity.isStaff() && "wanchengfuwuJigou".equals(entityBeen.getStatus()) && entityBeen.getProviderId() == BaseApplication.userinfo.getId()) {
            isVisbileButton(tvUnadoptServe, tvAdoptServe);
        } else {
            if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
                if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice()) && !MaStringUtil.jsonIsEmpty(entityBeen.getMember().getSubsidyCard()) && MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
                    isVisbileButton(tvEvaluate, tvPayIcard);
                } else if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
                    isVisbileButton(tvEvaluate);
                } else if (!MaStringUtil.jsonIsEmpty(entityBeen.getMember().getSubsidyCard()) && MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
                    isVisbileButton(tvPayIcard);
                }
            } else {
                rlBottom.setVisibility(View.GONE);
            }
        }

        // A recorded voice sets endTime for playback and shows its length, and only the operator
        // is offered deletion.
        if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
            rlVoice.setVisibility(View.GONE);
        } else {
            endTime = entityBeen.getVoiceLength();
            tvVoiceLength.setText(FilesUtil.time(entityBeen.getVoiceLength()));
            rlVoice.setVisibility(View.VISIBLE);
            if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
                tvDelectVoice.setVisibility(View.VISIBLE);
            } else {
                tvDelectVoice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 通过视图样式
     */
    private void setAdoptView() {
        // Same summary, voice row and operator buttons as setFinishServeView but without the
        // review buttons, plus the customer rating block.
        setPreview();

        if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
            rlVoice.setVisibility(View.GONE);
        } else {
            endTime = entityBeen.getVoiceLength();
            tvVoiceLength.setText(FilesUtil.time(entityBeen.getVoiceLength()));
            rlVoice.setVisibility(View.VISIBLE);
            if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
                tvDelectVoice.setVisibility(View.VISIBLE);
            } else {
                tvDelectVoice.setVisibility(View.GONE);
            }
        }

        if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
            if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice()) && !MaStringUtil.jsonIsEmpty(entityBeen.getMember().getSubsidyCard()) && MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
                isVisbileButton(tvEvaluate, tvPayIcard);
            } else if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
                isVisbileButton(tvEvaluate);
            } else if (!MaStringUtil.jsonIsEmpty(entityBeen.getMember().getSubsidyCard()) && MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
                isVisbileButton(tvPayIcard);
            }
        } else {
            rlBottom.setVisibility(View.GONE);
        }

        // A positive quality rating means an evaluation exists. Its three star ratings and its
        // optional text are then shown; otherwise the block is hidden.
        if (entityBeen.getServeQuality() > 0) {
            llRabEva.setVisibility(View.VISIBLE);
            rbOrderMass.setRating(entityBeen.getServeQuality());
            rbOrderManner.setRating(entityBeen.getServeAttitude());
            rbTarraceEva.setRating(entityBeen.getPunctualArrive());
            if (MaStringUtil.jsonIsEmpty(entityBeen.getContent())) {
                llEvaContent.setVisibility(View.GONE);
            } else {
                llEvaContent.setVisibility(View.VISIBLE);
                tvEvaContent.setText(entityBeen.getContent());
            }
        } else {
            llRabEva.setVisibility(View.GONE);
        }
    }

    /**
     * 作废视图样式
     */
    private void setInvalidView() {
        // The void reason is shown without a time. The time view is made invisible rather than
        // gone, so it keeps its space. The voice row is only set for the operator, and deleting is
        // never offered.
        setPreview();
        rlBottom.setVisibility(View.GONE);
        llUnadoptResson.setVisibility(View.VISIBLE);
        tvPassName.setText(R.string.order_invaild_resson);
        tvPassContent.setText(entityBeen.getReason());
        tvPassTime.setVisibility(View.INVISIBLE);
        if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
            if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
                rlVoice.setVisibility(View.GONE);
            } else {
                endTime = entityBeen.getVoiceLength();
                tvVoiceLength.setText(FilesUtil.time(entityBeen.getVoiceLength()));
                rlVoice.setVisibility(View.VISIBLE);
                tvDelectVoice.setVisibility(View.GONE);
            }
        } else {
            tvDelectVoice.setVisibility(View.GONE);
        }
    }

    /**
     * 未通过视图样式
     */
    private void setUnAdoptView() {
        // Rejected orders show the reason with its MM-dd HH:mm time. For the operator, an order
        // without a payment number can still take new items, evaluation while no voice exists, and
        // card payment when the member has a subsidy card. An order with a payment number only
        // offers evaluation while no voice exists.
        setPreview();
        llUnadoptResson.setVisibility(View.VISIBLE);
        tvPassName.setText(R.string.order_unadopt_resson);
        tvPassContent.setText(entityBeen.getReason());
        tvPassTime.setVisibility(View.VISIBLE);
        tvPassTime.setText(MaDateUtil.getStringByFormat(entityBeen.getNoPassTime(), "MM-dd HH:mm"));
        if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
            if (MaStringUtil.jsonIsEmpty(entityBeen.getPaymentNumber())) {
                isEdit = false;
                if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice()) && !MaStringUtil.jsonIsEmpty(entityBeen.getMember().getSubsidyCard())) {
                    isVisbileButton(tvAddItem, tvEvaluate, tvPayIcard);
                } else if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
                    isVisbileButton(tvAddItem, tvEvaluate);
                } else if (!MaStringUtil.jsonIsEmpty(entityBeen.getMember().getSubsidyCard())) {
                    isVisbileButton(tvAddItem, tvPayIcard);
                } else {
                    isVisbileButton(tvAddItem);
                }
            } else {
                isEdit = true;
                if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
                    isVisbileButton(tvEvaluate);
                }
            }
        } else {
            rlBottom.setVisibility(View.GONE);
        }

        if (MaStringUtil.jsonIsEmpty(entityBeen.getVoice())) {
            rlVoice.setVisibility(View.GONE);
        } else {
            endTime = entityBeen.getVoiceLength();
            tvVoiceLength.setText(FilesUtil.time(entityBeen.getVoiceLength()));
            rlVoice.setVisibility(View.VISIBLE);
            if (entityBeen.getOperatorId() == BaseApplication.userinfo.getId()) {
                tvDelectVoice.setVisibility(View.VISIBLE);
            } else {
                tvDelectVoice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重置底部按钮
     */
    private void setButtonGone() {
        // Called before the status switch so that buttons from the previous load do not survive a
        // reload.
        tvStartService.setVisibility(View.GONE);
        tvComplectdService.setVisibility(View.GONE);
        tvAddItem.setVisibility(View.GONE);
        tvExamine.setVisibility(View.GONE);
        tvEvaluate.setVisibility(View.GONE);
        tvUnadoptServe.setVisibility(View.GONE);
        tvAdoptServe.setVisibility(View.GONE);
        tvPayIcard.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
    }

    /**
     * 显示单个按钮
     *
     * @param view 按钮
     */
    private void isVisbileButton(TextView view) {
        // A lone button gets a fixed width of 262 by 38 dp with weight 0 instead of sharing the
        // row.
        rlBottom.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                MaDensityUtils.dp2px(this, 262),
                MaDensityUtils.dp2px(this, 38), 0));

    }

    /**
     * 显示两种按钮
     *
     * @param view  按钮
     * @param view2 按钮
     */

    private void isVisbileButton(TextView view, TextView view2) {
        rlBottom.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);

        // Both buttons take weight 1 on zero width, which splits the row evenly; a 25 dp right
        // margin on the first makes the gap.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        MaDensityUtils.dp2px(this, 0),
                        MaDensityUtils.dp2px(this, 38),
                        1);
        LinearLayout.LayoutParams lp2 =
                new LinearLayout.LayoutParams(
                        MaDensityUtils.dp2px(this, 0),
                        MaDensityUtils.dp2px(this, 38),
                        1);
        lp.setMargins(0, 0, MaDensityUtils.dp2px(this, 25), 0);
        view.setLayoutParams(lp);
        view2.setLayoutParams(lp2);
    }

    /**
     * 显示三种按钮
     *
     * @param view  按钮
     * @param view2 按钮
     * @param view3 按钮
     */
    private void isVisbileButton(TextView view, TextView view2, TextView view3) {
        rlBottom.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        MaDensityUtils.dp2px(this, 0),
                        MaDensityUtils.dp2px(this, 38),
                        1);
        LinearLayout.LayoutParams lp2 =
                new LinearLayout.LayoutParams(
                        MaDensityUtils.dp2px(this, 0),
                        MaDensityUtils.dp2px(this, 38),
                        1);
        LinearLayout.LayoutParams lp3 =
                new LinearLayout.LayoutParams(
                        MaDensityUtils.dp2px(this, 0),
                        MaDensityUtils.dp2px(this, 38),
                        1);
        // Only the middle button gets 10 dp margins on both sides, spacing the three equal-weight
        // buttons.
        lp2.setMargins(MaDensityUtils.dp2px(this, 10), 0,  MaDensityUtils.dp2px(this, 10), 0);
        view.setLayoutParams(lp);
        view2.setLayoutParams(lp2);
        view3.setLayoutParams(lp3);
    }

    /**
     * Swaps the state label for the creator row, which shows the operator name and the given state
     * text and colour. Hiding tvOrderState also takes away its cancel click.
     */
    private void isCreateName(String stateName, int ccolor) {
        llCreateName.setVisibility(View.VISIBLE);
        tvCreateName.setText("创建人：" + entityBeen.getOperatorName());
        tvOrderState2.setText(stateName);
        tvOrderState.setVisibility(View.GONE);
        tvOrderState2.setTextColor(ccolor);
    }

    /**
     * Opens the time picker at the server time; the last argument is -1 when the order has no
     * hours subsidy id and 0 otherwise. A picked time raises the progress indicator and goes to
     * the presenter, whose success path writes it into the time label.
     */
    private void showTimeSelectDialog(String time, TextView dateTextView) {
        ServiceObjectTimeDialog dialog = new ServiceObjectTimeDialog(this,
                time, dateTextView, entityBeen.getHoursSubsidyId() <= 0 ? -1 : 0);
        dialog.setPickerDataOnClickListener(choiceTime -> {
            showProgress();
            mPresenter.upDateTime(choiceTime, entityBeen.getOrderNumber());
        });
        WindowManager.LayoutParams wmParams = dialog.getWindow().getAttributes();
        // Dims the screen behind the picker only lightly.
        wmParams.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(wmParams);
        dialog.show();
    }

    /**
     * Sizes a view in dp. The cast requires the view's parent to be a RelativeLayout, so moving
     * these buttons into another layout type would throw a ClassCastException here.
     */
    private void setTextView(TextView textView, int width, int height) {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) textView.getLayoutParams(); //取控件textView
        linearParams.width = MaDensityUtils.dp2px(this, width);
        linearParams.height = MaDensityUtils.dp2px(this, height);
        textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件textView
    }

    /**
     * The back key mirrors the left title button: in preview mode the edits go back as the result,
     * and then the activity finishes. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvTitleName.getText().toString().equals("服务订单预览")) {
                Intent intent = getIntent();
                intent.putExtra("ORDERENTITY", entityBeen);
                intent.putExtra("SERVECOUNT", "" + serveCount);
                intent.putExtra("WORKNUMBER", "" + workNumber);
                intent.putExtra("TOTALMONEY", "" + totalMoney);
                setResult(RESULT_OK, intent);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reject from NotPassDialog, sent as status 0 with the typed reason.
     */
    @Override
    public void onClickNoPass(String content) {
        mPresenter.changeOrderStatus(entityBeen.getOrderNumber(), "0", content);
    }

    /**
     * Final step of the review submission chain. The type is kept in message for the toast in
     * submitSuccess.
     */
    @Override
    public void onClickCombit(int providerId, String type) {
        message = type;
        mPresenter.setFinishServe(entityBeen.getOrderNumber(), type, providerId);
    }

    /**
     * A money edit is only sent for the pingtan area code; any other call is handled as a work
     * number edit. The new value is stored before the request so that editNumberSuccess can
     * display it. An empty value shows a prompt in the dialog's label instead of sending a
     * request.
     */
    @Override
    public void onEditNumber(String content, TextView textView, boolean isEdit) {
        this.textView = textView;
        if (isEdit && "pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
            totalMoney = MaStringUtil.consumeFormat(content, 2);
            if (MaStringUtil.isEmpty(content)) {
                textView.setText("请输入服务总金额");
            } else {
                mPresenter.editWorkNumber(entityBeen.getOrderNumber(), content, new Method().POST_UPDATE_TOTALMONEY, isEdit);
            }
        } else {
            workNumber = content;
            if (MaStringUtil.isEmpty(content)) {
                textView.setText("请输入工单号");
            } else {
                mPresenter.editWorkNumber(entityBeen.getOrderNumber(), content, new Method().POST_UPDATE_WORKRNUMBER, isEdit);
            }
        }

    }

    /**
     * Stores the picked count first, because editServeNumber displays serveCount once the server
     * accepts the change.
     */
    @Override
    public void numberSet(int value, String text) {
        serveCount = value;
        mPresenter.editServeNumber(entityBeen.getOrderNumber(), value + "");
    }

    /**
     * Confirm step of the completion dialog. Fetching providers leads on to ChoiceWayDialog
     * through getProviderSuccess.
     */
    @Override
    public void onClickFinishServe() {
        mPresenter.providerList();
    }

    /**
     * Fetches the server's current time with the session token and opens the picker at that time.
     * A network error and a success flag of false both show the same toast.
     */
    public void getServeTime() {
        OkHttpUtils
                .post()
                .url(new Method().GET_SERVE_TIME)
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body goes to onResponse as a string, where it is parsed as a
                        // JSON object with success and serverTime fields.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("服务器时间请求异常");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        JsonObject returnData = new JsonParser().parse(response.toString()).getAsJsonObject();
                        if (returnData.get("success").getAsBoolean()) {
                            serveTime = returnData.get("serverTime").getAsString();
                            showTimeSelectDialog(serveTime, tvCalendarTime);
                        } else {
                            showToast("服务器时间请求异常");
                        }
                    }
                });
    }
}
