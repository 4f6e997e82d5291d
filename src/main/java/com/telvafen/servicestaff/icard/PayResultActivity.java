/*
 * Shows the outcome of a card payment from two intent extras: a boolean success flag and an
 * optional PayResultMessage. On success, the result text is formatted from the message and its
 * order id is kept. On failure, the fail label replaces the success label and the text depends on
 * errType. Closing through the OK button calls finish, which after a success first opens
 * OrderDetailsActivity for the saved order.
 */
package com.telvafen.servicestaff.icard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.bean.PayResultMessage;
import com.telvafen.servicestaff.order.OrderDetailsActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

public class PayResultActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }


    ImageView civLeft;

    TextView paySuccess;
    TextView payFail;
    TextView tvResult;
    TextView btOk;

    /**
     * Read from the boolean extra; it drives both the text shown and whether finish opens the
     * order details.
     */
    boolean isPaySuccess;

    /**
     * 订单id，回到订单详情
     */
    String orderID;

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        isPaySuccess = ActivityUtils.getBooleanExtra(this);
        // May be null; every use is guarded, so without it only the label visibility and the
        // button text change.
        PayResultMessage textResult = (PayResultMessage) ActivityUtils.getSerializableExtra(this);

        if (isPaySuccess) {
            if (textResult != null) {
                orderID = textResult.getOrderID();
                // The format arguments fill the resource in this order: name, amount, subsidy
                // type, balance.
                tvResult.setText(String.format(getString(R.string.pay_success_result_text),
                        textResult.getName(), textResult.getAmount(), textResult.getSubsidyType(), textResult.getBalance()));
            }
        } else {
            // INVISIBLE rather than GONE keeps the success label's space in the layout.
            paySuccess.setVisibility(View.INVISIBLE);
            payFail.setVisibility(View.VISIBLE);

            if (textResult != null) {
                String message = textResult.getMessage();
                // errType 1 and 2 share the same header built from name, sex and age; only the
                // explanation in tvResult differs.
                if (textResult.getErrType() == 1) {
                    //姓名、性别、年龄不同
                    payFail.setText(String.format(getString(R.string.pay_fail_text), textResult.getName(),
                            textResult.getSex(), textResult.getAge()));
                    tvResult.setText(R.string.pay_fail_result_text);
                } else if (textResult.getErrType() == 2) {
                    //个人不在服务地点范围
                    payFail.setText(String.format(getString(R.string.pay_fail_text), textResult.getName(),
                            textResult.getSex(), textResult.getAge()));
                    tvResult.setText(R.string.pay_fail_wrong_zone_text);
                } else {
                    //服务器返回的错误信息
                    tvResult.setVisibility(View.INVISIBLE);
                    payFail.setText(message);
                }
            }
            // On failure the button text changes whether or not a message was supplied.
            btOk.setText(R.string.back_to_check_order);
        }

    }


    @Override
    public void initData() {

    }

    @Override
    public int setTitleResource() {
        return R.string.pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and the OK click handler through PayResultActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_ok) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Only a success opens the order details. FLAG_ACTIVITY_CLEAR_TOP clears activities above
        // an existing instance; orderID stays null if no message was supplied.
        if (isPaySuccess) {
            Intent intent = new Intent(this, OrderDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("extra:string_key", orderID);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
