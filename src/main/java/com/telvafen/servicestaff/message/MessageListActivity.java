/*
 * Shows the staff member's message list with pull-to-refresh and paged load-more, then opens the
 * matching order screen when a message is tapped. The same list instance is handed to the
 * presenter and to the adapter, so items the presenter reports through refreshListView are drawn
 * straight from it. Refresh and load-more both go through onRefreshOrderMessage, and pageNumber
 * later decides which indicator closeListViewRefreshView stops. Tapping an unread message first
 * asks the presenter to mark it read and navigates only from readMsgSuccess, while a read message
 * navigates at once.
 */
package com.telvafen.servicestaff.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.AppManager;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.MessageList;
import com.telvafen.servicestaff.dispatch.DispatchOrderDetailsActivity;
import com.telvafen.servicestaff.dispatch.ReceiveActivity;
import com.telvafen.servicestaff.message.adapter.MessageListAdapter;
import com.telvafen.servicestaff.message.presenter.MessageListContract;
import com.telvafen.servicestaff.message.presenter.MessageListPresenter;
import com.telvafen.servicestaff.order.OrderDetailsActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements MessageListContract.View, OnLoadMoreListener, OnRefreshListener {
    /**
     * The view fields are package-private so the generated binding class can assign them.
     */
    ListView lvMessage;
    LinearLayout llNoMessage;
    SmartRefreshLayout messageLayout;
    private List<MessageList.ListBean> list = new ArrayList<>();
    private MessageListContract.Presenter mPresenter;
    private MessageListAdapter adapter;
    private int pageNumber = 1;
    /**
     * Starts at -1 so that before the first response it never equals list.size() and load-more is
     * not cut off early.
     */
    private int totalSize = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        if (!getNotificationEnable()) {
            showDialog();
        }
    }

    @Override
    public void initData() {
        // The constructed presenter is not kept here; mPresenter is only assigned when
        // setPresenter is called back.
        new MessageListPresenter(BaseApplication.token, list, this);
        adapter = new MessageListAdapter(this, list, R.layout.item_message);
        lvMessage.setAdapter(adapter);
        messageLayout.setOnLoadMoreListener(this);
        messageLayout.setOnRefreshListener(this);
        // autoRefresh triggers onRefresh, which loads page 1.
        messageLayout.autoRefresh();
    }

    @Override
    public int setTitleResource() {
        return R.string.message_list_title;
    }

    @Override
    public void showErrorToast(Exception e,int id) {
        // An id of 1 marks a failed list load; other failures close the progress that onItemClick
        // shows before a read request.
        if(id==1){
            lvMessage.setVisibility(View.GONE);
            closeListViewRefreshView();
        }else{
            closeProgress();
        }
    }

    @Override
    public void showErrorToast(Exception e) {

    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void refreshListView(MessageList messageList) {
        if (list.isEmpty()) {
            llNoMessage.setVisibility(View.VISIBLE);
            lvMessage.setVisibility(View.GONE);
        } else {
            llNoMessage.setVisibility(View.GONE);
            lvMessage.setVisibility(View.VISIBLE);
        }
        // When the server's total equals the loaded count, the last row is flagged so the adapter
        // shows its end footer, e.g. total 15 with 15 items flags index 14.
        totalSize = messageList.getTotalCount();
        if (totalSize > 0) {
            if (list != null && totalSize == list.size()) {
                list.get(totalSize - 1).setLastItem(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void readMsgSuccess(MessageList.ListBean item) {
        closeProgress();
        adapter.notifyDataSetChanged();
        // Lowers the application-wide unread count by one for each message this screen marks read.
        BaseApplication.msgNumber--;
        forwardItemDetails(item);
    }

    @Override
    public void closeListViewRefreshView() {
        if (messageLayout == null) {
            return;
        }
        // Page 1 means the request came from onRefresh, so the refresh header is closed; any
        // higher page came from onLoadMore.
        if (pageNumber == 1) {
            messageLayout.finishRefresh();
        } else {
            messageLayout.finishLoadMore();
        }
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When every item is already loaded, the layout is told there is no more data, yet the
        // page still advances and a request is still sent.
        if (totalSize == list.size()) {
            messageLayout.finishLoadMoreWithNoMoreData();
        }
        pageNumber++;
        mPresenter.onRefreshOrderMessage(pageNumber);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber=1;
        mPresenter.onRefreshOrderMessage(pageNumber);
    }

    /**
     * Unread messages take a round trip through readMessageDetails before navigating, so the read
     * flag, count and list update before the detail screen opens.
     */
    public void onItemClick(int position) {
        MessageList.ListBean listBean = list.get(position);
        //是否已读
        if (!listBean.isRead()) {
            showProgress();
            mPresenter.readMessageDetails(list, list.get(position).getId(), listBean.getType() + "");
        } else {
            forwardItemDetails(list.get(position));
        }
    }

    /**
     * Deleted orders (orderDelete == 1) and orders in the returned status only show a toast and
     * stop. Type 1 opens OrderDetailsActivity with the order id as a string and a flag that is
     * false for two statuses and true otherwise; any other type opens ReceiveActivity for one
     * status or DispatchOrderDetailsActivity with the id in the "order_number" extra.
     */
    private void forwardItemDetails(MessageList.ListBean item) {
        if (item.getOrderDelete() == 1){
            showToast("该订单已经被删除");
            return;
        }
        if (("beituihui").equals(item.getStaffServeOrder().getStatus())) {
            showToast("该订单已经被退回");
            return;
        }
        // The stored notice-to-message marker is cleared once a message is actually opened, which
        // also changes what finish does afterwards.
        SharePreferencesUtil.clearNoticeToMessage(this);
        if (item.getType() == 1) {
            if ("kaishifuwu".equals(item.getStaffServeOrder().getStatus()) || "yixiadan".equals(item.getStaffServeOrder().getStatus())){
                int orderNumber = item.getStaffServeOrder().getId();
                ActivityUtils.overlay(this, OrderDetailsActivity.class,orderNumber+"",false);
            }else {
                int orderNumber = item.getStaffServeOrder().getId();
                ActivityUtils.overlay(this, OrderDetailsActivity.class,orderNumber+"",true);
            }
        } else {
            if (("paidanzhong").equals(item.getStaffServeOrder().getStatus())) {
                ActivityUtils.overlay(this, ReceiveActivity.class);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, DispatchOrderDetailsActivity.class);
                intent.putExtra("order_number",item.getStaffServeOrder().getId()+"");
                startActivity(intent);
            }
        }
    }

    /**
     * Rebuilds the adapter and listeners on the shared list and reloads from page 1 when the
     * existing instance is relaunched; the presenter is not recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter = new MessageListAdapter(this, list, R.layout.item_message);
        lvMessage.setAdapter(adapter);
        messageLayout.setOnLoadMoreListener(this);
        messageLayout.setOnRefreshListener(this);
        messageLayout.autoRefresh();
    }

    @Override
    public void finish() {
        // The presenter is unbound before the activity finishes, so no callbacks arrive after this
        // point.
        mPresenter.unBind();
        super.finish();
        // While a notice-to-message marker is still stored, finishing here also calls
        // delOtherActivity.
        if(SharePreferencesUtil.getNoticeToMessage(this)!=null){
            AppManager.getAppManager().delOtherActivity();
        }
    }

    /**
     * 获取通知权限
     */
    private boolean getNotificationEnable() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isOpened = notification.areNotificationsEnabled();

        return isOpened;
    }

    //设置通知
    private void setNotification() {
        // Opens the system app-details settings page for this package, where the user can turn
        // notifications on.
        Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * The negative button does nothing, so declining just closes the dialog and the list stays
     * usable.
     */
    private void showDialog() {
        new AlertDialog.Builder(this).setMessage("您暂未开启消息通知权限，可能会错过重要消息提醒\n是否现在开启消息通知？")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setNotification();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result pair 666/777 is passed up unchanged before closing this screen; every
        // other result is ignored here.
        if (requestCode == 666 && resultCode == 777) {
            setResult(777, data);
            finish();
        }
    }

}
