/*
 * Shows one recharge record passed in as a serializable intent extra: its time, its amount with a
 * yuan sign and two decimals, its remark and its act text. onBeforeSetContentLayout swaps in the
 * record before initData fills the views, so the views always show the passed record.
 */
package com.telvafen.servicestaff.icard;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.bean.SubsidyDetailEntity;
import com.telvafen.servicestaff.utils.MaStringUtil;

public class RechargeDetailActivity extends BaseActivity {
    /**
     * Empty placeholder record, replaced in onBeforeSetContentLayout by the one
     * SubsidyDetailActivity passes when a row with a positive amount is tapped.
     */
    SubsidyDetailEntity.ListBean entity = new SubsidyDetailEntity().new ListBean();
    ImageView civLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_state)
    TextView tvState;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        Intent intent = getIntent();
        if (intent != null) {
            entity = (SubsidyDetailEntity.ListBean) intent.getSerializableExtra("extra:serializable_key");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTitleName("充值详情");

    }

    @Override
    public void initData() {
        upDataView();
    }

    private void upDataView() {
        tvTime.setText(entity.getInsertTime());
        // The amount is turned into a string by concatenation and then formatted to two decimal
        // places before the yuan sign is prefixed.
        tvMoney.setText("￥" + MaStringUtil.consumeFormat("" + entity.getMoney(), 2));
        tvRemark.setText(entity.getRemark());
        tvState.setText(entity.getAct());
    }

    @Override
    public int setTitleResource() {
        return 0;
    }
}
