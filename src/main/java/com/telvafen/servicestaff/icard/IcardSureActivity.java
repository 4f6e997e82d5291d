/*
 * Confirmation screen before a card payment. It shows member and order details from intent extras,
 * lists each order item, and keeps the pay button disabled until a subsidy is chosen. Tapping the
 * tip row asks the presenter for subsidy options; getSuccess opens a SubsidyWayDialog, and
 * onClickCombit stores the choice, enables payment and shows that month's balance. The pay button
 * starts ICardPayActivity with the order id, chosen subsidy, amount and customer name. When the
 * area project code is "pingtan", totalMoney replaces money everywhere and per-item amounts are
 * hidden.
 */
package com.telvafen.servicestaff.icard;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.bean.SubsidyWayEntity;
import com.telvafen.servicestaff.dialogs.SubsidyWayDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.SubsidyWayPresenter;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.MaStringUtil;

import java.util.ArrayList;
import java.util.List;

public class IcardSureActivity extends BaseActivity implements ICardContract.SubsidyWayView, SubsidyWayDialog.OnClickDialogItemListener {
    TextView tvObjectName;
    TextView tvObjectSex;
    TextView tvObjectAge;
    TextView tvOrderNumber;
    TextView tvOrderTime;
    TextView tvOrderCount;
    TextView tvOrderMoney;
    TextView tvPayStyle;
    TextView tvSubsidy;
    TextView tvPaySure;
    LinearLayout rlItem;
    TextView tvSubsidyMoney;
    LinearLayout llSubsidyMoney;
    View vAge;

    /**
     * Read from the "ORDERENTITY" extra; updataView and onClick read it and its member directly,
     * so the extra must be present.
     */
    private OrderDetailEntity.EntityBean entityBeen;
    /**
     * Replaced by the "ORDERLIST" extra; the empty default survives only when getIntent() returns
     * null.
     */
    private List<OrderDetailEntity.OrderItem> mList = new ArrayList<>();
    /**
     * Only assigned in setPresenter; the presenter built in initData is not stored anywhere else.
     */
    ICardContract.SubsidyWay mPresenter;

    SubsidyWayDialog subsidyWayDialog;

    /**
     * Current subsidy choice, starting as an empty ListBean; getSuccess compares against its
     * subsidyId, and the pay button sends it.
     */
    SubsidyWayEntity.ListBean entity = new SubsidyWayEntity().new ListBean();

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            entityBeen = (OrderDetailEntity.EntityBean) getIntent().getSerializableExtra("ORDERENTITY");
            mList = (List<OrderDetailEntity.OrderItem>) getIntent().getSerializableExtra("ORDERLIST");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
    }

    @Override
    public void initData() {
        // The new presenter is not kept here; mPresenter is only set through setPresenter.
        new SubsidyWayPresenter(BaseApplication.token, this);
        updataView();
    }

    private void updataView() {


        // With no age, the age view is hidden and the age text becomes a single space.
        if (MaStringUtil.jsonIsEmpty(entityBeen.getMember().getAge())) {
            vAge.setVisibility(View.GONE);
        } else {
            vAge.setVisibility(View.VISIBLE);
        }
        tvObjectName.setText(entityBeen.getMember().getName());
        tvObjectAge.setText(MaStringUtil.jsonIsEmpty(entityBeen.getMember().getAge()) ? " " : entityBeen.getMember().getAge() + "岁");
        tvObjectSex.setText(entityBeen.getMember().getSex());
        tvOrderNumber.setText(entityBeen.getWorkrNumber());
        // The service time is reformatted to drop the seconds.
        tvOrderTime.setText(MaDateUtil.getStringByFormat(entityBeen.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // Shows the number of order items, not the sum of their counts.
        tvOrderCount.setText(mList.size() + "");
        // Same money field as the dialog in getSuccess and the amount sent in onClick, so all
        // three agree.
        if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
            tvOrderMoney.setText("￥" + MaStringUtil.consumeFormat(entityBeen.getTotalMoney(), 2));
        } else {
            tvOrderMoney.setText("￥" + MaStringUtil.consumeFormat(entityBeen.getMoney(), 2));
        }
        // The pay button starts greyed and disabled; only onClickCombit enables it, so a subsidy
        // must be picked before paying.
        tvPaySure.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_e5e5e5_19));
        tvPaySure.setTextColor(getResources().getColor(R.color.color_menu_bababa));
        tvPaySure.setEnabled(false);

        addItem(mList);
    }

    @Override
    public int setTitleResource() {
        return R.string.icard_sure_tip;
    }

    /**
     * Inflates one row per item into rlItem at index i, so rows appear in list order with 1-based
     * sequence labels.
     */
    private void addItem(List<OrderDetailEntity.OrderItem> OrderItems) {

        for (int i = 0; i < OrderItems.size(); i++) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_pay_info_list, rlItem, false);

            TextView sequence = (TextView) convertView.findViewById(R.id.tv_sequence);
            TextView value = (TextView) convertView.findViewById(R.id.tv_value);
            TextView count = (TextView) convertView.findViewById(R.id.count);
            TextView amount = (TextView) convertView.findViewById(R.id.amount);

            sequence.setText("项目" + MaStringUtil.formatInteger(i + 1));

            OrderDetailEntity.OrderItem item = OrderItems.get(i);
            value.setText(item.getName());
            // An empty count leaves the text blank; otherwise it is prefixed, e.g. a count of "3"
            // shows "x3".
            if (MaStringUtil.jsonIsEmpty(item.getCount())) {
                count.setText("");
            } else {
                count.setText("x" + item.getCount());
            }
            amount.setText("￥" + MaStringUtil.consumeFormat(item.getMoney(), 2));
            // Per-item amounts are hidden for "pingtan", where only the order total is shown.
            if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
                amount.setVisibility(View.GONE);
            } else {
                amount.setVisibility(View.VISIBLE);
            }
            rlItem.addView(convertView, i);
        }
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_tip4:
                // The member id and the service date, reduced to the day, select the options; the
                // answer arrives in getSuccess.
                mPresenter.getSubsidyInfo(entityBeen.getMember().getId() + "", MaDateUtil.getStringByFormat(entityBeen.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                break;
            case R.id.tv_pay_sure:
                Intent intent = new Intent(this, ICardPayActivity.class);
                intent.putExtra("extras:extras_order_id", entityBeen.getId() + "");
                // This is the ListBean stored by onClickCombit.
                intent.putExtra("extras:extras_subsidyId_id", entity);
                if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
                    intent.putExtra("extras:extras_subsidyId_money", entityBeen.getTotalMoney());
                } else {
                    intent.putExtra("extras:extras_subsidyId_money", entityBeen.getMoney());
                }
                intent.putExtra("extras:extras_customer_name",entityBeen.getMember().getName());
                startActivity(intent);
                break;
        }

    }

    @Override
    public void showErrorToast(Exception error) {
        new RequestError(this, error);
    }

    @Override
    public void displayPrompt(String message) {
        showToast(message);
    }

    @Override
    public void setPresenter(ICardContract.SubsidyWay presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getSuccess(SubsidyWayEntity response) {
        // Checks the option whose subsidyId matches the current choice, so a reopened dialog shows
        // the earlier selection.
        for (int i = 0; i < response.getList().size(); i++) {
            if (entity.getSubsidyId() == response.getList().get(i).getSubsidyId()) {

                response.getList().get(i).setCheck(true);
            }
        }

        String money = "";
        if ("pingtan".equals(BaseApplication.entity.getAreaProjectCode())) {
            money = entityBeen.getTotalMoney();
        } else {
            money = entityBeen.getMoney();
        }
        // The dialog gets the options and the same money string shown in tvOrderMoney.
        subsidyWayDialog = new SubsidyWayDialog(this, response.getList(), money);//实例化Dialog
        subsidyWayDialog.show();
        // Picks from the dialog come back through onClickCombit.
        subsidyWayDialog.setOnClickDialogItemListener(this);
    }

    @Override
    public void onClickCombit(SubsidyWayEntity.ListBean entity) {
        // Picking a subsidy is the only step that enables the pay button.
        tvPaySure.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_create_order_19));
        tvPaySure.setTextColor(getResources().getColor(R.color.white));
        tvPaySure.setEnabled(true);

        // Stored for the pay intent and for pre-checking on the next getSuccess.
        this.entity = entity;
        subsidyWayDialog.dismiss();

        // Only the month of the service time is used, as the label for that month's remaining
        // balance.
        String time = MaDateUtil.getStringByFormat(entityBeen.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM");
        llSubsidyMoney.setVisibility(View.VISIBLE);
        tvSubsidy.setText(entity.getSubsidyName());
        //时间和月度
        tvSubsidyMoney.setText(time + "当月余额：￥" + MaStringUtil.consumeFormat(entity.getBalance(), 2));
    }
}
