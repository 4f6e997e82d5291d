/*
 * Shows one service object's (customer's) details and lets staff collect it, cancel the
 * collection, or open its card details. The entity comes from the launching intent; if it has
 * none, initData falls back to an ICardDetailsBean.EntityBean read through ActivityUtils.
 * updateView then copies the entity into the view fields, which
 * ServerObjectDetailsActivity_ViewBinding fills; that class also sends clicks to onViewClicked. A
 * collect tap goes to SearchCustomPresenter, whose callbacks (collectionSuccess, displayPrompt,
 * showErrorToast) hide the loading dialog and update isCollection and the tvCollect label.
 */
package com.telvafen.servicestaff.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ICardDetailsBean;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.customer.presenter.SearchCustomContract;
import com.telvafen.servicestaff.customer.presenter.SearchCustomPresenter;
import com.telvafen.servicestaff.dialogs.ToastDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.ICardDetailsActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;

import java.util.List;

public class ServerObjectDetailsActivity extends BaseActivity implements SearchCustomContract.View {
    ImageView civLeft;
    TextView tvDialogName;
    LinearLayout llBottom;
    TextView tvDialogSex;
    TextView tvDialogAge;
    TextView tvDialogCount;
    TextView tvDialogRemark;
    TextView tvDialogTel;
    TextView tvDialogAddr;
    TextView tvIdNo;
    TextView tvCardId;
    ScrollView scroll;
    TextView tvCollect;

    TextView noCard;
    /**
     * The customer on screen. It may hold an ICardDetailsBean.EntityBean subtype, which updateView
     * tells apart with instanceof to pick the booking count.
     */
    private ServiceObjectEntity.ObjectEntity objectEntity;
    /**
     * Current collected state. It decides whether a tap on tv_collect cancels or adds the
     * collection, and collectionSuccess replaces it with the server-confirmed value.
     */
    private boolean isCollection;
    private SearchCustomPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_object_details;
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // Without an intent the fields keep their defaults: a null entity, so initData takes the
        // fallback path, and false for the card flag.
        if (null != intent) {
            objectEntity = (ServiceObjectEntity.ObjectEntity) intent.getSerializableExtra("extras:serivce_object_entiy");
            isHideICardNext = intent.getBooleanExtra("extra:boolean_key", false);
            idCardNo = ActivityUtils.getStringExtra(intent);
        }
        // civLeft is used here, so the view bindings must already be in place when initView runs.
        civLeft.setImageResource(R.mipmap.bth_fanhui_list);
        civLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The presenter constructor calls setPresenter on this activity, which does nothing here,
        // so it can run before any view data is set.
        mPresenter = new SearchCustomPresenter(BaseApplication.token, this);
        if (null != objectEntity) {
            updateView();
        } else {
            // The assignment compiles because EntityBean is a subtype of ObjectEntity. updateView
            // runs on this branch as well.
            ICardDetailsBean.EntityBean entityBean = (ICardDetailsBean.EntityBean) ActivityUtils.getSerializableExtra(this);
            objectEntity = entityBean;
            updateView();
        }


    }

    private boolean isHideICardNext;

    private void updateView() {
        String iCard = objectEntity.getSubsidyCard();
        // If the card number is empty, nothing here changes the visibility of noCard, tvCardId or
        // tvCollect, so they stay as the layout sets them.
        if (!TextUtils.isEmpty(iCard)) {
            // When true, the card shows as plain text in noCard and the collect button is hidden.
            // Otherwise the card shows in the clickable tvCardId and collect stays available.
            if (isHideICardNext) {
                noCard.setText(iCard);
                tvCollect.setVisibility(View.GONE);
            } else {
                noCard.setVisibility(View.GONE);
                tvCardId.setVisibility(View.VISIBLE);
                tvCardId.setText(iCard);
                tvCollect.setVisibility(View.VISIBLE);

            }
        }
        tvDialogSex.setText(objectEntity.getSex());
        tvDialogAge.setText(Utils.saveAppendUnit(objectEntity.getAge(), "岁"));
        // Joining with "" turns the count into text. Passing an int straight to TextView.setText
        // would make Android read it as a string resource id.
        tvDialogCount.setText("" + objectEntity.getHistoryServeCount());
        tvDialogName.setText(objectEntity.getName());

        // EntityBean supplies the count directly; other entities count their book list.
        if (objectEntity instanceof ICardDetailsBean.EntityBean) {
            tvDialogRemark.setText("" + ((ICardDetailsBean.EntityBean) objectEntity).getBookCount());

        } else {
            tvDialogRemark.setText("" + objectEntity.getBookList().size());

        }
        tvDialogTel.setText(Utils.getHideMobilePhone(objectEntity.getMobilePhone()));
        tvIdNo.setText(Utils.getHideIdCardNo(objectEntity.getIdCard()));
        tvDialogAddr.setText(fullAddress());
        isCollection = objectEntity.isCollection();
        if (isCollection) {
            tvCollect.setText(R.string.service_object_cancle_collect_tip);
        } else {
            tvCollect.setText(R.string.service_object_collect_tip);
        }
    }

    private String idCardNo;

    @Override
    public int setTitleResource() {
        return R.string.service_object_details;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_card_id:
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast("当前账号包含多个项目地区，不支持使用养老卡");
                } else {
                    ActivityUtils.overlay(this, ICardDetailsActivity.class, objectEntity.getSubsidyCard());
                }
                break;
            case R.id.tv_collect: {
                showLoadingDialog();
                if (isCollection) {
                    mPresenter.postCancelCollection("" + objectEntity.getId(), tvCollect);
                } else {
                    mPresenter.postCollect("" + objectEntity.getId(), tvCollect);
                }
                // Result code 99696 is set as soon as either request is sent, before its outcome
                // is known.
                setResult(99696);
            }
            break;
        }
    }

    /**
     * Joins the seven address parts from province down to the street address with
     * MaStringUtil.stringsAdd. Returns "" when no entity is loaded.
     */
    public String fullAddress() {
        if (null == objectEntity) {
            return "";
        }
        return MaStringUtil.stringsAdd(objectEntity.getCurrentProvince(), objectEntity.getCurrentCity(), objectEntity.getCurrentCounty(), objectEntity.getCurrentStreet(), objectEntity.getCurrentCommunity(), objectEntity.getCurrentVillage(), objectEntity.getCurrentAddress());
    }


    @Override
    public void setPresenter(SearchCustomContract.Presenter presenter) {

    }

    @Override
    public void showErrorToast(Exception e) {
        hideLoadingDialog();
        // RequestError gets the exception and handles showing it. The loading dialog is hidden
        // first so it doesn't stay on screen.
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    public void closeHistoryProgress() {
    }

    @Override
    public void collectionSuccess(boolean isCollection, TextView tvCollect, String msg) {
        // The presenter passes true after a collect and false after a cancel. The next tap then
        // reverses the action, and the label is set to match.
        this.isCollection = isCollection;
        hideLoadingDialog();
        tvCollect.setText(this.isCollection ? R.string.service_object_cancle_collect_tip : R.string.service_object_collect_tip);
        new ToastDialog(this, msg).show();
    }

    @Override
    public void searchSuccess(ServiceObjectEntity objectEntity) {
        hideLoadingDialog();
        List<ServiceObjectEntity.ObjectEntity> list = objectEntity.getList();
        // A null or empty list leaves the current details unchanged; otherwise the first match
        // replaces objectEntity and the screen is redrawn.
        if (null != list && list.size() > 0) {
            this.objectEntity = list.get(0);
            updateView();
        }
    }

    @Override
    public void historySuccess(ServiceObjectEntity objectEntity) {

    }
}
