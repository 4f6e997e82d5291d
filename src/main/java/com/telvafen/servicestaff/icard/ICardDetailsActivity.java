/*
 * Shows one card holder's details and the card's subsidy list. The lookup key is either a tapped
 * card's internal code or a card number from the intent. initView picks the path from the intent,
 * and initData, which relies on that choice, shows a loading dialog and asks ICardDetailsPresenter
 * for the details. The presenter answers through findCardSuccess, displayPrompt or showErrorToast,
 * and each of them hides the dialog. findCardSuccess stores the holder entity and the card number
 * that the click handler needs; onViewClicked itself is wired up by
 * ICardDetailsActivity_ViewBinding.
 */
package com.telvafen.servicestaff.icard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ICardDetailsBean;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.bean.SubsidyCardStatusItemBean;
import com.telvafen.servicestaff.customer.ServerObjectDetailsActivity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.ICardDetailsPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;

import java.util.List;

/*
 *@ActivityName: ICardDetailsActivity
 *@PackageName: com.telvafen.servicestaff.icard
 *@Description: 查到老年卡/手机端扫卡 获取卡的详情
 */
public class ICardDetailsActivity extends BaseActivity implements ICardContract.CardDetailsView, RecyclerViewQuickAdapter.OnItemClickListener {
    /**
     * These view fields are assigned by ICardDetailsActivity_ViewBinding from matching ids and set
     * back to null by its unbind.
     */
    TextView tvName;
    TextView tvSex;
    TextView tvAge;
    TextView tvIdCardTitle;
    TextView tvIdCardNo;
    TextView tvTelTitle;
    TextView tvTelNo;
    ImageView imvNext;
    ConstraintLayout clCardInfo;
    ImageView imvStatus;
    TextView tvCardNoTitle;
    TextView tvCardNo;
    TextView tvCopy;
    TextView tvCheckCard;
    ConstraintLayout clCardBar;
    TextView noData;
    LinearLayout listCardStatus;
    View splitLine;
    Group nfcNoData;
    ScrollView scrollViewCard;

    /**
     * On the card-number path this comes from the intent. findCardSuccess replaces it with the
     * entity's subsidy card number, and the status-list click uses it.
     */
    private String iCardNo;
    /**
     * A non-empty value here marks the tap-card path.
     */
    private String internalCode;
    private ICardDetailsPresenter mPresenter;
    /**
     * Stays null until findCardSuccess runs; the card-info click opens the holder's details only
     * once it is set.
     */
    private ServiceObjectEntity.ObjectEntity objectEntity;
    boolean isComeFromTapCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icard_details;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);

        Intent cardIntent = getIntent();
        if (cardIntent != null) {
            internalCode = cardIntent.getStringExtra("internalCode");
            // TextUtils.isEmpty treats both null and "" as empty, so a missing extra selects the
            // card-number path.
            isComeFromTapCard = !TextUtils.isEmpty(internalCode);
            if (!isComeFromTapCard) {
                this.iCardNo =  ActivityUtils.getStringExtra(cardIntent);
            }
        }
    }

    @Override
    public void initData() {
        mPresenter = new ICardDetailsPresenter(BaseApplication.token, this);
        showLoadingDialog();
        // The branch depends on isComeFromTapCard, so initView must have run before this.
        if (isComeFromTapCard) {
            mPresenter.getCardDetails(internalCode);
        } else {
            mPresenter.getCardDetailsByCardNo(iCardNo);
        }
    }

    @Override
    public int setTitleResource() {
        return R.string.old_men_card_details;
    }

    public void onViewClicked(View view) {
        // Before any data arrives, the tap-card path has neither value, so every click is ignored.
        // The card-number path already has iCardNo from the intent, so copy and status-list clicks
        // go through even while objectEntity is still null.
        if (objectEntity == null && TextUtils.isEmpty(iCardNo)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_card_info:
                if (objectEntity != null) {
                    ActivityUtils.overlay(this, ServerObjectDetailsActivity.class, objectEntity,true);
                }
                break;
            case R.id.tv_copy:
                copyText(tvCardNo.getText().toString());
                break;
            case R.id.tv_check_card:
                ActivityUtils.overlay(this, ICardStatusListActivity.class,iCardNo,true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(ICardContract.CardDetailsPresenter presenter) {
    }

    @Override
    public void showErrorToast(Exception e) {
        hideLoadingDialog();
        // RequestError shows the matching toast and logs the error.
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(String message) {
        hideLoadingDialog();
        showToast(message);
        // Only the tap-card path switches to the no-data screen; the card-number path just shows
        // the toast.
        if (isComeFromTapCard) {
            searchNoData();
        }
    }

    @Override
    public void findCardSuccess(ICardDetailsBean iCardDetailsBean) {
        hideLoadingDialog();
        objectEntity = iCardDetailsBean.getEntity();
        // Taking the number from the entity gives the tap-card path a card number for the
        // status-list click.
        iCardNo = iCardDetailsBean.getEntity().getSubsidyCard();
        tvName.setText(iCardDetailsBean.getEntity().getName());
        tvSex.setText(iCardDetailsBean.getEntity().getSex());
        tvAge.setText(Utils.saveAppendUnit(iCardDetailsBean.getEntity().getAge(), "岁"));
        // When the formatted age comes out empty, the divider next to it is hidden as well.
        if(TextUtils.isEmpty(tvAge.getText().toString())){
            splitLine.setVisibility(View.GONE);
        }
        tvTelNo.setText(Utils.getHideMobilePhone(iCardDetailsBean.getEntity().getMobilePhone()));
        tvCardNo.setText(iCardDetailsBean.getEntity().getSubsidyCard());
        tvIdCardNo.setText(Utils.getHideIdCardNo(iCardDetailsBean.getEntity().getIdCard()));
        initSubsidyList(iCardDetailsBean.getList());
    }

    /**
     * A null or empty list shows only the noData label. Otherwise one row is inflated per item,
     * with attachToRoot false, and then added by hand.
     */
    private void initSubsidyList(List<ICardDetailsBean.ListBean> list) {
        if (list == null || list.size() < 1) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                ICardDetailsBean.ListBean subsidyItem = list.get(i);
                View listItemView = LayoutInflater.from(this).inflate(R.layout.item_card_subsidy_list, this.listCardStatus, false);
                // Each row's click handler captures its own item and opens SubsidyDetailActivity
                // with it.
                listItemView.setOnClickListener((v) -> {
                    ActivityUtils.overlay(this, SubsidyDetailActivity.class, subsidyItem);
                });
                TextView tvSequence = (TextView) listItemView.findViewById(R.id.tv_sequence);
                TextView tvTitle = (TextView) listItemView.findViewById(R.id.title);
                TextView tvValue = (TextView) listItemView.findViewById(R.id.tv_value);
                TextView tvMoney = (TextView) listItemView.findViewById(R.id.tv_money);

                // The status string must name a constant of Title, because valueOf throws
                // IllegalArgumentException for any other value.
                SubsidyCardStatusItemBean.Title cardTitle = SubsidyCardStatusItemBean.Title.valueOf(subsidyItem.getSubsidyStatus());
                // 标题栏
                tvTitle.setText(cardTitle.getName());
                tvTitle.setTextColor(getResources().getColor(cardTitle.getColorCode()));
                //补贴名称
                tvValue.setText(subsidyItem.getSubsidyName());
                //余额
                tvMoney.setText("余额：￥" + Utils.amountKeep2Decimal(subsidyItem.getBalance()));
                //补贴顺序
                tvSequence.setText("补贴" + MaStringUtil.formatInteger(i + 1));
                // Rows with status 001 or 002 get a white background and strong text colours, and
                // status 003 rows are greyed out. Any other status keeps the layout's defaults.
                switch (cardTitle) {
                    case subsidy_using_status_001:
                    case subsidy_using_status_002:
                        tvSequence.setBackground(getResources().getDrawable(R.drawable.shape_right_14));
                        listItemView.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMoney.setTextColor(getResources().getColor(R.color.color_service_f96d69));
                        tvValue.setTextColor(getResources().getColor(R.color.color_text_333333));
                        break;
                    case subsidy_using_status_003:
                        tvSequence.setBackground(getResources().getDrawable(R.drawable.shape_right_14_adadad));
                        listItemView.setBackgroundColor(getResources().getColor(R.color.DFDFDF));
                        tvMoney.setTextColor(getResources().getColor(R.color.color_service_999999));
                        tvValue.setTextColor(getResources().getColor(R.color.color_mine_666666));
                        break;
                    default:
                        break;
                }
                // Inserting at index i keeps the rows in list order, ahead of any children the
                // container already holds. The sequence label above uses i + 1, so the first row
                // is numbered from 1.
                listCardStatus.addView(listItemView, i);
            }
            // A single layout request is made once, after all rows have been added.
            listCardStatus.requestLayout();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * 复制到剪贴板
     */
    private void copyText(String text) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // The toast is shown only after the clip has been placed on the clipboard.
        showToast("已复制到剪贴板");
    }

    /**
     * Retitles the screen, hides the whole scroll area, and shows the nfcNoData group in its
     * place.
     */
    public void searchNoData() {
        setTitleName(R.string.search_no_data);
        scrollViewCard.setVisibility(View.GONE);
        nfcNoData.setVisibility(View.VISIBLE);
    }
}
