/*
 * Reads a card's NFC ID and uses it either to pay an order or to open that card's details screen.
 * initView reads the mode flag and, in pay mode, the order id, subsidy, customer name and amount
 * from the launching intent. initData creates NfcUtils and the presenter. onResume and onPause
 * turn foreground dispatch on and off, so a card scanned while this screen is visible arrives
 * through onNewIntent. processIntent then calls the presenter or starts the details screen, and
 * each PayView callback opens a result or order screen and finishes this one.
 */
package com.telvafen.servicestaff.icard;

import android.content.Intent;
import android.support.constraint.Group;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.PayResultMessage;
import com.telvafen.servicestaff.bean.SubsidyWayEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.ICardPayPresenter;
import com.telvafen.servicestaff.order.OrderDetailsActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.NfcUtils;
import com.telvafen.servicestaff.utils.Utils;

import pl.droidsonroids.gif.GifImageView;

/**
 * 公益补贴卡支付
 * 公益补贴卡详情
 */

public class ICardPayActivity extends BaseActivity implements ICardContract.PayView {

    @BindView(R.id.civ_right)
    ImageView civRight;
    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.tv_guide_title)
    TextView tvGuideTitle;
    @BindView(R.id.guide_image)
    GifImageView guideImage;
    @BindView(R.id.tv_guide_text)
    TextView tvGuideText;
    @BindView(R.id.nfc_auto)
    Group nfcAuto;
    private ICardPayPresenter mPresenter;
    /**
     * Rebuilt on every scan and handed to the presenter or to the details screen.
     */
    String iCardUUID;
    private String orderID;
    private String name;
    private String money;
    private boolean isPayTask = true;//是否是订单支付 默认为true 否则是公益补贴卡详情
    /**
     * Stays 0, and SubsidyName stays null, when no subsidy extra was supplied.
     */
    private int subsidyId;
    private String SubsidyName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icard_pay;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to pay mode when the extra is absent.
            isPayTask = intent.getBooleanExtra("extra:boolean_key", true);
        }
        tvGuideText.setText(Html.fromHtml(getString(R.string.nfc_guide)));
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        // Detail mode only shows the right icon, which opens the search screen; the pay extras are
        // read in pay mode only.
        if (!isPayTask) {
            civRight.setVisibility(View.VISIBLE);
        } else {
            orderID = intent.getStringExtra("extras:extras_order_id");
            SubsidyWayEntity.ListBean listBean = (SubsidyWayEntity.ListBean) intent.getSerializableExtra("extras:extras_subsidyId_id");
            if (listBean != null) {
                subsidyId = listBean.getSubsidyId();
                SubsidyName = listBean.getSubsidyName();
            }
            name = intent.getStringExtra("extras:extras_customer_name");
            money = intent.getStringExtra("extras:extras_subsidyId_money");
        }
    }

    @Override
    public void initData() {
        new NfcUtils(this, 1);
        mPresenter = new ICardPayPresenter(BaseApplication.token, this);
    }

    @Override
    public int setTitleResource() {
        // The title follows the mode flag that initView reads.
        return isPayTask ? R.string.nfc_card_pay : R.string.nfc_auto_search_icard;
    }

    @OnClick(R.id.civ_right)
    public void startSearchCard() {
        ActivityUtils.overlay(this, PensionCardSearchActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause use NfcUtils's static adapter, pending intent, filters and tech
        // list; the null check skips dispatch when no adapter is set.
        if (NfcUtils.mNfcAdapter != null) {
            NfcUtils.mNfcAdapter.enableForegroundDispatch(this, NfcUtils.mPendingIntent, NfcUtils.mIntentFilter,
                    NfcUtils.mTechList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (NfcUtils.mNfcAdapter != null) {
            // Android requires foreground dispatch to be disabled before the activity leaves the
            // foreground, so this must stay in onPause.
            NfcUtils.mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the shared static reference, so dispatch resumes only after another NfcUtils
        // construction sets the adapter again.
        NfcUtils.mNfcAdapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理该intent
        processIntent(intent);
    }

    public void processIntent(Intent intent) {
        // The card code is a fixed prefix followed by whatever NfcUtils.readNFCId returns for the
        // tag.
        iCardUUID = "107880900220900000000000" + NfcUtils.readNFCId(intent);
        if (isPayTask) {
            // The loading dialog stays up until one of the presenter callbacks hides it, and the
            // return keeps pay mode from also opening the details screen.
            showLoadingDialog();
            mPresenter.pay(orderID, iCardUUID, subsidyId, money);
            return;
        }
        // Detail mode passes the code as "internalCode" and closes this screen.
        Intent intent1 = new Intent(this, ICardDetailsActivity.class);
        intent1.putExtra("internalCode", iCardUUID);
        startActivity(intent1);
        finish();
    }

    @Override
    public void setPresenter(ICardContract.PayPresenter presenter) {

    }

    @Override
    public void paySuccess(String balance) {
        // The result combines the name, amount, subsidy name and order id kept from the intent
        // with the balance the presenter returns.
        PayResultMessage message = new PayResultMessage(name, balance, money, SubsidyName, orderID);
        ActivityUtils.overlay(this, PayResultActivity.class, message, true);
        finish();
    }

    @Override
    public void payFailWrongCustomer(String name, String sex, String age) {
        hideLoadingDialog();
        // saveAppendUnit adds the age unit; the last argument 1 marks a wrong customer and 2 in
        // payFailWrongZone marks a wrong zone.
        PayResultMessage message = new PayResultMessage(name, sex, Utils.saveAppendUnit(age, "岁"), 1);
        ActivityUtils.overlay(this, PayResultActivity.class, message, false);
        finish();
    }


    @Override
    public void payFailWrongZone(String name, String sex, String age) {
        hideLoadingDialog();
        PayResultMessage message = new PayResultMessage(name, sex, Utils.saveAppendUnit(age, "岁"), 2);
        ActivityUtils.overlay(this, PayResultActivity.class, message, false);
        finish();
    }

    @Override
    public void payFailPaid(String errStr) {
        showToast(errStr);
        // CLEAR_TOP returns to an existing OrderDetailsActivity in the task by clearing the
        // activities above it, and passes the order id again.
        Intent intent = new Intent(this, OrderDetailsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra:string_key", orderID);
        startActivity(intent);
        finish();
    }

    @Override
    public void payFail(String message) {
        hideLoadingDialog();
        PayResultMessage resultMessage = new PayResultMessage(message);
        ActivityUtils.overlay(this, PayResultActivity.class, resultMessage, false);
        finish();
    }

    @Override
    public void showErrorToast(Exception exception) {
        hideLoadingDialog();
        // RequestError is created only for its side effect with this context; the instance is not
        // kept.
        new RequestError(this, exception);
    }

    @Override
    public void displayPrompt(String message) {
        hideLoadingDialog();
    }
}
