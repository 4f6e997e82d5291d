/*
 * Shows one subsidy of a card, with its balance, name and usage status, above a paged list of that
 * subsidy's records. The subsidy arrives as a serializable extra; initData requests page 1 by
 * subsidy id and customer id and fills the header from the extra. Load-more pulls append further
 * pages to mList. page holds the last requested page and totalCount the server's count, and a
 * failed later page rolls page back. Tapping a record opens a recharge or a payment detail screen,
 * chosen by the sign of its amount. Tapping the status row opens the subsidy's status list.
 */
package com.telvafen.servicestaff.icard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ICardDetailsBean;
import com.telvafen.servicestaff.bean.SubsidyDetailEntity;
import com.telvafen.servicestaff.icard.adapter.SubsidyDetailAdapter;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.SubsidyDetailPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;

import java.util.ArrayList;
import java.util.List;

public class SubsidyDetailActivity extends BaseActivity
        implements ICardContract
        .SubsidyDetailView, OnLoadMoreListener, RecyclerViewQuickAdapter.OnItemClickListener {
    /**
     * Last requested page, counted from 1; raised in onLoadMore and lowered in showErrorToast when
     * a later page fails.
     */
    int page;
    int totalCount = 0;
    /**
     * Empty placeholder, replaced in onBeforeSetContentLayout by the subsidy passed in the intent.
     */
    ICardDetailsBean.ListBean entity = new ICardDetailsBean().new ListBean();
    /**
     * Shared with the adapter, so appended records show after notifyDataSetChanged.
     */
    private List<SubsidyDetailEntity.ListBean> mList = new ArrayList<>();
    @BindView(R.id.tv_subsidy_money)
    TextView tvSubsidyMoney;
    @BindView(R.id.tv_subsidy_name)
    TextView tvSubsidyName;
    @BindView(R.id.tv_subsidy_state)
    TextView tvSubsidyState;
    @BindView(R.id.rv_subsidy_detail)
    RecyclerView rvSubsidyDetail;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;
    SubsidyDetailAdapter adapter;
    /**
     * Only set through setPresenter; initData and onLoadMore both call it.
     */
    ICardContract.SubsidyDetail mPresenter;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        Intent intent = getIntent();
        if (intent != null) {
            entity = (ICardDetailsBean.ListBean) intent.getSerializableExtra("extra:serializable_key");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsidy_detail;
    }

    @Override
    public void initView() {
        // The presenter is handed this view and reaches mPresenter through setPresenter.
        new SubsidyDetailPresenter(BaseApplication.token, this);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTitleName("补贴详情");
        smRefresh.setOnLoadMoreListener(this);
        initRecyclerView();
    }

    @Override
    public void initData() {
        page = 1;
        // The ids become strings by concatenation, so subsidy id 7 is sent as "7". The request
        // starts before the header is filled, and the header does not wait for it.
        mPresenter.getSubsidyDetail("" + entity.getSubsidyId(), "" + entity.getCustomer_id(), page);
        updataView();

    }

    @OnClick({R.id.ll_subsidy_state})
    public void OnClick(View view) {
        if (view.getId() == R.id.ll_subsidy_state) {
            int subsidyId = entity.getSubsidyId();
            // Passes the subsidy id as a string to the status list screen.
            ActivityUtils.overlay(this, ICardStatusListActivity.class, "" + subsidyId);
        }
    }

    private void updataView() {
        tvSubsidyMoney.setText("￥" + MaStringUtil.consumeFormat(entity.getBalance(), 2));
        tvSubsidyName.setText(entity.getSubsidyName());
        // An unknown status code hits the default branch, leaving the text and colour as the
        // layout sets them.
        switch (entity.getSubsidyStatus()) {
            case "subsidy_using_status_001":
                tvSubsidyState.setText("未使用");
                tvSubsidyState.setTextColor(getResources().getColor(R.color.color_service_999999));
                break;
            case "subsidy_using_status_002":
                tvSubsidyState.setText("使用中");
                tvSubsidyState.setTextColor(getResources().getColor(R.color.color_service_43b04b));
                break;
            case "subsidy_using_status_003":
                tvSubsidyState.setText("停止使用");
                tvSubsidyState.setTextColor(getResources().getColor(R.color.color_text_333333));
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new SubsidyDetailAdapter(mList, this);
        rvSubsidyDetail.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this);
        rvSubsidyDetail.setLayoutManager(linearLayoutManager);

        adapter.setOnItemClickListener(this);
        smRefresh.setOnLoadMoreListener(this);
        // Refresh is off, so records only accumulate through load-more.
        smRefresh.setEnableRefresh(false);


    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void getSuccess(SubsidyDetailEntity response) {
        // Kept for onLoadMore to compare with the rows held.
        totalCount = response.getRecordCount();
        // An empty or null page changes nothing beyond closing the load-more footer.
        smRefresh.finishLoadMore();
        if (response.getList() != null && response.getList().size() > 0) {
            mList.addAll(response.getList());
            adapter.setTotalSize(totalCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        // Errors on pages after the first step the page back and close the load-more footer. No
        // message is raised here.
        if (page != 1) {
            page--;
            smRefresh.finishLoadMore();
        }
    }

    @Override
    public void displayPrompt(String msg) {

    }

    @Override
    public void setPresenter(ICardContract.SubsidyDetail presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with 40 records reported and 40 held, loading ends with no more data; with 20
        // held, page 2 is requested with the same ids.
        if (totalCount == mList.size()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            mPresenter.getSubsidyDetail("" + entity.getSubsidyId(), "" + entity.getCustomer_id(), page);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Example: an amount of 50 opens the recharge screen with the whole record, while -12 or 0
        // opens the payment screen with only the order id.
        if (mList.get(position).getMoney() > 0) {
            ActivityUtils.overlay(this, RechargeDetailActivity.class, mList.get(position));
        } else {
            ActivityUtils.overlay(this, ICardPayDetailsActivity.class, mList.get(position).getOrderId());
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }
}
