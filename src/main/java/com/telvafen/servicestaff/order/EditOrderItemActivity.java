/*
 * Shows a form for editing an existing service item of an order or adding a custom one, submits it
 * through the presenter, and returns RESULT_OK on success. onBeforeSetContentLayout reads the
 * intent extras. initView picks the layout variant for working-hour-subsidy items (hoursSubsidyId
 * > 0) or ordinary items, and initData chooses edit mode when an item was passed and add mode
 * otherwise. Presenter callbacks feed results back into the fields or close the screen. For
 * subsidy items the price is not typed: the presenter recomputes it each time hours are picked
 * from a half-hour number picker.
 */
package com.telvafen.servicestaff.order;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.AddCustomItemEntity;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.NumberPickerDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.presenter.EditOrderItemContract;
import com.telvafen.servicestaff.order.presenter.EditOrderItemPresenter;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

public class EditOrderItemActivity extends BaseActivity implements EditOrderItemContract.View,
        NumberPickerDialog.OnNumberSetListener
 {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_order_name)
    EditTextWithDel tvOrderName;
    @BindView(R.id.et_order_price)
    EditTextWithDel etOrderPrice;
    @BindView(R.id.et_order_count)
    EditTextWithDel etOrderCount;
    @BindView(R.id.et_order_time)
     EditTextWithDel etOrderTime;
    @BindView(R.id.ll_order_time)
    View llOrderTime;
    @BindView(R.id.tv_delect_order_item)
    TextView tvDelectOrderItem;
    @BindView(R.id.ll_order_price_tip)
    View llOrderPriceTip;
    @BindView(R.id.et_working_hours)
     TextView etWorkTime;
    @BindView(R.id.ll_working_hours)
    View workingHours;  //帮工
    private String orderNumber;
    private String isVisibe;
    /**
     * A null value means add mode, which drives the branches in initData and onClick.
     */
    OrderDetailEntity.OrderItem entity;   //编辑的本地数据
    private boolean isEdit;                   //复用的界面
    private EditOrderItemContract.Presenter mPresenter;
    private int hoursSubsidyId;   //是否是帮工项目  >0帮工
    private float hoursSubsidy;   //帮工项目的可用帮工时数
    /**
     * Keeps its -1 default for non-subsidy items, because it is only recomputed when
     * hoursSubsidyId > 0.
     */
    private float surplusWorkingHours = -1;   //老人当前剩余工时
    /**
     * Inserted into the "not enough hours" toast; updataView switches it to "选择" in edit mode.
     */
    private String keyWord = "添加";


    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            entity = (OrderDetailEntity.OrderItem) getIntent().getSerializableExtra("extras:edit_orderitem");
            orderNumber = getIntent().getStringExtra("extras:edit_ordernimber");
            isVisibe=getIntent().getStringExtra("order_title_name");
            isEdit = getIntent().getBooleanExtra("extras:state",false);
            hoursSubsidyId = getIntent().getIntExtra("extras:extras_hours_subsidy_id", 0);
            // Hours already held by this item are added back to the remaining balance so they can
            // be re-picked. For example, remaining 2.5 plus item 1.0 gives 3.5; a missing extra
            // gives -1 + 0, which is clamped to 0.
            if (hoursSubsidyId > 0){//帮工项目
                surplusWorkingHours = getIntent().getFloatExtra("extras:extras_working_hours", -1);   //老人当前剩余工时
                hoursSubsidy = getIntent().getFloatExtra("extras:extras_hoursSubsidy", 0);
                surplusWorkingHours = surplusWorkingHours + hoursSubsidy;
                surplusWorkingHours = surplusWorkingHours < 0 ? 0 : surplusWorkingHours;
            }
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_ordeitem;
    }

    @Override
    public void initView() {
        // Re-evaluates the confirm button's colour on every name change, using the current
        // working-hours text.
        tvOrderName.setTextChangeListeners((s, start, before, count) -> setTvRightColor(s, etWorkTime.getText()));
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTvRightName(R.string.sure_tip);
        // Subsidy items swap the minutes row for the working-hours row and lock the price, because
        // OnQueryHourMoney fills it.
        if (hoursSubsidyId <= 0){
            workingHours.setVisibility(View.GONE);
            llOrderTime.setVisibility(View.VISIBLE);
            etOrderPrice.setEnabled(true);
        }else {
            llOrderTime.setVisibility(View.GONE);
            workingHours.setVisibility(View.VISIBLE);
            etOrderPrice.setEnabled(false);
            etOrderCount.setHint("0-99,非必填");
            etOrderPrice.setHint("根据工时自动计算");
            if (hoursSubsidy > 0)
                etWorkTime.setText(hoursSubsidy + "");
        }
        // mPresenter is assigned only in setPresenter. initData and the click handlers dereference
        // it, so it must be set by the time they run.
        new EditOrderItemPresenter(BaseApplication.token, this);
        makeLodingDialog("请稍等...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void initData() {
        if (entity != null) {
            setTvRightColor(getResources().getColor(R.color.white));
            updataView();
        } else {//添加自定义项目
            setTvRightColor(getResources().getColor(R.color.color_white_50));
            tvOrderName.setEnabled(true);
            tvOrderName.setFocusable(true);
            // The list of custom names comes back in addItemSuccess, which offers it as a choice
            // dialog.
            mPresenter.postCustomServe();
            tvDelectOrderItem.setVisibility(View.GONE);
        }
        if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode()))
            llOrderPriceTip.setVisibility(View.GONE);
    }

    private void updataView() {
        // The position extra is zero-based, and the pre-increment makes the title one-based:
        // position 0 shows formatInteger(1).
        int index = getIntent().getIntExtra("extras:edit_order_postion", 0);
        setTitleName("修改服务项目" + MaStringUtil.formatInteger(++index));
        keyWord = "选择";
        tvOrderName.setEnabled(false);
        tvOrderName.setFocusable(false);
        tvOrderName.setText(entity.getName());
        etOrderCount.setText("" + entity.getCount());
        etOrderPrice.setText("" + entity.getMoney());
        etOrderTime.setText("" + entity.getServeMinute());
        // When isEdit is set, the price stays locked and deletion is always hidden. Otherwise the
        // price is locked only for subsidy items, and deletion is hidden only on the order preview
        // screen.
        if (isEdit) {
            tvDelectOrderItem.setVisibility(View.GONE);
            etOrderPrice.setEnabled(false);   //价格
        }else{
            etOrderPrice.setEnabled(hoursSubsidyId > 0 ? false : true);
            if ("服务订单预览".equals(isVisibe)){
                tvDelectOrderItem.setVisibility(View.GONE);
            }else{
                tvDelectOrderItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int setTitleResource() {
        return R.string.service_edit_activity_title;
    }

    @OnClick({R.id.tv_right,R.id.tv_delect_order_item,R.id.ll_working_hours})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                String count = etOrderCount.getText().toString().trim();
                String time = etOrderTime.getText().toString().trim();
                String price = etOrderPrice.getText().toString().trim();
                String workHours = etWorkTime.getText().toString().trim();
                // A subsidy item with an empty count skips the count/minutes checks, since its
                // hours stand in for them. Only the exact text "0" is rejected as a duration.
                if (hoursSubsidyId <=0 || !MaStringUtil.jsonIsEmpty(count)){//非帮工项目 或  帮工项目数量不为空
                    if (MaStringUtil.jsonIsEmpty(count) && MaStringUtil.jsonIsEmpty(time)){
                        showToast("项目数量或项目时长必填一个");
                        return;
                    }
                    if ("0".equals(time)){
                        showToast("时长不能为0");
                        return;
                    }
                }
                if (TextUtils.isEmpty(tvOrderName.getText().toString())) {
                    showToast("项目名为必填项");
                    return;
                }
                // The Chinese-only rule applies only while the name is editable, that is in add
                // mode; edit-mode names come from the entity.
                if (tvOrderName.isEnabled() && !Utils.isChinese(tvOrderName.getText().toString())) {
                    showToast("项目名只能是汉字");
                    return;
                }
                // Edit mode updates the item by its id, while add mode saves a new item by name;
                // each uses its own Method constant.
                if (entity != null) {
                    mPresenter.postEditOrderItem(getPostParams(count,time,price,workHours), new Method().UPDATE_SERVEORDERITEM);
                } else {//添加自定义项目
                    String name = tvOrderName.getText().toString().trim();
                    mPresenter.postEditOrderItem(getPostCustomParams(name,count,time,price,workHours), new Method().SAVE_ORDERSERVEITEM);
                }
                break;
            case R.id.tv_delect_order_item:
                showPassDialog();
                break;
            case R.id.ll_working_hours:
                String subtitle = "老人当前剩余" + surplusWorkingHours + "工时";
                // Hours are capped at 15 and offered in 0.5 steps. For example, 3.5 remaining
                // gives 7 entries "0.5" to "3.5", and 20 gives 30 entries up to "15.0".
                float maxValue = surplusWorkingHours > 15.0F ? 15.0F : surplusWorkingHours;
                String[] times = new String[((int)(maxValue * 2))];   //0.5为单位扩大2倍
                for (int i = 0; i < times.length; i++)
                    times[i] = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format((i + 1) * 0.5);
                // Fewer than 0.5 hours, for example 0.3 giving (int) 0.6 = 0 entries, leaves
                // nothing to pick.
                if (times.length < 1){
                    showToast("当前剩余工时数不足，无法选" + keyWord + "服务项目");
                }else{
                    SpannableStringBuilder stringBuilder=new SpannableStringBuilder(subtitle);
                    ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c));
                    // Offset 6 is the length of "老人当前剩余", and the last 2 characters are "工时", so
                    // only the number is coloured.
                    stringBuilder.setSpan(foregroundColorSpan,6,stringBuilder.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // With hours already set, the value passed is hoursSubsidy * 2 (1.5 gives 3).
                    // Otherwise it is the entry count capped at 4.
                    int lastChecked = hoursSubsidy > 0 ? (int) (hoursSubsidy * 2) : times.length <= 4 ? times.length : 4;
                    showNumberPickerDialog(times, lastChecked, "选择工时数", stringBuilder,this);
                }
                break;
        }
    }


    /**
     * LinkedHashMap keeps the insertion order of the parameters. Hours are sent only when some
     * were picked, and the three picture fields are carried over from the entity being edited.
     */
    private LinkedHashMap<String, String> getPostParams(String count, String time, String price, String workHours) {
        LinkedHashMap<String, String> stringStringHashMap = new LinkedHashMap<>();
        stringStringHashMap.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        stringStringHashMap.put("orderNumber", orderNumber+"");
        stringStringHashMap.put("itemId", entity.getId()+"");
        stringStringHashMap.put("serveCount", count);
        stringStringHashMap.put("serveMinute", time);
        stringStringHashMap.put("money", price);
        if (!TextUtils.isEmpty(workHours))
            stringStringHashMap.put("hoursSubsidy", workHours);    //工时
        stringStringHashMap.put("beforePicture", MaStringUtil.stringsIsEmpty(entity.getBeforePicture()));
        stringStringHashMap.put("duringPicture", MaStringUtil.stringsIsEmpty(entity.getDuringPicture()));
        stringStringHashMap.put("afterPicture",MaStringUtil.stringsIsEmpty( entity.getAfterPicture()));
        return stringStringHashMap;
    }

    /**
     * Unlike the edit request, this sends the typed name instead of an item id and carries no
     * picture fields.
     */
    private LinkedHashMap<String, String> getPostCustomParams(String name,String count, String time, String price, String workHours) {
        LinkedHashMap<String, String> stringStringHashMap = new LinkedHashMap<>();
        stringStringHashMap.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        stringStringHashMap.put("orderNumber", orderNumber+"");
        stringStringHashMap.put("name", name);
        stringStringHashMap.put("serveCount", count);
        stringStringHashMap.put("serveMinute", time);
        stringStringHashMap.put("money", price);
        if (!TextUtils.isEmpty(workHours))
            stringStringHashMap.put("hoursSubsidy", workHours);
        return stringStringHashMap;
    }

    /**
     * 选择框
     */
    private void setSingleChoiceItems(String[] times, TextView textView, String title) {
        AlertDialog alertDialog = new AlertDialog(EditOrderItemActivity.this);
        alertDialog.builder(true, MaDensityUtils.dp2px(this, 265), 4.5F);
        alertDialog.setTitle(title);
        // Picking an entry copies it into the target field and switches it to the normal text
        // colour. The positive button has no listener of its own.
        alertDialog.setSingleChoiceItems(times, (dialogInterface, i) -> {
            textView.setText(times[i]);
            textView.setTextColor(getResources().getColor(R.color.color_text_333333));
        }).setPositiveButton("以上都不是，自己填写", getResources().getColor(R.color.MainColor_ffco2c), null).hideNegativeButton().show();
    }

    /**
     * @see NumberPickerDialog
     */
    private void  showNumberPickerDialog(String[] strings, int selectedIndex, String title, CharSequence subtitle, NumberPickerDialog.OnNumberSetListener listener) {
        NumberPickerDialog numberPicker = new NumberPickerDialog(this, strings, selectedIndex, title, subtitle);
        numberPicker.setOnNumberSetListener(listener);
        numberPicker.show();
    }

    /**
     * 展示错误信息
     */
    @Override
    public void showErrorToast(Exception e) {
        // Both the error and prompt callbacks dismiss the loading dialog shown by numberSet or the
        // presenter.
        hideLoadingDialog();
        new RequestError(this,e);
    }

    /**
     * 展示提示信息
     */
    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
        hideLoadingDialog();
    }

    @Override
    public void EditSuccess(String message) {
        Log.d(getPackageName(), "message=" + message);
        if (!TextUtils.isEmpty(message))
            showToast(message);
        // The caller learns of the change only through RESULT_OK; the message is shown only when
        // non-empty.
        setResult(RESULT_OK);//修改,添加服务项目成功
        finish();
    }

    @Override
    public void addItemSuccess(AddCustomItemEntity entitys) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < entitys.getList().size(); i++)
            names.add(entitys.getList().get(i).getName());
        String[] toBeStored = names.toArray(new String[names.size()]);
        // toArray never returns null here, so only the length matters. With an empty list no
        // dialog appears and the user types the name.
        if (toBeStored != null && toBeStored.length > 0)
            setSingleChoiceItems(toBeStored, tvOrderName, "选择自定义项目");
    }

    /**
     * 价格计算完成
     */
    @Override
    public void OnQueryHourMoney(String money) {
        hideLoadingDialog();
        // Fills the locked price field with the amount computed for the picked hours and closes
        // the loading dialog opened in numberSet.
        etOrderPrice.setText(money);
    }

    /**
     * 确认删除Dialog
     */
    public void showPassDialog() {
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.service_delect_item);
        normalDialog.setPositiveButton(getString(R.string.sure_tip), (dialog, which) -> {
            // entity is non-null here because initData hides the delete button in add mode.
            mPresenter.postDelOrderItem(orderNumber, entity.getId()+"");
        });
        normalDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {

        });
        normalDialog.show();
    }

    @Override
    public void setPresenter(EditOrderItemContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * @see NumberPickerDialog.OnNumberSetListener
     */
    @Override
    public void numberSet(int value, String textValue) {
        // Stores the picked hours, refreshes the confirm button, and asks the presenter to price
        // them. OnQueryHourMoney or showErrorToast hides the loading dialog again.
        etWorkTime.setText(textValue);
        setTvRightColor(tvOrderName.getText(), textValue);
        showLoadingDialog();
        mPresenter.queryHourMoney(hoursSubsidyId+"", Float.parseFloat(textValue));
    }


    public void setTvRightColor(CharSequence name, CharSequence wh){
        // The button is dimmed while the name is empty, or for a subsidy item while no hours are
        // chosen.
        if (TextUtils.isEmpty(name) || (hoursSubsidyId > 0 && TextUtils.isEmpty(wh)))
            setTvRightColor(getResources().getColor(R.color.color_white_50));
        else
            setTvRightColor(getResources().getColor(R.color.white));
    }
}
