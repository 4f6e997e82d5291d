/*
 * Shows a paged list of card search results for the term read from the intent, and fetches more
 * pages as the user pulls up. initData asks the presenter for page 1, and each resultSuccess
 * appends its rows to mList, which the adapter renders. page holds the last requested page and
 * totalCount the server's record count; onLoadMore compares that count with the rows held to
 * decide whether to ask for the next page. A failed later page rolls page back so the next pull
 * retries it. Tapping a row opens that card's details.
 */
package com.telvafen.servicestaff.icard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.SearchIcardEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.icard.adapter.SearchIcardAdapter;
import com.telvafen.servicestaff.icard.presenter.IcardSearchContract;
import com.telvafen.servicestaff.icard.presenter.IcardSearchPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity
        implements IcardSearchContract.View
        , OnLoadMoreListener, RecyclerViewQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.lv_icard_search)
    RecyclerView rvIcardSearch;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout smRefresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.civ_left)
    ImageView civLeft;
    SearchIcardAdapter adapter;
    /**
     * Last requested page, counted from 1; raised in onLoadMore and lowered again in
     * showErrorToast on failure.
     */
    int page;
    /**
     * Record count from the latest response; onLoadMore stops asking once mList holds this many
     * rows.
     */
    int totalCount = 0;
    String content;
    /**
     * The same list object the adapter draws, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<SearchIcardEntity.ListBean> mList = new ArrayList<>();
    /**
     * Only assigned in setPresenter, so initData depends on that having happened before it runs.
     */
    private IcardSearchContract.Presenter mPresenter;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            content = getIntent().getStringExtra("extra:string_key");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_icard_result;
    }

    @Override
    public void initView() {
        // The presenter is not kept here; it is given this view and arrives through setPresenter.
        new IcardSearchPresenter(BaseApplication.token, this);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTitleName("卡搜索结果");
        smRefresh.setOnLoadMoreListener(this);
        initRecyclerView();
    }

    @Override
    public void initData() {
        page = 1;
        mPresenter.searchIcard(page, content);
    }

    private void initRecyclerView() {
        adapter = new SearchIcardAdapter(mList, this);
        rvIcardSearch.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this);
        rvIcardSearch.setLayoutManager(linearLayoutManager);

        adapter.setOnItemClickListener(this);
        smRefresh.setOnLoadMoreListener(this);
        // Pull-down refresh is turned off, so the only gesture is load-more and results only ever
        // grow.
        smRefresh.setEnableRefresh(false);


    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this, e);
        // Only pages after the first come from a load-more pull, so only they need finishLoadMore
        // to stop the footer, and give the failed page back so the next pull asks for it again.
        if (page != 1) {
            smRefresh.finishLoadMore();
            page--;
        }

    }

    @Override
    public void displayPrompt(String msg) {

    }

    @Override
    public void resultSuccess(SearchIcardEntity entity) {
        // Overwritten by every response, even one with no rows.
        totalCount = entity.getRecordCount();
        if (entity.getList() != null && entity.getList().size() > 0) {
            smRefresh.finishLoadMore();
            mList.addAll(entity.getList());
            // The label shows the server's total, not the number of rows loaded so far.
            tvSearchResult.setText("" + totalCount);
            adapter.setTotalSize(totalCount);
            adapter.notifyDataSetChanged();
        }
        // Chosen from the rows accumulated so far: an empty first page shows the no-data view and
        // hides the list, while an empty later page leaves the list visible.
        if (mList.size() > 0) {
            llNoData.setVisibility(View.GONE);
            smRefresh.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.VISIBLE);
            smRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(IcardSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalCount 25 and all 25 rows loaded, the footer ends with no more data;
        // with 20 loaded, page goes from 2 to 3 and that page is requested.
        if (totalCount == mList.size()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            mPresenter.searchIcard(page, content);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the details of the tapped row's card, keyed by its subsidy card value.
        ActivityUtils.overlay(this, ICardDetailsActivity.class,
                mList.get(position).getSubsidyCard(), true);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
