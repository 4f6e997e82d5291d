/*
 * Lets staff choose a service client, service time and address, check the client's working-hours
 * subsidy, and submit a new service order before opening that order's details. The client comes
 * from the launching intent or from the chooser screen, and the address can be replaced through
 * the address screen; both results arrive in onActivityResult. The presenter supplies server time
 * through showTime, which starts a subsidy check, and the answer comes back through
 * createWorkingHoursOrder, which sets subsidyStatus, hoursSubsidyId and hoursSubsidyName. The
 * confirm button reads that shared state in onClick: it either posts getPostParams directly or
 * opens a dialog that can post the same parameters without the subsidy keys.
 */
package com.telvafen.servicestaff.order;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.bean.SubsidyResult;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.ServiceObjectTimeDialog;
import com.telvafen.servicestaff.http.CustomException;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.ICardDetailsActivity;
import com.telvafen.servicestaff.order.presenter.CreateOrderContract;
import com.telvafen.servicestaff.order.presenter.CreateOrderPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CreateServiceOrderActivity extends BaseActivity implements CreateOrderContract.View {
    ImageView civLeft;
    TextView tvRight;
    TextView tvCalendarTime;
    TextView tvObjectName;
    TextView tvObjectSex;
    TextView tvObjectAge;
    TextView tvObjectPhone;
    TextView tvServiceAddr;
    TextView tvPleaseChoice;
    LinearLayout llObjecrAddr;
    LinearLayout llObjecrInfo;
    /**
     * Zero means no subsidy is attached, and getPostParams then leaves the hoursSubsidyId key out.
     */
    private long hoursSubsidyId;
    private String hoursSubsidyName;
    LinearLayout llOldMenCard;
    TextView tvOldMenCard;
    ImageView imvOldMenCard;
    View llWorkingHours;
    TextView tvWorkingHours;
    ServiceObjectEntity.ObjectEntity objectEntity;
    ServiceAddressEntity.AddressEntity addressEntity;
    /**
     * Last time shown in the time label, passed to the picker dialog as its starting time.
     */
    String serviceTime;
    /**
     * Stays 0 until createWorkingHoursOrder runs, and onClick posts directly only when it equals
     * NORMAL or NO_SUBSIDY.
     */
    int subsidyStatus;

    CreateOrderContract.Presenter mPresenter;
    /**
     * String form of the client id; while it is empty, showTime and the picker listener skip the
     * subsidy check.
     */
    String customerId;

    @Override
    protected void onBeforeSetContentLayout() {
        // Reads the client before the layout is set, so that initView can already derive
        // customerId from it.
        super.onBeforeSetContentLayout();
        if(getIntent()!=null)
            objectEntity = (ServiceObjectEntity.ObjectEntity) ActivityUtils.getSerializableExtra(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_order;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        tvRight.setVisibility(View.VISIBLE);
        setTvRightName(R.string.sure_tip);
        // Concatenating with an empty string turns the id into the text that the presenter calls
        // and the post parameters expect.
        if(objectEntity!=null)  customerId = objectEntity.getId()+"";

        SpannableString spanString=new SpannableString(getResources().getString(R.string.service_please_choice));
        ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#f96d69"));
        // Colours the characters at indices 3 to 7 of the hint, so the string resource must be at
        // least 8 characters long or setSpan throws IndexOutOfBoundsException.
        spanString.setSpan(span,3,8,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPleaseChoice.setHint(spanString);
        tvServiceAddr.setHint(spanString);
        makeLodingDialog("加载数据中",R.mipmap.ic_dialog_loading);
    }

    @Override
    public void initData() {
        // updateView uses mPresenter at once, so setPresenter must already have been called by the
        // time this constructor returns.
        new CreateOrderPresenter(BaseApplication.token, this);
        updateView();
    }


    @Override
    public int setTitleResource() {
        return R.string.service_calendar_create_order;
    }

    private void updateView(){
        // Placeholder text shown until showTime replaces both the label and the field with the
        // server time.
        serviceTime = "时间获取中";
        tvCalendarTime.setText("时间获取中");
        mPresenter.getServerTime();
        setView();
    }

    private void setView(){
        if(this.objectEntity != null) {
            tvObjectName.setVisibility(View.VISIBLE);
            llObjecrInfo.setVisibility(View.VISIBLE);
            llObjecrAddr.setVisibility(View.VISIBLE);
            tvPleaseChoice.setVisibility(View.GONE);
            tvObjectName.setText(this.objectEntity.getName());
            // An empty age shows a single space; otherwise the age is followed by the years
            // suffix, e.g. "72" becomes "72岁".
            tvObjectAge.setText(MaStringUtil.isEmpty(this.objectEntity.getAge())?" ":this.objectEntity.getAge()+"岁");
            tvObjectSex.setText(this.objectEntity.getSex());
            tvObjectPhone.setText(Utils.getHideMobilePhone(this.objectEntity.getMobilePhone()));
            tvServiceAddr.setText(fullAddress());

            llOldMenCard.setVisibility(View.VISIBLE);
            // With no subsidy card the arrow icon is hidden and the card row shows "未绑定", and
            // tapping the row then does nothing.
            if (TextUtils.isEmpty(objectEntity.getSubsidyCard())) {
                imvOldMenCard.setVisibility(View.GONE);
                tvOldMenCard.setText("未绑定");
            } else {
                imvOldMenCard.setVisibility(View.VISIBLE);
                tvOldMenCard.setText(objectEntity.getSubsidyCard());
            }
        }else{
            llOldMenCard.setVisibility(View.GONE);
            tvObjectName.setVisibility(View.GONE);
            llObjecrInfo.setVisibility(View.GONE);
            llObjecrAddr.setVisibility(View.GONE);
            tvPleaseChoice.setVisibility(View.VISIBLE);
        }
        // Runs after the name and address texts are set above, because the enable check reads
        // those labels.
        setTvRightEnable();
    }

    public String fullAddress() {
        if(objectEntity==null)
            return "";

        // Joins the client's province, city, county, street, community, village and detail address
        // into one display string.
        return  MaStringUtil.stringsAdd(this.objectEntity.getCurrentProvince()
                ,this.objectEntity.getCurrentCity(), this.objectEntity.getCurrentCounty(),
                this.objectEntity.getCurrentStreet(),this.objectEntity.getCurrentCommunity(),
                this.objectEntity.getCurrentVillage(),this.objectEntity.getCurrentAddress());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // A client without a community in the address cannot be submitted, even when the
                // address label itself has text.
                if(MaStringUtil.isEmpty(objectEntity.getCurrentCommunity())){
                    showToast("请完善服务地址");
                    return;
                }
                // Any other status, including BALANCE_NOT_ENOUGH set for a zero balance, goes to
                // the dialog that offers a non-subsidy order instead.
                if(subsidyStatus == SubsidyResult.NORMAL || subsidyStatus == SubsidyResult.NO_SUBSIDY){
                    mPresenter.postCreateOrder(getPostParams());
                }else{
                    canNotCreateWorkingHoursDialog();
                }
                break;
            case R.id.rl_service_object:
                // Request code 0x04 is matched in onActivityResult, where the picked client
                // replaces objectEntity.
                ActivityUtils.startForResult(this, ChoiceServiceObjecActivity.class, 0x04,"extras:add_customer");
                break;
            case R.id.ll_objecr_addr:
                Intent intent = new Intent(this, ServiceAddressActivity.class);
                // Passes the client id and, once one has been picked, the current address so the
                // address screen can start from it.
                intent.putExtra("extra:string_key", objectEntity.getId()+"");
                if(addressEntity!=null)
                    intent.putExtra("extras:address_entity",addressEntity);
                startActivityForResult(intent,0x14);
                break;
            case R.id.ll_service_time:
                showTimeSelectDialog(serviceTime,tvCalendarTime);
                break;
            case R.id.ll_old_men_card:
                if (TextUtils.isEmpty(objectEntity.getSubsidyCard())) {
                    return;
                }
                ActivityUtils.overlay(this, ICardDetailsActivity.class, objectEntity.getSubsidyCard(), true);
                break;
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        // Only a CustomException shows a dialog, and closing that dialog finishes this screen;
        // other exceptions show nothing here.
        RequestError requestError = new RequestError(this,e);

        if (e instanceof CustomException) {
            AlertDialog alertDialog = new AlertDialog(this).builder(false);
            alertDialog.setTitle(e.getMessage())
                    .setPositiveButton("关闭", v -> finish());
            alertDialog.show();
        }
    }

    @Override
    public void displayPrompt(String msg) {

    }

    @Override
    public void createSuccess(String orderId) {
        // Flags in BaseApplication that service orders changed, then opens the new order's details
        // and finishes this screen so Back skips the filled-in form.
        BaseApplication.isServiceOrderChange = true;
        ActivityUtils.overlay(this,OrderDetailsActivity.class,orderId,false);
        finish();
    }

    @Override
    public void showTime(String time) {
        // Keeping serviceTime in step with the label gives the picker the same starting time, and
        // the subsidy is rechecked only once a client is known.
        tvCalendarTime.setText(time);
        serviceTime = time;
        if(!TextUtils.isEmpty(customerId))
            mPresenter.checkHoursSubsidy(customerId,time);
    }

    @Override
    public void setPresenter(CreateOrderContract.Presenter presenter){
        this.mPresenter = presenter;
    }

    /**
     * 刷新工时总补贴
     * @param subsidyStatus
     * @param balanceHours
     * @param hoursSubsidyName
     * @param hoursSubsidyId
     */
    @Override
    public void createWorkingHoursOrder(int subsidyStatus, String balanceHours, String hoursSubsidyName, long hoursSubsidyId) {
        // The status is stored before branching because the balance branch below may overwrite it
        // with BALANCE_NOT_ENOUGH.
        this.subsidyStatus = subsidyStatus;
        // Status 2 hides the hours row and clears the stored subsidy name and id.
        if (subsidyStatus == SubsidyResult.NO_SUBSIDY) {
            this.hoursSubsidyName = null;
            this.hoursSubsidyId = 0;
            llWorkingHours.setVisibility(View.GONE);
        } else {
            this.hoursSubsidyName = hoursSubsidyName;
            this.hoursSubsidyId = hoursSubsidyId;
            llWorkingHours.setVisibility(View.VISIBLE);
            if (subsidyStatus == SubsidyResult.UNSTART_SUBBSIDY) {
                tvWorkingHours.setText("");
                tvWorkingHours.setHint(R.string.unstart_hour_subsidy);
            }else if (subsidyStatus == SubsidyResult.STOP_SUBSIDY){
                tvWorkingHours.setText("");
                tvWorkingHours.setHint(R.string.stop_work_time_server);
            } else {
                String workingHours;
                // An empty or "0" balance is downgraded so the confirm button routes to the
                // blocking dialog, e.g. a NORMAL status with "0" shows a balance of 0 and then
                // refuses a subsidy order.
                if (TextUtils.isEmpty(balanceHours) || "0".equals(balanceHours)) {
                    // 余额为零时按余额不足处理
                    this.subsidyStatus = SubsidyResult.BALANCE_NOT_ENOUGH;
                    workingHours = "0";
                } else {
                    workingHours = TextUtils.isEmpty(balanceHours) ? "0" : balanceHours;
                }
                //本月工时余额：
                workingHours = String.format(getString(R.string.month_working_hours_balance), workingHours);
                tvWorkingHours.setText(workingHours);
            }
        }
    }

    private void canNotCreateWorkingHoursDialog() {
        StringBuffer message;
        // The opening sentence depends on the status: BALANCE_NOT_ENOUGH and UNSTART_SUBBSIDY have
        // their own text, and every other blocked status, such as STOP_SUBSIDY, falls to the last
        // one.
        if (subsidyStatus == SubsidyResult.BALANCE_NOT_ENOUGH) {
            message = new StringBuffer("计划服务时间当月工时余额不足");
        } else if (subsidyStatus == SubsidyResult.UNSTART_SUBBSIDY) {
            message = new StringBuffer("老人所在的补贴已暂停使用");
        } else {
            message = new StringBuffer("当前服务对象已被暂停使用工时补贴");
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        message.append("，无法创建工时补贴订单。可选择取消创建，或为其创建非工时订单。");
        builder.setMessage(message)
                .setPositiveButton("创建非工时订单", (dialog, which) -> {
                    // Posts with the same params as a normal order, without the stored
                    // hoursSubsidyId and hoursSubsidyName.
                    LinkedHashMap<String, String> params = getPostParams();
                    params.remove("hoursSubsidyId");
                    params.remove("hoursSubsidyName");
                    mPresenter.postCreateOrder(params);
                })
                .setNegativeButton("取消创建", (dialog, which) -> {
                    // Cancelling abandons creation entirely by finishing the screen.
                    finish();
                })
                .show();
    }

    private void showTimeSelectDialog(String openTime,TextView textView){
        ServiceObjectTimeDialog serviceObjectTimeDialog = new ServiceObjectTimeDialog(this, openTime,textView);
        serviceObjectTimeDialog.show();
        // Each time picked in the dialog starts a new subsidy check for that time, so the hours
        // row and subsidyStatus follow the chosen month.
        serviceObjectTimeDialog.setPickerDataOnClickListener(time -> {
            if(!TextUtils.isEmpty(customerId))
                mPresenter.checkHoursSubsidy(customerId,time);
        });
        //设置背景
        WindowManager.LayoutParams wmParams = serviceObjectTimeDialog.getWindow().getAttributes();
        // A 0.2 dim keeps the screen behind the picker mostly visible; the changed attributes take
        // effect only when written back to the window.
        wmParams.dimAmount = 0.2f;
        serviceObjectTimeDialog.getWindow().setAttributes(wmParams);
    }

    //    serveTime	String	▲	前台显示时间
    //    customerId	String	▲	用户id
    //    province	String	▲	所在地址省（当前省）
    //    city	String	▲	所在地址市（当前市）
    //    county	String	▲	所在地址县/区（当前县/区）
    //    street	String	▲	所在地址街道（当前街道）
    //    village	String	▲	所在地址乡/镇（当前乡/镇）
    //    community	String	▲	所在地址/小区（当前小区）
    //    detailAddress	String	▲	所在地址门牌号 详细地址
    //    address	String	▲	详细地址 例如：xx省xx市xx区xx街道xx路30号2512室
    //    hoursSubsidyName	String		工时补贴名称
    //    hoursSubsidyId	Long		工时补贴id
    private LinkedHashMap<String, String> getPostParams() {
        // LinkedHashMap keeps the keys in the order they are inserted below.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Empty values are sent as "", so every key except the two subsidy keys is always present.
        savePutMap(params, "token", BaseApplication.token,"");
        savePutMap(params, "customerId", customerId,"");
        // The time posted is read from the label text, not from the serviceTime field.
        CharSequence serviceTime  = tvCalendarTime.getText();
        savePutMap( params, "serveTime", serviceTime.toString(),"");
        savePutMap( params, "province",  objectEntity.getCurrentProvince(),"");
        savePutMap( params, "city",      objectEntity.getCurrentCity(),"");
        savePutMap( params, "county",    objectEntity.getCurrentCounty(),"");
        savePutMap( params, "community", objectEntity.getCurrentCommunity(),"");
        savePutMap( params, "street",    objectEntity.getCurrentStreet(),"");
        savePutMap( params, "village",   objectEntity.getCurrentVillage(),"");
        savePutMap( params, "detailAddress", objectEntity.getCurrentAddress(),"");
        savePutMap( params, "address", tvServiceAddr.getText().toString(),"");
        // Only a non-zero id and a non-empty name are added, so a NO_SUBSIDY result, which clears
        // both, posts without them.
        if (hoursSubsidyId != 0)
            params.put( "hoursSubsidyId", hoursSubsidyId + "");
        if (!TextUtils.isEmpty(hoursSubsidyName))
            params.put("hoursSubsidyName", hoursSubsidyName);
        return params;
    }

    /**
     * Puts value when it is non-empty; otherwise puts def, or skips the key when def is null, e.g.
     * a null city with def "" gives "city" = "".
     */
    private void savePutMap(Map<String, String> params, String key, String value,String def){
        if(TextUtils.isEmpty(value)){
            if(def!=null)
                params.put(key, def);
        }else{
            params.put(key, value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(getClass().getSimpleName(),"resultCode="+resultCode);
        if(resultCode == RESULT_OK){
            // A newly picked client resets customerId, rechecks the subsidy against the trimmed
            // time label, and redraws the client rows.
            if(requestCode==0x04){
                objectEntity = (ServiceObjectEntity.ObjectEntity) data.getSerializableExtra("extras:service_object ");
                if(objectEntity!=null)  customerId = objectEntity.getId()+"";
                mPresenter.checkHoursSubsidy(customerId,tvCalendarTime.getText().toString().trim());
                setView();
            }else if(requestCode==0x14){
                addressEntity = (ServiceAddressEntity.AddressEntity) data.getSerializableExtra("extras:address_entity");
                Log.d(getClass().getSimpleName(),"addressEntity="+addressEntity);
                if(addressEntity!=null){
                    // Writing the address into objectEntity makes getPostParams and the community
                    // check in onClick read the newly picked fields.
                    objectEntity.setAddress(addressEntity);
                    tvServiceAddr.setText(addressEntity.getAddress());
                    Log.d(getClass().getSimpleName(),"addressEntity.getAddress()="+addressEntity.getAddress());
                }
                setTvRightEnable();
            }
        }else if(resultCode == 43210){
            // Clears the label and replaces the client's address with an empty entity, which
            // blocks submission until a new address with a community is picked.
            tvServiceAddr.setText("");
            objectEntity.setAddress(new ServiceAddressEntity().new AddressEntity());
        }
    }

    public void setTvRightEnable(){
        // Both the client name and the address label must be non-empty; otherwise the button turns
        // 50% white and stops taking clicks.
        if(tvObjectName.getText().toString().length()>0 && tvServiceAddr.getText().toString().length()>0) {
            setTvRightColor(getResources().getColor(R.color.white));
            getTvRight().setEnabled(true);
        }
        else {
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            getTvRight().setEnabled(false);
        }
    }

}
