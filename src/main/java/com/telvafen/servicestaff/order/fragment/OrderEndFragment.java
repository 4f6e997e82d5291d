/*
 * Shows orders in the "yiwanjie" state as a paged list inside OrderListActivity. initView builds
 * the presenter and an adapter over mDatas. onStart starts the first fetch, and pull-down and
 * pull-up from the base class call onRefresh and onLoad with the current page. Replies come back
 * through getDataSuccess, which appends rows, records the total, refreshes the activity's five tab
 * counts and picks the list or the empty view. Failures come back through showErrorToast or
 * displayPrompt, which end the indicator and roll back a failed page.
 */
package com.telvafen.servicestaff.order.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.OrderDetailsActivity;
import com.telvafen.servicestaff.order.OrderListActivity;
import com.telvafen.servicestaff.order.adapter.OrderListAdapter;
import com.telvafen.servicestaff.order.presenter.OrderListContract;
import com.telvafen.servicestaff.order.presenter.OrderListPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.widgets.AutoListView;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.BindView;
import butterknife.OnItemClick;

public class OrderEndFragment extends BaseOrderListFragment<OrderListEntity.ListBean> implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, OrderListContract.View {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.lv_order_list)
    ListView lvOrderList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    OrderListContract.Presenter mPresenter;

    /**
     * This field hides the base class's mAdapter. The adapter built in initView and notified by
     * updateView is this one.
     */
    OrderListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView(View view) {
        // The presenter is not stored. mPresenter is set only through setPresenter and stays null
        // until the presenter calls it.
        new OrderListPresenter(BaseApplication.token, this);
        // The adapter shares the mDatas list, so rows appended in getDataSuccess show after a
        // notify.
        mAdapter = new OrderListAdapter(getActivity(), mDatas, R.layout.item_order_list);
        bindSmartRefreshLayout(smartRefreshLayout);
        lvOrderList.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

    }


    @Override
    protected void unBindPresenter() {
        mPresenter.unBind();
    }

    @Override
    public void onLoad() {
        // By this point onLoadMore has already incremented page, so the next page is requested.
        mPresenter.getOrderList("yiwanjie", page + "");

    }

    @Override
    public void onRefresh() {
        // Identical request to onLoad, because the base onRefresh has reset page to 1 and emptied
        // mDatas first.
        mPresenter.getOrderList("yiwanjie", page + "");
    }


    @Override
    public void onStart() {
        super.onStart();
        // No first fetch while the presenter reports a request in flight. firstOnRefresh also
        // requires an empty list.
        if (!mPresenter.isRequest()) {
            firstOnRefresh();
        }

    }

    @Override
    public void showErrorToast(Exception e) {
        // The order matters: with page still at, say, 3, finishRefresh stops load-more rather than
        // refresh, and then giveBackFailedPage sets page back to 2.
        finishRefresh();
        giveBackFailedPage();
        new RequestError(getActivity(), e);

    }

    @Override
    public void displayPrompt(String msg) {
        finishRefresh();
        giveBackFailedPage();
        showToast(msg);

    }

    @Override
    public void getDataSuccess(OrderListEntity orderListEntity) {
        finishRefresh();
        if (orderListEntity.getList() != null) {
            mDatas.addAll(orderListEntity.getList());
            // Setting the total after addAll lets setTotalSize flag the last row when the counts
            // match.
            setTotalSize(orderListEntity.getRecordCount());
        }

        // The host is cast to OrderListActivity. The check skips the tab counts when the fragment
        // is no longer attached.
        if (getActivity() != null) {
            ((OrderListActivity) getActivity()).setNotCompletedCount(orderListEntity.getWeiwanchengCount());
            ((OrderListActivity) getActivity()).setAuditCount(orderListEntity.getDaishenheCount());
            ((OrderListActivity) getActivity()).setAuditInCount(orderListEntity.getShenhezhongCount());
            ((OrderListActivity) getActivity()).setUnApodt(orderListEntity.getWeitongguoCount());
            ((OrderListActivity) getActivity()).setEnd(orderListEntity.getYiwanjieCount());
        }
        updateView();
    }

    private void updateView() {
        if (mDatas != null && mDatas.size() > 0) {
            srl_order.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            // Only the non-empty branch notifies, because an empty list is hidden behind the
            // no-data view.
            mAdapter.notifyDataSetChanged();
        } else {
            srl_order.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.lv_order_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens details with the order id as a string, passing false for the two statuses named
        // here and true for any other.
        if("kaishifuwu".equals(mDatas.get(position).getStatus())||"yixiadan".equals(mDatas.get(position).getStatus())){
            ActivityUtils.overlay(getActivity(), OrderDetailsActivity.class,mDatas.get(position).getId()+"",false);
        }else{
            ActivityUtils.overlay(getActivity(), OrderDetailsActivity.class,mDatas.get(position).getId()+"",true);
        }
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Drops OkHttpUtils requests tagged with this fragment, and then the base teardown unbinds
        // the presenter.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
