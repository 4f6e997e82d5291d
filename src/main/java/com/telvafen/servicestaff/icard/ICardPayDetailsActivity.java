/*
 * Loads one subsidy-card payment and displays it. initData reads the order number, shows the
 * loading dialog and asks the presenter for details. The presenter answers with
 * getPayDetailsSuccess, which fills the header fields and then adds one row per order item through
 * addItem, or with showErrorToast or displayPrompt, both of which hide the dialog. Three copy
 * labels put the payment, order or work number currently on screen onto the clipboard.
 */
package com.telvafen.servicestaff.icard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.SubsidyCardPayDetailsPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;

import java.util.List;

/**
 * 补贴付款详情
 */

public class ICardPayDetailsActivity extends BaseActivity implements ICardContract.payDetailView {

    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.tv_pay_no)
    TextView tvPayNo;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_subsidy_type)
    TextView tvSubsidyType;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_no_copy)
    TextView tvOrderNoCopy;
    @BindView(R.id.tv_server_object)
    TextView tvServerObject;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.tv_work_number)
    TextView tvWorkNumber;
    @BindView(R.id.tv_work_no_copy)
    TextView tvWorkNoCopy;
    @BindView(R.id.rl_order)
    LinearLayout rlOrder;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    /**
     * Read once in initData and used only for the presenter request.
     */
    private String orderNo;
    private SubsidyCardPayDetailsPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icard_pay_details;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
    }

    @Override
    public void initData() {
        orderNo = ActivityUtils.getStringExtra(getIntent());
        mPresenter = new SubsidyCardPayDetailsPresenter(BaseApplication.token, this);
        showLoadingDialog();
        mPresenter.getPayDetails(orderNo);
    }

    @Override
    public int setTitleResource() {
        return R.string.pay_details;
    }

    @OnClick({R.id.tv_copy, R.id.tv_order_no_copy, R.id.tv_work_no_copy})
    public void onViewClicked(View view) {
        // Each label copies the text currently shown in its field, so a tap before the details
        // load copies whatever the layout starts with.
        switch (view.getId()) {
            case R.id.tv_copy:
                copyText(tvPayNo.getText().toString());
                break;
            case R.id.tv_order_no_copy:
                copyText(tvOrderNo.getText().toString());
                break;
            case R.id.tv_work_no_copy:
                copyText(tvWorkNumber.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Inflates one row per item with attachToRoot false, then inserts it at index i. Rows
     * therefore appear in list order ahead of any children rlOrder already holds, and an empty
     * list adds nothing.
     */
    private void addItem(List<OrderDetailEntity.OrderItem> OrderItems) {
        View mView;
        for (int i = 0; i < OrderItems.size(); i++) {
            mView = LayoutInflater.from(this).inflate(R.layout.item_pay_info_list, rlOrder, false);
            TextView tvSequence = mView.findViewById(R.id.tv_sequence);
            TextView tvValue = mView.findViewById(R.id.tv_value);
            TextView count = mView.findViewById(R.id.count);
            TextView amount = mView.findViewById(R.id.amount);
            // The label uses a 1-based index, so i = 0 gives "项目" followed by formatInteger(1).
            tvSequence.setText("项目" + MaStringUtil.formatInteger(i + 1));
            OrderDetailEntity.OrderItem item = OrderItems.get(i);
            tvValue.setText(item.getName());
            // An empty count leaves the cell blank; a count of 3 shows "x3".
            if (MaStringUtil.jsonIsEmpty(item.getCount())) {
                count.setText("");
            } else {
                count.setText("x" + item.getCount());
            }
            amount.setText("￥" + Utils.amountKeep2Decimal(item.getMoney()));
            // The amount cell is hidden only for the area project code "pingtan"; every other code
            // shows it.
            if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
                amount.setVisibility(View.GONE);
            } else {
                amount.setVisibility(View.VISIBLE);
            }
            rlOrder.addView(mView, i);
        }
        rlOrder.requestLayout();
    }

    @Override
    public void setPresenter(ICardContract.payDetails presenter) {

    }

    @Override
    public void getPayDetailsSuccess(OrderDetailEntity orderDetailEntity) {
        hideLoadingDialog();
        tvPayNo.setText(orderDetailEntity.getEntity().getPaymentNumber());
        tvPayTime.setText(orderDetailEntity.getEntity().getPayTime());
        tvPayType.setText(orderDetailEntity.getEntity().getPayType());
        tvSubsidyType.setText(orderDetailEntity.getEntity().getSubsidyInfo());
        String totalPrice;
        // The same area code shows getTotalMoney, while other codes show getMoney. The string is
        // reused for the total at the bottom.
        if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
            totalPrice = "￥" + Utils.amountKeep2Decimal(orderDetailEntity.getEntity().getTotalMoney());
        } else {
            totalPrice = "￥" + Utils.amountKeep2Decimal(orderDetailEntity.getEntity().getMoney());
        }
        tvPayAmount.setText(totalPrice);
        tvServer.setText(orderDetailEntity.getEntity().getOperatorName());
        tvOrderNo.setText(orderDetailEntity.getEntity().getOrderNumber());

        OrderDetailEntity.EntityBean.MemberBean memberBean = orderDetailEntity.getEntity().getMember();
        // The parts are the name plus " | ", the sex plus " | ", and the age plus "岁" with "-" as
        // the extra argument.
        String memberInfo = Utils.saveAppendUnit(memberBean.getName(), " | ") + Utils.saveAppendUnit(memberBean.getSex(), " | ") + Utils.saveAppendUnit(memberBean.getAge(), "岁", "-");
        // Removing "| -" drops a trailing separator: if the age part comes out as "-", "Name |
        // Male | -" becomes "Name | Male ".
        tvServerObject.setText(memberInfo.replace("| -", ""));
        tvServerTime.setText(orderDetailEntity.getEntity().getServeTime());
        tvWorkNumber.setText(orderDetailEntity.getEntity().getWorkrNumber());
        // The count is the number of items in the list, which matches the rows addItem adds next.
        tvTotalNumber.setText(String.valueOf(orderDetailEntity.getList().size()));
        tvTotalAmount.setText(totalPrice);
        addItem(orderDetailEntity.getList());

    }

    @Override
    public void showErrorToast(Exception exception) {
        hideLoadingDialog();
        new RequestError(this, exception);
    }

    @Override
    public void displayPrompt(String message) {
        hideLoadingDialog();
        // Unlike the error path, a prompt message is shown to the user as a toast.
        this.showToast(message);
    }

    private void copyText(String text) {
        // Replaces the system clipboard's primary clip with plain text under the label "Label",
        // then confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        showToast("已复制到剪贴板");
    }
}
