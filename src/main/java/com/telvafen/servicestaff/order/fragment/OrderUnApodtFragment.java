/*
 * Shows one page-by-page list of orders fetched with the "weitongguo" filter, and keeps the host
 * activity's per-filter counters current. initView creates an OrderListPresenter, which hands
 * itself back through setPresenter. onStart, onLoad and onRefresh then ask it for the current
 * page. Each result is appended to the inherited mDatas list that the adapter reads, and
 * updateView switches between the list and the no-data view. Tapping a row opens
 * OrderDetailsActivity for that order's id.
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

/**
 * 审核不通过
 */

public class OrderUnApodtFragment extends BaseOrderListFragment<OrderListEntity.ListBean> implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener,OrderListContract.View{
    @BindView(R.id.lv_order_list)
    ListView lvOrderList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Set only by setPresenter; onStart, onLoad, onRefresh and unBindPresenter dereference it, so
     * it must be assigned before any of them runs.
     */
    OrderListContract.Presenter mPresenter;
    OrderListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }


    @Override
    public void initView(View view) {
        // the presenter registers itself through setPresenter
        new OrderListPresenter(BaseApplication.token,this);
        // The adapter wraps mDatas itself, so appending to mDatas and calling notifyDataSetChanged
        // shows new rows without building a new adapter.
        mAdapter=new OrderListAdapter(getActivity(),mDatas,R.layout.item_order_list);
        bindSmartRefreshLayout(smartRefreshLayout);
        lvOrderList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoad() {
        // Load-more and refresh send the same request; only the current value of the inherited
        // page field tells them apart, sent as a string.
        mPresenter.getOrderList("weitongguo",page+"");
    }

    @Override
    public void onRefresh() {
        mPresenter.getOrderList("weitongguo",page+"");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The automatic first refresh is skipped when isRequest() returns true, so coming back to
        // the fragment during a pending request does not start another one.
        if(!mPresenter.isRequest()){
            firstOnRefresh();
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        // Both failure callbacks stop the refresh indicator and call giveBackFailedPage before
        // reporting the problem.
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
    public void getDataSuccess(OrderListEntity entity) {
        finishRefresh();
        // A null list leaves mDatas and the total size untouched, but the counters and updateView
        // still run, so an empty first page shows the no-data view.
        if (entity.getList() != null) {
            mDatas.addAll(entity.getList());
            setTotalSize(entity.getRecordCount());
        }
        // getActivity() is null once the fragment is detached; the cast requires the host to be
        // OrderListActivity.
        if (getActivity() != null) {//这个控制数量
            ((OrderListActivity) getActivity()).setNotCompletedCount(entity.getWeiwanchengCount());//未完成
            ((OrderListActivity) getActivity()).setAuditCount(entity.getDaishenheCount());//待审核
            ((OrderListActivity) getActivity()).setAuditInCount(entity.getShenhezhongCount());//审核中
            ((OrderListActivity) getActivity()).setUnApodt(entity.getWeitongguoCount());//未通过
            ((OrderListActivity) getActivity()).setEnd(entity.getYiwanjieCount());//已结束
        }

        updateView();
    }

    /**
     * With 3 rows, the list is shown and the adapter is notified; with 0 rows, only the no-data
     * layout is shown and the adapter is not notified.
     */
    private void updateView() {
        if (mDatas != null && mDatas.size() > 0) {
            srl_order.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            srl_order.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }
    @OnItemClick(R.id.lv_order_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Orders with status "kaishifuwu" or "yixiadan" open details with false as the last
        // argument, and every other status passes true; the id is sent as a string.
        if ("kaishifuwu".equals(mDatas.get(position).getStatus()) || "yixiadan".equals(mDatas.get(position).getStatus())) {
            ActivityUtils.overlay(getActivity(), OrderDetailsActivity.class, mDatas.get(position).getId() + "", false);
        } else {
            ActivityUtils.overlay(getActivity(), OrderDetailsActivity.class, mDatas.get(position).getId() + "", true);
        }
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
    @Override
    public void onDestroy() {
        // Cancels OkHttp requests tagged with this fragment before the base teardown runs.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void unBindPresenter() {
        mPresenter.unBind();
    }
}
