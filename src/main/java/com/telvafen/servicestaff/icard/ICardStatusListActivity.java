/*
 * Shows a paged list of status entries for one card, in either card-status mode or subsidy-status
 * mode, chosen by a boolean intent extra. initView reads the extras, hides the date title and
 * contract text in card-status mode, and sets up load-more paging. initData builds the presenter
 * and requests page 1. Each success callback appends to statusList, which the adapter shares. It
 * ends paging once the accumulated size equals the server's total. Error and prompt callbacks step
 * pageNo back, so the next load-more asks for the same page again.
 */
package com.telvafen.servicestaff.icard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.SubsidyCardStatusItemBean;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.adapter.ICardStatusListAdapter;
import com.telvafen.servicestaff.icard.presenter.ICardContract;
import com.telvafen.servicestaff.icard.presenter.SubsidyCardStatusPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子卡状态 以及 补贴状态 信息列表Activity
 */
public class ICardStatusListActivity extends BaseActivity implements OnLoadMoreListener,ICardContract.StatusView {

    TextView title;
    TextView tvContractData;
    ImageView civRight;
    RecyclerView rvIcardStatus;
    ImageView imvNoData;
    SmartRefreshLayout srlStatus;

    /**
     * Created in initData; onLoadMore uses it for every later page request.
     */
    private SubsidyCardStatusPresenter mPresenter;

    private String cardId;
    private boolean isCardStatus;

    /**
     * Server-reported count for the whole list, compared with statusList.size() to decide whether
     * more pages exist.
     */
    private int totalSize;
    /**
     * 1-based index of the last requested page: incremented before each load-more request and
     * decremented when that request reports an error or prompt.
     */
    private int pageNo = 1;

    private ICardStatusListAdapter mAdapter;
    /**
     * The adapter holds this same list; pages are appended and it is never cleared, so it grows
     * across all loaded pages.
     */
    private List<SubsidyCardStatusItemBean> statusList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_icard_status_list;
    }

    @Override
    public void initView() {
        // The string extra is the card id sent with both queries; the boolean extra is true for
        // card status and false for subsidy status.
        cardId = ActivityUtils.getStringExtra(this);
        isCardStatus = ActivityUtils.getBooleanExtra(this);

        // Card-status mode shows no contract period, so these stay hidden; switchNoData also never
        // makes them visible in this mode.
        if(isCardStatus){
            title.setVisibility(View.GONE);
            tvContractData.setVisibility(View.GONE);
        }

        setCivLeftImage(R.mipmap.bth_fanhui_list);

        // Only load-more paging is used, since nothing here clears the list for a fresh first
        // page.
        srlStatus.setEnableRefresh(false);
        srlStatus.setOnLoadMoreListener(this);

        mAdapter = new ICardStatusListAdapter(statusList, this);
        rvIcardStatus.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvIcardStatus.setLayoutManager(layoutManager);

    }

    @Override
    public void initData() {
        // This activity is passed as the view, so results come back through getStatusSuccess,
        // showErrorToast or displayPrompt.
        mPresenter = new SubsidyCardStatusPresenter(BaseApplication.token, this);

        showLoadingDialog();

        if(isCardStatus){
            // 电子卡状态
            mPresenter.getCardStatusList(cardId, pageNo);
        } else {
            // 补贴状态
            mPresenter.getSubsidyStatusList(cardId, pageNo);
        }
    }

    @Override
    public int setTitleResource() {
        return isCardStatus ? R.string.icard_status : R.string.subsidy_status;
    }

    /**
     * 无数据显示
     */
    public void switchNoData(boolean isNoData){
        // An empty result hides the list and headers and shows the no-data image; otherwise
        // headers reappear only in subsidy mode.
        if(isNoData){
            title.setVisibility(View.GONE);
            tvContractData.setVisibility(View.GONE);
            rvIcardStatus.setVisibility(View.GONE);
            imvNoData.setVisibility(View.VISIBLE);
        } else {
            if(!isCardStatus){
                title.setVisibility(View.VISIBLE);
                tvContractData.setVisibility(View.VISIBLE);
            }
            rvIcardStatus.setVisibility(View.VISIBLE);
            imvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, e.g. after page 1 has loaded this asks for page 2.
        pageNo++;
        showLoadingDialog();

        if(isCardStatus){
            // 电子卡状态
            mPresenter.getCardStatusList(cardId, pageNo);
        } else {
            // 补贴状态
            mPresenter.getSubsidyStatusList(cardId, pageNo);
        }
    }

    @Override
    public void getStatusSuccess(List<SubsidyCardStatusItemBean> list, int totalCount, String contractTimeLimit) {
        hideLoadingDialog();
        totalSize = totalCount;

        // Re-evaluated on every page, driven by the server total rather than by this page's size.
        switchNoData(totalCount == 0);

        mAdapter.setTotalSize(totalCount);
        statusList.addAll(list);
        // For example, with a total of 25 and 10 items per response, the third response brings the
        // size to 25, which equals the total, so load-more is switched off. Only an exact match
        // ends paging.
        if(totalSize == statusList.size()){
            srlStatus.finishLoadMoreWithNoMoreData();
        } else {
            srlStatus.finishLoadMore();
        }

        // The contract period text is shown only in subsidy mode.
        if(!isCardStatus){
            tvContractData.setText(contractTimeLimit);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorToast(Exception error) {
        hideLoadingDialog();
        // Undoes the increment from onLoadMore and stops the load-more spinner so the user can try
        // the same page again.
        pageNo--;
        srlStatus.finishLoadMore();
        new RequestError(this, error);
    }

    @Override
    public void displayPrompt(String message) {
        hideLoadingDialog();
        // Same rollback as showErrorToast, but shows the message text instead of handling an
        // exception.
        pageNo--;
        srlStatus.finishLoadMore();
        showToast(message);
    }

    /**
     * The presenter is created and stored in initData, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(ICardContract.CardStatusPresenter presenter) {
        // 不做处理
    }
}
