/*
 * Lets a user search orders by a date range, keyword, status and order type, and shows the paged
 * results in a pull-to-refresh list. The type field picks the data path: "0" sends
 * postSearchSelfOrder and fills mDatas, any other value sends postSearchPlatOrder and fills
 * plat_mDatas, and one adapter holds both lists. Confirming the filter, refreshing and loading
 * more all build their request through getPostParams, which sets isOnclick to false; updateView or
 * showErrorToast sets it back to true when the response or error arrives. Vertical swipes on the
 * list open or close the filter panel by animating its height.
 */
package com.telvafen.servicestaff.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderListEntity;
import com.telvafen.servicestaff.bean.PlatOrderEntity;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.PickerDialog;
import com.telvafen.servicestaff.dispatch.DispatchOrderDetailsActivity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.adapter.OrderSearchAdapter;
import com.telvafen.servicestaff.order.presenter.OrderSearchContract;
import com.telvafen.servicestaff.order.presenter.OrderSearchPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class OrderSearchActivity extends BaseActivity implements OrderSearchContract.View
        ,View.OnTouchListener, OnLoadMoreListener, OnRefreshListener
        ,OrderSearchAdapter.OrderItemOnclickListener{


    @BindView(R.id.tv_complete_time_start)
    TextView tvCompleteTimeStart;
    @BindView(R.id.tv_complete_time_end)
    TextView tvCompleteTimeEnd;
    @BindView(R.id.tv_filter_state)
    TextView tvFilterState;
    @BindView(R.id.tv_filter_type)
    TextView tvFilterType;
    @BindView(R.id.etw_search_content)
    EditTextWithDel etwSearchContent;
    @BindView(R.id.tv_clean_up)
    TextView tvCleanUp;
    @BindView(R.id.tv_confirm_filter)
    TextView tvConfirmFilter;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.ll_filter_condition)
    LinearLayout llFilterCondition;
    @BindView(R.id.tv_filter_result)
    TextView tvFilterResult;
    @BindView(R.id.ll_filter_result)
    LinearLayout llFilterResult;
    @BindView(R.id.lv_order_list)
    RecyclerView lvOrderList;
    @BindView(R.id.srl_order)
    SmartRefreshLayout srlOrder;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_type)
    LinearLayout llType;


    /**
     * Assigned only in setPresenter; every request from onClick, onLoadMore and onRefresh goes
     * through this reference.
     */
    OrderSearchContract.Presenter mPresenter;

    /**
     * Today's date as yyyy-MM-dd, set in initView and used to build the default date range.
     */
    String date = "";
    /**
     * Record count from the last non-empty response; onLoadMore compares the active list's size
     * with it to decide whether more pages exist.
     */
    private int totalSize;
    /**
     * One-based page number sent as pageNumber; onLoadMore increments it before requesting, and
     * showErrorToast decrements it again if that request fails.
     */
    private int page = 1;
    private List<OrderListEntity.ListBean> mDatas = new ArrayList<>();
    private List<PlatOrderEntity.ListBean> plat_mDatas = new ArrayList<>();
    OrderSearchAdapter mAdapter;
    /**
     * arr holds the status labels for the current type, and a label's index selects the status
     * code in order_type_code or order_type_code2, so each arr must line up with its code array;
     * arrType's exact strings are matched by the switch in showSingleTypeDialog.
     */
    String[] arr, arrType = {"自建订单", "平台订单"};
    /**
     * type is "0" or "1"; an empty status sends no status filter and goes with the label shown for
     * all states.
     */
    String type, status = "";
    /**
     * Guards the confirm button against a second search while a request is in flight.
     */
    boolean isOnclick = true;
    /**
     * Read from the launching intent; the value "true" hides the type selector row in initData.
     */
    String isSelf;

    /**
     * 默认展开的高度
     */
    private int mHeaderViewHeight;


    /**
     * First coordinates come from ACTION_DOWN and current ones from the latest ACTION_MOVE;
     * onTouch compares them at ACTION_UP.
     */
    protected float mFirstX;
    protected float mFirstY;
    protected float mCurrentX;
    protected float mCurrentY;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Runs before the layout is set, so isSelf is ready when initData decides whether the type
        // row is shown.
        if(getIntent() != null){
            isSelf = ActivityUtils.getStringExtra(this);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    public void initView() {
        // The start date replaces the last two characters of today's date (the day) with 01,
        // giving the first of the current month; the end date is today.
        date = MaDateUtil.getCurrentDate("yyyy-MM-dd");
        tvCompleteTimeStart.setText(date.substring(0, date.length() - 2) + "01");
        tvCompleteTimeEnd.setText(date);


        // Measuring with UNSPECIFIED specs gives the panel's natural height before layout;
        // animateOpen later animates up to this height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llFilterCondition.measure(w, h);
        mHeaderViewHeight = llFilterCondition.getMeasuredHeight();
        // onTouch returns false, so the list still scrolls normally while the swipe is tracked.
        lvOrderList.setOnTouchListener(this);
        setCivLeftImage(R.mipmap.bth_fanhui_list);
    }

    public void onTouchBack(View view){
        OrderSearchActivity.this.finish();
    }

    @Override
    public void initData() {
        // The presenter receives this view; the reference used for requests is stored through
        // setPresenter.
        new OrderSearchPresenter(BaseApplication.token, this);
        if("true".equals(isSelf)){
            llType.setVisibility(View.GONE);
        }else{
            llType.setVisibility(View.VISIBLE);
        }
        // These defaults match cleanUp: type "0", empty status, and a status list whose length
        // depends on isStaff (four labels, or five for staff).
        tvFilterType.setText("自建订单");
        type = "0";
        tvFilterState.setText("全部");
        status = "";
        if (!BaseApplication.entity.isStaff()) {
            arr = new String[]{"未完成", "审核中", "未通过", "已完结"};
        } else {
            arr = new String[]{"未完成", "审核中", "未通过", "已完结", "待审核"};
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        lvOrderList.setLayoutManager(manager);
        // The adapter is given these same list instances, so results reach it through clear or
        // addAll on them followed by notifyDataSetChanged.
        mAdapter = new OrderSearchAdapter(this, mDatas,plat_mDatas);
        srlOrder.setOnLoadMoreListener(this);
        srlOrder.setOnRefreshListener(this);
        mAdapter.setOrderItemOnClickListener(this);
        lvOrderList.setAdapter(mAdapter);
        setTitleName(R.string.order_search);
    }

    /**
     * 从小变大展开
     */
    private void animateOpen(View v) {
        // Returns early when already visible, so repeated pull-down gestures do not restart the
        // animation from height zero.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        // Grows the height from 0 to the value measured in initView.
        ValueAnimator animator = createDropAnimator(v, 0, mHeaderViewHeight);
        animator.start();
    }

    /**
     * 从大变小隐藏
     */
    private void animateClose(final View view) {
        // Shrinks from the panel's current on-screen height down to 0.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is hidden only after the height reaches 0, and the keyboard for the
                // search field is dismissed with it.
                view.setVisibility(View.GONE);
                //实现隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etwSearchContent.getWindowToken(), 0);
            }
        });
        animator.start();
    }

    /**
     * Each animated value is written into the view's layout height, so the view is laid out again
     * on every frame.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @OnClick({R.id.tv_filter_state, R.id.tv_complete_time_end, R.id.tv_complete_time_start, R.id.tv_clean_up
            , R.id.tv_confirm_filter, R.id.tv_filter_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_state:
                // Semicolons are stripped from the string resource before it is used as the dialog
                // title.
                showSingleChoiceDialog(arr, tvFilterState, getString(R.string.order_order_state).replace(";", ""));
                break;
            case R.id.tv_filter_type:
                showSingleTypeDialog(arrType, tvFilterType, getString(R.string.order_order_type).replace(";", ""));
                break;
            case R.id.tv_complete_time_end:
                showTimeSelectDialog(tvCompleteTimeEnd);
                break;
            case R.id.tv_complete_time_start:
                showTimeSelectDialog(tvCompleteTimeStart);
                break;
            case R.id.tv_confirm_filter:
                // Taps are ignored until the previous request finishes; getPostParams cleared the
                // flag.
                if (!isOnclick) return;
                //实现隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etwSearchContent.getWindowToken(), 0);
                // Both lists are cleared, the page reset and the no-more-data state reset, so
                // results from the other type do not remain and load-more works again after a
                // finished search.
                mDatas.clear();
                plat_mDatas.clear();
                page = 1;
                srlOrder.resetNoMoreData();
                // The type at tap time decides which endpoint is called.
                if("0".equals(type)) {
                    mPresenter.postSearchSelfOrder(getPostParams());
                }else {
                    mPresenter.postSearchPlatOrder(getPostParams());
                }
                break;
            case R.id.tv_clean_up:
                cleanUp();
                break;
        }
    }

    private LinkedHashMap<String, String> getPostParams() {
        // Building params also locks the confirm button, for refresh and load-more requests too;
        // updateView or showErrorToast unlocks it.
        isOnclick = false;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // A null token is sent as an empty string.
        params.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        params.put("startDate", tvCompleteTimeStart.getText().toString());
        params.put("endDate", tvCompleteTimeEnd.getText().toString());
        params.put("keyword", etwSearchContent.getText().toString());
        params.put("status", status);
        // Sends the current page, so callers must set page before calling.
        params.put("pageNumber", "" + page);
        params.put("type", type);
        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The system touch slop is used as a second minimum distance for the close gesture.
        int mTouchShop = ViewConfiguration.get(this).getScaledTouchSlop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录首次触摸坐标
                mFirstY = event.getY();
                mFirstX = event.getX();
                mCurrentY = mFirstY;
                mCurrentX = mFirstX;
                break;
            case MotionEvent.ACTION_MOVE:
                //记录当前坐标
                mCurrentY = event.getY();
                mCurrentX = event.getX();
                // Pull-to-refresh on the layout is switched off once a move is seen on the list.
                srlOrder.setEnableRefresh(false);

                break;
            case MotionEvent.ACTION_UP:
                // A downward move of more than 25 px opens the panel only when the list cannot
                // scroll further up, for example a first Y of 100 and a current Y of 140. An
                // upward move must exceed both 25 px and the touch slop to close it, for example
                // 200 to 150.
                if ((mCurrentY - mFirstY > 0 && Math.abs(mCurrentY - mFirstY) > 25) && !lvOrderList.canScrollVertically(-1)) {
                    //展开筛选条件
                    animateOpen(llFilterCondition);
                } else if ((mCurrentY - mFirstY < 0 && Math.abs(mCurrentY - mFirstY) > 25) && mFirstY - mCurrentY > mTouchShop) {
                    //收起筛选条件
                    animateClose(llFilterCondition);
                }
        }
        // Returning false leaves the event for the RecyclerView to handle.
        return false;
    }

    /**
     * Choosing a type resets the status to all and swaps arr to that type's labels, because a
     * status index is only meaningful for the code array of the current type.
     */
    private void showSingleTypeDialog(final String[] arrType, final TextView tv, final String title) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setTitle(title);
        dialog.setSingleChoiceItems(arrType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(arrType[which]);
                tvFilterState.setText("全部");
                status = "";
                // Switches on the label text, so these cases must match the strings in arrType
                // exactly.
                switch (arrType[which]){
                    case "自建订单":
                        type = "0";
                        if (!BaseApplication.entity.isStaff()) {
                            arr = new String[]{"未完成", "审核中", "未通过", "已完结"};
                        } else {
                            arr = new String[]{"未完成", "审核中", "未通过", "已完结", "待审核"};
                        }
                        break;
                    case "平台订单":
                        type = "1";
                        // The second type has eight labels; their indices are looked up in
                        // order_type_code2 when a status is picked.
                        arr = new String[]{"已接单", "开始服务","完成服务","未评价","已评价", "已取消","退款已受理","已退款"
                        };
                        break;
                }
                // The chosen value is shown in the regular text color.
                tv.setTextColor(getResources().getColor(R.color.color_text_333333));
            }
        });
        dialog.setButtonGone();
        dialog.show();
    }


    private void showSingleChoiceDialog(final String[] arr, final TextView tv, String title) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();

        dialog.setTitle(title);
        dialog.setSingleChoiceItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv.setText(arr[which]);
                // The tapped index selects the code, for example which 2 with type "0" gives
                // order_type_code[2]; each code array needs at least as many entries as the
                // matching arr.
                String[] arrState = getResources().getStringArray(R.array.order_type_code);
                String[] arrState2 = getResources().getStringArray(R.array.order_type_code2);
                // The type is read when the status is tapped, so it picks the array that matches
                // the labels currently in arr.
                if("0".equals(type)) {
                    status = arrState[which];
                }else{
                    status = arrState2[which];
                }

                tv.setTextColor(getResources().getColor(R.color.color_text_333333));
            }
        });
        dialog.setButtonGone();
        dialog.show();
    }

    /**
     * Restores the same defaults as initView and initData, but leaves the lists and the panel
     * alone; a new search only starts on confirm.
     */
    private void cleanUp() {
        String date = MaDateUtil.getCurrentDate("yyyy-MM-dd");
        tvCompleteTimeStart.setText(date.substring(0, date.length() - 2) + "01");
        tvCompleteTimeEnd.setText(date);
        etwSearchContent.setText("");
        tvFilterType.setText("自建订单");
        type = "0";
        tvFilterState.setText("全部");
        status = "";
        if (!BaseApplication.entity.isStaff()) {
            arr = new String[]{"未完成", "审核中", "未通过", "已完结"};
        } else {
            arr = new String[]{"未完成", "审核中", "未通过", "已完结", "待审核"};
        }
    }

    /*
     * 显示时间选择对话框
     */
    private void showTimeSelectDialog(final TextView dateTextView) {
        // The picker receives the current text as its starting value along with the TextView
        // itself; getPostParams reads the dates back from these TextViews.
        PickerDialog dialog = new PickerDialog(this,
                dateTextView.getText().toString(), true, dateTextView);
        dialog.setCanSetFutureTime(true);
        dialog.show();
        // The dim amount is set after show, through the dialog's window attributes.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void showErrorToast(Exception error) {
        new RequestError(this, error);
        // A failed first page ends the refresh as failed. Otherwise page is rolled back so the
        // next load-more asks for the same page again, for example a failed page 3 returns to 2
        // and the next onLoadMore requests 3.
        if (page == 1) {
            srlOrder.finishRefresh(false);
        } else {
            page--;
            srlOrder.finishLoadMore(false);
        }
        // Unlocks the confirm button after the error.
        isOnclick = true;
    }

    @Override
    public void displayPrompt(String content) {
        showToast(content);
    }

    @Override
    public void refreshListView(OrderListEntity data, int recordCount) {
        // Page 1 means the response came from a new search or a refresh, so the refresh indicator
        // is finished; otherwise the load-more indicator is.
        if (page == 1) {
            srlOrder.finishRefresh();
        } else {
            srlOrder.finishLoadMore();
        }
        mDatas.addAll(data.getList());
        // A non-empty page collapses the filter panel and stores the total. When the list holds
        // every record, the item at totalSize - 1 is flagged as last; for example a total of 23
        // with 23 items loaded flags index 22.
        if (data.getList() != null && data.getList().size() > 0) {
            animateClose(llFilterCondition);
            totalSize = data.getRecordCount();
            if (totalSize == mDatas.size() && totalSize > 0) {
                mDatas.get(totalSize - 1).setLastItem(true);
            }
        }
        updateView(recordCount);
    }

    @Override
    public void refreshPlatListView(PlatOrderEntity data, int recordCount) {
        if (page == 1) {
            srlOrder.finishRefresh();
        } else {
            srlOrder.finishLoadMore();
        }
        // Appends the platform page to plat_mDatas in the same way refreshListView appends to
        // mDatas.
        plat_mDatas.addAll(data.getList());
        if (data.getList() != null && data.getList().size() > 0) {
            animateClose(llFilterCondition);
            totalSize = data.getRecordCount();
            if (totalSize == plat_mDatas.size() && totalSize > 0) {
                plat_mDatas.get(totalSize - 1).setLastItem(true);
            }
        }
        Log.e("dbg","大小："+plat_mDatas.size());
        updateView(recordCount);
    }

    /**
     * Shows the list if either list has items and the empty view otherwise, always shows the
     * record count, and unlocks the confirm button.
     */
    private void updateView(int recordCount) {
        if (mDatas != null && mDatas.size() > 0) {
            srlOrder.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }else if(plat_mDatas != null && plat_mDatas.size() > 0){
            srlOrder.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }else {
            srlOrder.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

        llFilterResult.setVisibility(View.VISIBLE);
        tvFilterResult.setText(String.valueOf(recordCount));
        isOnclick = true;
    }

    @Override
    public void setPresenter(OrderSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * When the active list already holds totalSize items, no request is sent and load-more is
     * ended with no more data; otherwise the next page is requested, for example 20 of 23 loaded
     * moves to the next page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if("0".equals(type)) {
            if (mDatas.size() == totalSize) {
                srlOrder.finishLoadMoreWithNoMoreData();
            } else {
                page++;
                mPresenter.postSearchSelfOrder(getPostParams());
            }
        }else {
            if (plat_mDatas.size() == totalSize) {
                srlOrder.finishLoadMoreWithNoMoreData();
            } else {
                page++;
                mPresenter.postSearchPlatOrder(getPostParams());
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the current type's list is cleared before page 1 is fetched again.
        page = 1;
        if("0".equals(type))
        {
            mDatas.clear();
            mPresenter.postSearchSelfOrder(getPostParams());
        }else {
            plat_mDatas.clear();
            mPresenter.postSearchPlatOrder(getPostParams());
        }

    }

    public String getTvFilterState(){
        return tvFilterState.getText().toString();
    }

    public String getType() {
        return type;
    }

    @Override
    public void itemClick(View v, int pos) {
        // Which list to read depends only on whether mDatas is empty; pos indexes that list.
        // Orders from mDatas open OrderDetailsActivity, passing false for the two listed status
        // codes and true for any other status. Orders from plat_mDatas open
        // DispatchOrderDetailsActivity with the id as "order_number" and request code 0.
        if(!mDatas.isEmpty()) {
            if ("kaishifuwu".equals(mDatas.get(pos).getStatus()) || "yixiadan".equals(mDatas.get(pos).getStatus())) {
                int id = mDatas.get(pos).getId();
                ActivityUtils.overlay(OrderSearchActivity.this, OrderDetailsActivity.class, id + "", false);
            } else {
                int id = mDatas.get(pos).getId();
                ActivityUtils.overlay(OrderSearchActivity.this, OrderDetailsActivity.class, id + "", true);
            }
        }else{
            Intent intent = new Intent();
            intent.setClass(OrderSearchActivity.this, DispatchOrderDetailsActivity.class);
            intent.putExtra("order_number",String.valueOf(plat_mDatas.get(pos).getId()));
            startActivityForResult(intent, 0);
        }
    }
}
