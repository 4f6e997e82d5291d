/*
 * Searches customers by keyword with paged pull-to-refresh results, and loads a history customer
 * list when the screen starts. A search starts from the keyboard's search action or the search
 * button and goes to the presenter, whose callbacks (searchSuccess, historySuccess,
 * collectionSuccess, showErrorToast) fill two lists, each behind its own adapter with the same row
 * layout. page, keyWord, totalSize and searchList together hold the paging state, while position
 * and isHistoryList record which row a later collect result belongs to. Row buttons open an order,
 * details, bookings or a phone call, and the call waits on a runtime permission request whose
 * callback is kept until the system answers.
 */
package com.telvafen.servicestaff.customer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.customer.presenter.SearchCustomContract;
import com.telvafen.servicestaff.customer.presenter.SearchCustomPresenter;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.LoadingDialog;
import com.telvafen.servicestaff.dialogs.ServiceObjectDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.adapter.ServiceObjectAdapter;
import com.telvafen.servicestaff.order.CreateServiceOrderActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.Utils;
import com.telvafen.servicestaff.widgets.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索客户页面
 * 1.普通搜索客户
 * 2.新建/编辑订单 搜索客户
 */
public class SearchCustomActivity extends BaseActivity implements TextView.OnEditorActionListener, SearchCustomContract.View, ServiceObjectAdapter.InnerItemOnclickListener, ServiceObjectDialog.OnClickDialogItemListener, OnLoadMoreListener, OnRefreshListener {
    ImageView ivBack;
    EditTextWithDel etCustomerSearch;
    LinearLayout llCustomerSearch;
    TextView tvSearch;
    TextView tvSearchRecord;
    ListView lvHistorySearch;
    ListView lvCustomerSearch;
    TextView tvSearchResult;
    LinearLayout llSearchResult;
    View vDivider;
    SmartRefreshLayout sm_refresh;
    /**
     * Last submitted keyword, kept so that refresh and load-more repeat the same search; it stays
     * empty until the first search.
     */
    private String keyWord = "";
    private ServiceObjectDialog serviceObjectDialog;
    SearchCustomContract.Presenter mPresenter;
    private ServiceObjectAdapter searchObjectAdapter, historyObjectAdapter;//searchObjectAdapter--根据关键字搜索到的客户，historyObjectAdapter--根据历史记录搜索到的客户
    /**
     * Id of the customer last passed to interfaceAction; it starts at 0, so the first tapped row
     * always triggers the request.
     */
    private long searchObjectId;
    private String activityType = "";//区分跳转界面
    LoadingDialog loadingDialog;
    /**
     * Row index taken from the tapped view's tag in itemClick; it is null until the first tap, and
     * collectionSuccess uses it to find the row to update.
     */
    private Integer position;
    private boolean isCollection;
    boolean isHistoryList;//哪个列表，true：历史客户列表，false：搜索出来的客户列表
    /**
     * 1-based page number of the keyword search, sent to the presenter as a string.
     */
    int page = 1;
    private List<ServiceObjectEntity.ObjectEntity> searchList = new ArrayList<>();
    private List<ServiceObjectEntity.ObjectEntity> historyList = new ArrayList<>();
    private SearchCustomActivity.AfterObtainPermissions afterObtainPermissions;//请求权限后回调
    private int TASK_PERMISSION_REQUEST = 1314;//权限请求结果码
    private int totalSize = 0;//搜索到的客户总数量
    private boolean isCollectionChange = false;//收藏或取消收藏是否发生了变化

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // activityType is read here, before initView passes it to both adapters.
        if (getIntent() != null) {
            activityType = ActivityUtils.getStringExtra(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_custom;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void initView() {
        // The new presenter is not stored here; mPresenter is assigned only in setPresenter, and
        // initData calls it right after this method.
        new SearchCustomPresenter(BaseApplication.token, this);
        searchObjectAdapter = new ServiceObjectAdapter(this, searchList, R.layout.item_service_object, activityType);
        historyObjectAdapter = new ServiceObjectAdapter(this, historyList, R.layout.item_service_object, activityType);

        sm_refresh.setOnRefreshListener(this);
        sm_refresh.setOnLoadMoreListener(this);

        lvCustomerSearch.setAdapter(searchObjectAdapter);
        lvHistorySearch.setAdapter(historyObjectAdapter);
        loadingDialog = new LoadingDialog(this, "正在搜索中...", R.mipmap.ic_dialog_loading);
    }

    /**
     * Starts the history request and attaches the keyboard and row-button listeners once the views
     * and adapters from initView exist.
     */
    @Override
    public void initData() {
        //自动搜索历史记录
        mPresenter.searchHistoryCustom();

        //搜索输入框回车搜索
        etCustomerSearch.setOnEditorActionListener(this);
        searchObjectAdapter.setOnInnerItemOnClickListener(this);
        historyObjectAdapter.setOnInnerItemOnClickListener(this);

        Log.d(getClass().getName(), "getPageSize=" + lvCustomerSearch.getChildCount());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED; both start a search
        // and consume the event, while any other action returns false so default handling runs.
        if (actionId == 3 || actionId == 0) {
            InputMethodManager imm = (InputMethodManager) etCustomerSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            if (etCustomerSearch.getText().toString().isEmpty()) {
                showToast(R.string.customer_search_content_empty);
            } else {
                keyWord = etCustomerSearch.getText().toString().trim();
                loadingDialog.show();
                // A new search restarts at page 1 and empties the list, so results of the new
                // keyword never append to those of the previous one.
                page = 1;
                searchList.clear();
                mPresenter.searchCustom(page + "", keyWord);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example with a total of 45 and pages of 20: after pages 1, 2 and 3 the list holds 45, so
        // the next pull ends with the no-more-data footer instead of asking for page 4.
        if (totalSize == searchList.size()) {//已加载全部数据，不再加载更多
            sm_refresh.finishLoadMoreWithNoMoreData();
        } else {
            page++;
            mPresenter.searchCustom(page + "", keyWord);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling down repeats the current keyWord from page 1, discarding every page loaded so
        // far.
        page = 1;
        searchList.clear();
        mPresenter.searchCustom(page + "", keyWord);
    }

    @Override
    public void showErrorToast(Exception e) {
        if (isFinishing()) return;
        loadingDialog.dismiss();
        new RequestError(getApplicationContext(), e);
        if (sm_refresh == null) return;
        // Only the header or footer that started this request is stopped. Page 1 came from a
        // refresh or a new search, and any higher page came from load-more, which gives the
        // failed page back so the next pull asks for it again.
        if (page == 1) {
            sm_refresh.finishRefresh();
        } else {
            sm_refresh.finishLoadMore();
            page--;
        }
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void closeHistoryProgress() {
        // Stops both the header and the footer, since either may have started the request that
        // just finished.
        if (sm_refresh == null) return;
        sm_refresh.finishRefresh();
        sm_refresh.finishLoadMore();
        loadingDialog.dismiss();//关闭正在加载的旋转图
    }

    @Override
    public void collectionSuccess(boolean Collect, TextView tvCollect, String message) {
        // The flag holds the new state, and the label then offers the opposite action: cancel
        // after collecting, collect after cancelling.
        isCollection = Collect;
        if (isCollection) {
            tvCollect.setText(R.string.service_object_cancle_collect_tip);
        } else {
            tvCollect.setText(R.string.service_object_collect_tip);
        }

        // isHistoryList and position were set by the latest itemClick, so the result is written to
        // the row that was tapped in the matching list.
        if (isHistoryList) {
            historyList.get(position).setCollection(isCollection);
            historyObjectAdapter.notifyDataSetChanged();
        } else {
            searchList.get(position).setCollection(isCollection);
            searchObjectAdapter.notifyDataSetChanged();
        }
        // Stays true once any collect state changes, so finish can report it to the caller.
        isCollectionChange = true;
    }

    /**
     * Flips the row's all flag and redraws the history list; it also marks the history list as the
     * one last touched.
     */
    public void onHistoryItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        isHistoryList = true;
        if (historyList.get(position).isAll()) {
            historyList.get(position).setAll(false);
        } else {
            historyList.get(position).setAll(true);
        }
        historyObjectAdapter.notifyDataSetChanged();
    }

    /**
     * Same as onHistoryItemClick, but for the keyword result list.
     */
    public void onCustomerSearch(AdapterView<?> adapterView, View view, int position, long id) {
        isHistoryList = false;
        if (searchList.get(position).isAll()) {
            searchList.get(position).setAll(false);
        } else {
            searchList.get(position).setAll(true);
        }
        searchObjectAdapter.notifyDataSetChanged();
    }


    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            if (etCustomerSearch.getText().toString().isEmpty()) {
                showToast(R.string.customer_search_content_empty);
            } else {
                keyWord = etCustomerSearch.getText().toString().trim();
                loadingDialog.show();
                page = 1;
                searchList.clear();
                mPresenter.searchCustom(page + "", keyWord);
            }
        }
    }

    @Override
    public void itemClick(View v, List<ServiceObjectEntity.ObjectEntity> mDatas) {
        position = (Integer) v.getTag();
        // A reference comparison: the adapter passes its own list, so identity tells which of the
        // two lists the tap came from.
        isHistoryList = mDatas == historyList;
        // interfaceAction runs only when the tapped customer differs from the last one, so
        // repeated taps on the same row do not repeat it.
        if (searchObjectId != mDatas.get(position).getId()) {//切换到其他客户时重新请求接口
            searchObjectId = mDatas.get(position).getId();
            mPresenter.interfaceAction(searchObjectId);
        }
        switch (v.getId()) {
            case R.id.tv_order://开单
                // Opening an order requires the user to be in single-project mode; otherwise a
                // toast is shown and nothing else happens.
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }
                // When opened to pick a customer, the chosen entity goes back to the caller as the
                // result and this screen closes instead of opening the order screen.
                if ("extras:add_customer".equals(activityType)) {
                    Intent intent = new Intent();
                    intent.putExtra("extras:service_object ", mDatas.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                ActivityUtils.overlay(this, CreateServiceOrderActivity.class, mDatas.get(position));
                break;
            case R.id.tv_details://详情
                Intent intent = new Intent(SearchCustomActivity.this, ServerObjectDetailsActivity.class);
                intent.putExtra("extras:serivce_object_entiy", mDatas.get(position));
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_select_subscribe://选择预约
                // Each booking becomes one line such as a date, a time and a staff part joined by
                // "|", which the dialog splits on "|" into the three cells of each table row.
                new AlertDialog(this).builder(true, Utils.dip2px(this, 303), 5).setTitle(getString(R.string.booking_order)).setButtonGone().setSingleChoiceItems(mDatas.get(position).bookListToStringArray("MM月dd日|HH:mm", "| 服务人员："), "\\|", R.layout.item_dialog_table, new int[]{R.id.first_item, R.id.second_item, R.id.third_item}, null).show();
                break;
            case R.id.tv_call_phone://电话
                // getMobilePhone may hold several numbers separated by commas; one number gets a
                // confirm dialog, several get a pick list.
                String[] phoneNos = mDatas.get(position).getMobilePhone().split(",");
                if (phoneNos.length == 1) {
                    String firstStr = getString(R.string.sure_you_want_to_make_a_call);
                    // Only the masked number is shown, in the highlight colour, while the unmasked
                    // phoneNos[0] is the one dialled.
                    String phoneNo = Utils.getHideMobilePhone(mDatas.get(position).getMobilePhone());
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(phoneNo);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c));
                    stringBuilder.setSpan(foregroundColorSpan, 0, phoneNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    new AlertDialog(this).builder(false, false, Utils.dip2px(this, 228), 4).setTitle(getString(R.string.mark_call)).setNegativeButton()
                            .setPositiveButton(getString(R.string.sure_tip), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions(new AfterObtainPermissions() {
                                        @Override
                                        public void goOn() {
                                            mPresenter.callPhone(phoneNos[0]);
                                        }
                                    }, Manifest.permission.CALL_PHONE);
                                }
                            }).setSingleChoiceItems(new CharSequence[]{firstStr.subSequence(0, firstStr.length()), stringBuilder}, null).show();

                } else {
                    // The list shows masked numbers in the same order as phoneNos, so the tapped
                    // index which picks the matching unmasked number.
                    new AlertDialog(this).builder(false, Utils.dip2px(this, 228), 4.5F).setTitle(getString(R.string.select_phone_number)).setButtonGone().setSingleChoiceItems(Utils.getHideMobilePhoneArray(mDatas.get(position).getMobilePhone().split(",")), R.layout.item_dialog_list, new int[]{R.id.tv_text}, (dialog, which) -> {
                        String phoneNo = phoneNos[which];
                        requestPermissions((AfterObtainPermissions) () -> {
                            mPresenter.callPhone(phoneNo);
                        }, Manifest.permission.CALL_PHONE);
                    }).show();
                }

                break;
        }
    }

    @Override
    public void finish() {
        // The presenter is unbound on every finish, including the early return after picking a
        // customer.
        mPresenter.UnBind();
        // Result code 99696 is set only when a collect state changed and the screen was not opened
        // to pick a customer, since that mode sets its own result in itemClick.
        if (isCollectionChange && !"extras:add_customer".equals(activityType)) {
            setResult(99696);
        }
        super.finish();
    }

    @Override
    public void searchSuccess(ServiceObjectEntity entity) {
        // The header shows the total count string exactly as the server sends it.
        tvSearchResult.setText(entity.getCustomerSize());
        // A first-page response replaces the list, so refreshed data never lands after stale rows.
        if (page == 1) {//控制下拉刷新数据覆盖已有数据，显示最新数据
            searchList.clear();
        }
        if (entity.getList() != null) {
            searchList.addAll(entity.getList());
        }
        if (!TextUtils.isEmpty(entity.getCustomerSize())) {
            // Example: customerSize "45" sets totalSize to 45, which onLoadMore compares with the
            // number of rows loaded.
            totalSize = Integer.parseInt(entity.getCustomerSize());
        } else if (entity.getList() == null || entity.getList().size() < 20) {//总数为空且不满一页时，视为已加载全部
            totalSize = searchList.size();
        }
        // Once every row is loaded, the final row is flagged as the last item; a total of 0 skips
        // this step.
        if (searchList.size() == totalSize && totalSize > 0) {
            searchList.get(totalSize - 1).setLastItem(true);
        }
        if (entity != null) {
            updateCustomerSearch();
        }
    }

    //更新搜索数据
    private void updateCustomerSearch() {
        // Switches the screen from the history view to the results view, hiding the result list
        // itself when it is empty.
        sm_refresh.setVisibility(View.VISIBLE);
        tvSearchRecord.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        lvHistorySearch.setVisibility(View.GONE);
        if (searchList.size() > 0) {
            lvCustomerSearch.setVisibility(View.VISIBLE);
        } else {
            lvCustomerSearch.setVisibility(View.GONE);
        }

        searchObjectAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole history list on each call and sets the heading to either the record or
     * the no-record text.
     */
    @Override
    public void historySuccess(ServiceObjectEntity entity) {
        //目前不分页，获取所有数据
        historyList.clear();
        if (entity != null && entity.getList() != null) {
            historyList.addAll(entity.getList());
        }
        tvSearchRecord.setText(historyList.size() > 0 ? R.string.customer_history_search_record : R.string.customer_no_history_search_record);
        historyObjectAdapter.notifyDataSetChanged();

    }

    @Override
    public void setPresenter(SearchCustomContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Cancels pending OkHttp requests tagged with this activity, so no callback reaches views
        // after they are gone.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }


    @Override
    public void onClickCollect(String customerId, TextView tvCollect, boolean isCollect) {
        // isCollect is the row's current state: true sends a cancel request and false sends a
        // collect request, each with the label to update on success.
        isCollection = isCollect;
        if (isCollection) {
            mPresenter.postCancelCollection(customerId, tvCollect);
        } else {
            mPresenter.postCollect(customerId, tvCollect);
        }
    }

    //申请权限之后，回调的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission drops the stored callback for this request, so the call never
        // starts.
        if (TASK_PERMISSION_REQUEST == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            //权限允许后继续执行回调
            if (afterObtainPermissions != null) {
                afterObtainPermissions.goOn();
            }
        }
    }

    protected interface AfterObtainPermissions {
        void goOn();
    }

    // 注：必须具体到某项权限（如CAMERA，CALL_PHONE或ACCESS_FINE_LOCATION）
    protected boolean requestPermissions(SearchCustomActivity.AfterObtainPermissions afterObtainPermissions, String... permissions) {
        // Only one pending callback is kept; a second request before the answer replaces the
        // first.
        this.afterObtainPermissions = afterObtainPermissions;
        requestPermissions.clear();
        for (String permission : permissions) {
            if (!Utils.checkSelfPermission(this, permission))
                requestPermissions.add(permission);
        }
        // Some permissions are still missing: the system is asked, false is returned, and goOn
        // runs later from onRequestPermissionsResult.
        if (requestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), TASK_PERMISSION_REQUEST);
            return false;
        }
        // Everything is already granted, so the callback runs at once and true is returned.
        if (afterObtainPermissions != null) {
            afterObtainPermissions.goOn();
        }
        return true;
    }
}
