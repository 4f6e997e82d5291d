package com.telvafen.servicestaff.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.Result;
import com.telvafen.servicestaff.bean.SendListEntity;
import com.telvafen.servicestaff.dispatch.adapter.ReceiveQuickAdapter;
import com.telvafen.servicestaff.dispatch.presenter.ReceiveContract;
import com.telvafen.servicestaff.dispatch.presenter.ReceivePresenter;
import com.telvafen.servicestaff.http.CustomException;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.map.MapActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists orders waiting to be accepted, paged through SmartRefreshLayout. page and totalSize decide
 * whether a load replaces the list or appends to it.
 */
public class ReceiveActivity extends BaseActivity implements ReceiveContract.View, OnLoadMoreListener, OnRefreshListener, ReceiveQuickAdapter.OnInteriorViewClickListener {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView lvOrder;

    View llNoData;
    LinearLayout llNoNetwork;
    LinearLayout llSwitch;
    SwitchCompat switchCompat;
    TextView tvState;

    private List<SendListEntity.ListBean> list = new ArrayList<>();
    private ReceiveQuickAdapter mAdapter;
    private ReceiveContract.Presenter mPresenter;
    /**
     * Total number of orders reported with the latest result. Loading more stops once list.size()
     * reaches it.
     */
    private int totalSize = 0;
    /**
     * Page index starting at 1. Page 1 replaces the list, and higher pages append to it.
     */
    private int page = 1;
    /**
     * Stays true until the first result arrives, so initData and onStart auto-refresh only before
     * any page has loaded.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The presenter registers itself through setPresenter
        new ReceivePresenter(BaseApplication.token, this);
        mAdapter = new ReceiveQuickAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvOrder.setLayoutManager(layoutManager);
        mAdapter.setOnInteriorViewClickListener(this);
        lvOrder.setAdapter(mAdapter);
        firstOnRefresh();
    }

    @Override
    public int setTitleResource() {
        return R.string.applications_receive;
    }

    public void firstOnRefresh() {
        // The accept switch must also be on. With it off, no automatic load happens.
        if (lvOrder != null && switchCompat.isChecked() && isFirst) {
            smartRefreshLayout.autoRefresh();
        }
    }


    /**
     * 更新视图
     */
    public void updateView() {
        if (isFinishing()) return;
        if (list != null && list.size() > 0) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            // Marks the final item once every order is loaded. For example, totalSize 23 with 23
            // loaded marks index 22.
            if (list.size() == totalSize) {
                list.get(totalSize - 1).setLastItem(true);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            smartRefreshLayout.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);

        }
    }

    public void showDialog(final String orderNumber) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.receive_refuse_tip);
        normalDialog.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> {
                    showProgress();
                    mPresenter.refuseOrder(orderNumber);
                });
        normalDialog.setNegativeButton(R.string.not,
                (dialog, which) -> {

                });
        // 显示
        normalDialog.show();
    }


    public void onClick(View view) {
        if (view.getId() == R.id.btn_reload) {
            if (isFirst) {
                firstOnRefresh();
            } else {
                onRefresh(smartRefreshLayout);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unBind();
        super.onDestroy();
    }

    @Override
    public void showErrorToast(Exception error, int flag) {
        // A CustomException with flag ACCEPT_ORDER_FAIL only shows a toast and reloads.
        // autoRefresh triggers onRefresh, which resets page to 1.
        if (error instanceof CustomException) {
            if (flag == ReceivePresenter.ACCEPT_ORDER_FAIL) {
                showToast(error.getMessage());
                smartRefreshLayout.autoRefresh();
                return;
            }
        }
        // Flag 1 is a failed list load, so stop whichever indicator page points at and show the
        // no-network view. Any other flag only closes the progress dialog.
        if (flag == 1) {
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
            llNoNetwork.setVisibility(View.VISIBLE);
            llSwitch.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            closeProgress();
        }
        new RequestError(this, error);
    }


    @Override
    public void showErrorToast(Exception error) {
    }

    @Override
    public void displayPrompt(String msg) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        Log.d("displayPrompt", msg);
        showToast(msg);
    }

    @Override
    public void refreshListView(SendListEntity sendListEntity, int totalSize) {
        isFirst = false;
        this.totalSize = totalSize;
        // A null list leaves the current items untouched, but the new total is still applied.
        if (sendListEntity.getList() != null) {
            if (page == 1) {
                list.clear();
            }
            list.addAll(sendListEntity.getList());
        }
        updateView();
    }

    @Override
    public void acceptOrderSuccess(Result result, String serveTime) {
        closeProgress();
        // A failed result only closes the progress. On success, isToOrder and toOrderTime are set
        // and receiveNumber drops by one before switching to MainActivity.
        if (result.isSuccess()) {
            BaseApplication.isToOrder = true;
            BaseApplication.toOrderTime = serveTime;
            BaseApplication.receiveNumber--;
            toMainCalendar(serveTime);
        }
    }

    @Override
    public void refuseOrderSuccess(Result result) {
        closeProgress();
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void closeListViewRefreshView() {
        if (isFinishing()) return;
        if (llNoNetwork.getVisibility() == View.VISIBLE) {
            llNoNetwork.setVisibility(View.GONE);
        }
        llSwitch.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void refreshOrder() {
        firstOnRefresh();
    }

    @Override
    public void setPresenter(ReceiveContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        firstOnRefresh();
    }

    /**
     * 跳转主界面
     */
    private void toMainCalendar(String serveTime) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extras:receive_to_calendar", serveTime);
        startActivity(intent);
        finish();
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tvState.setText(isChecked ? "是" : "否");
        // Every toggle reaches the presenter, including changes made through setChecked. The
        // notice dialog appears only when turning on.
        mPresenter.whetherAcceptOrder(isChecked);
        if (isChecked) {
            showAlertDialog();
        }
    }

    private void showAlertDialog() {
        AlertDialog.Builder dialog = new AlertDialog
                .Builder(this);
        dialog.setMessage("已开启接单，将可以接收新的订单");
        dialog.setPositiveButton("我知道了",
                (dialog1, which) -> dialog1.dismiss());
        dialog.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Equal sizes mean everything is loaded, so page is not advanced. For example, 20 of 20
        // stops, while 10 of 20 on page 1 requests page 2.
        if (totalSize == list.size()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // page is raised before the request, and the finish callbacks read it to choose
            // between finishRefresh and finishLoadMore.
            page++;
            mPresenter.onRefresh(page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.onRefresh(page);
    }

    @Override
    public void onInteriorClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_location:
                SendListEntity.ListBean listBean = list.get(position);
                ActivityUtils.overlay(this, MapActivity.class, listBean);
                break;
            case R.id.tv_receive:
                // Accept and refuse work only when isSingleProject() is true. Otherwise a toast is
                // shown and no request is sent.
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }
                showProgress();
                mPresenter.acceptOrder(list.get(position).getOrderNumber(), list.get(position).getServeTime());
                break;
            case R.id.tv_refuse:
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }
                showDialog(list.get(position).getOrderNumber());
                break;
            case R.id.tv_tip:
                BaseApplication.isToOrder = true;
                BaseApplication.toOrderTime = list.get(position).getServeTime();
                toMainCalendar(list.get(position).getServeTime());
                break;
        }
    }
}
