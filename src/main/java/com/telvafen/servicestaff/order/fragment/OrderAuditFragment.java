/*
 * Shows orders in the "daishenhe" state as a paged list inside OrderListActivity. initView creates
 * the presenter and an adapter over the shared mDatas. onStart triggers the first fetch, and the
 * base class's gestures call onRefresh and onLoad, which request the current page. The presenter
 * answers through getDataSuccess, which appends rows, updates the total and the host's tab counts,
 * and switches between the list and the empty view. On failure it answers through showErrorToast
 * or displayPrompt instead.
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
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.BindView;
import butterknife.OnItemClick;

/**
 * 订单审核
 */

public class OrderAuditFragment extends BaseOrderListFragment<OrderListEntity.ListBean> implements OrderListContract.View {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.lv_order_list)
    ListView lvOrderList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    OrderListContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView(View view) {
        // The new presenter is not kept here. mPresenter is filled only through setPresenter, so
        // it stays null until the presenter calls that method.
        new OrderListPresenter(BaseApplication.token, this);
        // The adapter wraps mDatas itself, so appending to that list and notifying the adapter is
        // enough to show new rows.
        mAdapter = new OrderListAdapter(true, getActivity(),mDatas, R.layout.item_order_list);
        bindSmartRefreshLayout(smartRefreshLayout);
        lvOrderList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoad() {
        // onLoadMore has already advanced page, so this asks for the next page as a string.
        mPresenter.getOrderList("daishenhe", page + "");
    }

    @Override
    public void onRefresh() {
        // Same request as onLoad, because the base class has already reset page to 1 and cleared
        // the rows.
        mPresenter.getOrderList("daishenhe", page + "");

    }

    @Override
    protected void unBindPresenter() {
        mPresenter.unBind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first fetch is skipped while a request is running, so a quick restart does not send
        // a second one.
        if (!mPresenter.isRequest()) {
            firstOnRefresh();
        }

    }

    @Override
    public void showErrorToast(Exception e) {
        // finishRefresh runs before giveBackFailedPage. A failed page 2 still reads 2 here, so the
        // load-more indicator is the one stopped, and only afterwards does page drop back to 1.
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
            // The total is set after the append, so setTotalSize compares the new row count with
            // the record count.
            setTotalSize(orderListEntity.getRecordCount());
        }
        // The host must be an OrderListActivity. The null check covers a response that arrives
        // after the fragment has been detached.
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
            // Notifying only in this branch is enough, because the empty view hides the list
            // otherwise.
            mAdapter.notifyDataSetChanged();

        } else {
            srl_order.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.lv_order_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last argument to overlay is false for the two statuses named here and true for every
        // other status.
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
        // Cancels OkHttpUtils requests tagged with this fragment before the base teardown unbinds
        // the presenter.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
