/*
 * Shows a paged list of dispatch orders, either not-completed or completed depending on an integer
 * intent extra, and for completed orders offers a filter panel for date range, status and keyword.
 * Requests go out through a presenter that is handed in through setPresenter. Its replies come
 * back through refreshListView, displayPrompt and showErrorToast, which close the refresh or
 * load-more animation according to pageNo and then switch between the list and an empty view.
 * pageNo, totalCount, dispatchArray and filterParams are shared by the refresh, load-more and
 * filter paths, so each path resets or advances pageNo before it calls the presenter. Tapping a
 * row opens the order detail screen, and a return with result code 6666 refreshes the list.
 */
package com.telvafen.servicestaff.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.quickadapter.RecyclerViewQuickAdapter;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.DispatchListEntity;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.PickerDialog;
import com.telvafen.servicestaff.dispatch.adapter.DispatchListAdapter;
import com.telvafen.servicestaff.dispatch.presenter.DispatchListContract;
import com.telvafen.servicestaff.dispatch.presenter.DispatchListPresenter;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.utils.MaDateUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, the adapter's row-click listener and the refresh layout's
 * pull-to-refresh and load-more listener, so every list event lands in this class.
 */
public class DispatchListActivity extends BaseActivity implements DispatchListContract.View , RecyclerViewQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    public final static int DISPATCH_NOT_COMPLETED = 0;
    public final static int DISPATCH_COMPLETED = 1;
    /**
     * Static, so it holds the type of the most recently created instance; it is set in onCreate
     * and chooses the title, toolbar, row layout and presenter request everywhere below.
     */
    public static int dispatchType;


    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.screen_toolbar)
    LinearLayout screenToolBar;
    @BindView(R.id.screen_btn)
    TextView screenBtn;
    @BindView(R.id.rv_dispatch_list)
    RecyclerView dispatchList;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.tv_complete_time_start)
    TextView tvCompleteTimeStart;
    @BindView(R.id.tv_complete_time_end)
    TextView tvCompleteTimeEnd;
    @BindView(R.id.tv_filter_state)
    TextView tvFilterState;
    @BindView(R.id.etw_search_content)
    EditTextWithDel etwSearchContent;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.tv_clean_up)
    TextView tvCleanUp;
    @BindView(R.id.tv_confirm_filter)
    TextView tvConfirmFilter;
    @BindView(R.id.ll_filter_condition)
    LinearLayout llFilterCondition;

    private List<DispatchListEntity.ListItemBean> dispatchArray = new ArrayList<>();
    private DispatchListAdapter adapter;
    DispatchListContract.Presenter mPresenter;

    /**
     * Display labels and request values are parallel arrays of six entries: statusIndex picks the
     * same position in both, and -1 means no status has been chosen.
     */
    String[] statusArr = new String[]{"完成服务", "已取消", "未评价", "已评价", "退款已受理", "已退款"};
    String[] statusParamsArr = new String[]{"fuwuwancheng", "yiquxiao", "yiqueren", "yipingjia", "tuikuanyishouli", "yituikuan"};
    int statusIndex = -1;
    /**
     * The page most recently requested, starting at 1; a reply while it is 1 replaces the list,
     * and a reply while it is larger appends to it.
     */
    int pageNo = 1;
    /**
     * Total record count reported by the last reply; load-more stops once dispatchArray holds this
     * many rows.
     */
    int totalCount = 0;
    private String date;
    /**
     * Filter fields sent with postFilterCpmpleted; while the map is non-empty, refresh and
     * load-more use the filter request instead of the plain completed list.
     */
    private HashMap<String, String> filterParams = new HashMap<String, String>();

    /**
     * True while the filter panel is open; switchScreenToolBar flips it and redraws the toolbar to
     * match.
     */
    boolean isScreenShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the type is already set if the base class calls initView,
        // initData or setTitleResource during its own onCreate, since all of them branch on it.
        dispatchType = getIntent().getIntExtra("extra:integer_key", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dispatch_list;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        screenToolBar.setVisibility(dispatchType == DISPATCH_NOT_COMPLETED ? View.GONE : View.VISIBLE);
        date = MaDateUtil.getCurrentDate("yyyy-MM-dd");
        // Replaces the two-digit day of today's date with 01, so the default range runs from the
        // first of the current month to today.
        tvCompleteTimeStart.setText(date.substring(0, date.length() - 2) + "01");
        tvCompleteTimeEnd.setText(date);

        initRecyclerView();
    }

    @Override
    public void initData() {
        // mPresenter is assigned only in setPresenter, so the request below needs the presenter to
        // have called setPresenter by the time this constructor returns.
        new DispatchListPresenter(BaseApplication.token, this);
        if(dispatchType == DISPATCH_NOT_COMPLETED)
            mPresenter.postDispatchNotCompleted(1);
        else
            mPresenter.postDispatchCompleted(1);
        // Only plays the refresh animation; the first page has already been requested above, and
        // refreshListView or an error callback closes the animation.
        refreshLayout.autoRefreshAnimationOnly();
    }

    private void initRecyclerView() {
        // The adapter shares dispatchArray, so rows change by clearing or appending to that list
        // and then notifying the adapter.
        adapter = new DispatchListAdapter(dispatchArray, dispatchType == DISPATCH_NOT_COMPLETED ? R.layout.item_not_completed : R.layout.item_order_completed);
        dispatchList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        dispatchList.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public int setTitleResource() {
        return (dispatchType == DISPATCH_COMPLETED) ? R.string.dispatch_completed : R.string.dispatch_not_completed;
    }

    @OnClick({R.id.civ_left, R.id.screen_btn, R.id.tv_complete_time_start, R.id.tv_complete_time_end, R.id.tv_filter_state, R.id.tv_clean_up, R.id.tv_confirm_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_left:
                finish();
                break;
            case R.id.screen_btn:
                switchScreenToolBar();
                break;
            case R.id.tv_clean_up:
                cleanFilterParams();
                break;
            case R.id.tv_complete_time_start:
            case R.id.tv_complete_time_end:
                showTimeSelectDialog((TextView)view);
                break;
            case R.id.tv_filter_state:
                showSingleChoiceDialog(statusArr, tvFilterState, getString(R.string.order_order_state));
                break;
            case R.id.tv_confirm_filter:
                // The end-before-start check runs only when both dates are filled in; a negative
                // day difference shows a toast and returns without filtering, while in every other
                // case, including an empty date, FilterCpmpleted runs.
                if(!TextUtils.isEmpty(tvCompleteTimeStart.getText().toString())
                        && !TextUtils.isEmpty(tvCompleteTimeEnd.getText().toString()))
                if(StringUtils.calDateDifferentDay(tvCompleteTimeStart.getText().toString(), tvCompleteTimeEnd.getText().toString()) < 0){
                    showToast("开始时间不能大于结束时间");
                    return;
                }
                FilterCpmpleted();
                break;
        }
    }

    /**
     * Forces the panel closed: setting the flag true before the toggle leaves it false.
     */
    private void hideScreenToolBar() {
        isScreenShow = true;
        switchScreenToolBar();
    }

    /**
     * Forces the panel open: setting the flag false before the toggle leaves it true.
     */
    private void showScreenToolBar() {
        isScreenShow = false;
        switchScreenToolBar();
    }

    private void switchScreenToolBar() {
        isScreenShow = !isScreenShow;

        // An open panel gets the grey background, the up arrow and visible conditions; a closed
        // one gets the white background, the down arrow and hidden conditions.
        screenToolBar.setBackgroundColor(getResources().getColor(isScreenShow ? R.color.color_bg_f5f5f5 : R.color.white));
        Drawable nav_up = getResources().getDrawable(isScreenShow ? R.mipmap.icon_shang_list : R.mipmap.icon_xia_list);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        screenBtn.setCompoundDrawables(null, null, nav_up, null);

        llFilterCondition.setVisibility(isScreenShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorToast(Exception e) {

    }

    @Override
    public void showErrorToast(Exception e, int id) {
        new RequestError(this, e);

        if(pageNo == 1){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            // A failed load-more steps pageNo back, so the next load-more asks for the same page
            // again; a failed first page leaves it at 1.
            pageNo = pageNo - 1;
        }

        // The empty view shows only when no rows are left from earlier pages.
        switchNoDateView(!(dispatchArray != null && dispatchArray.size() >= 1));
    }

    @Override
    public void displayPrompt(String msg) {

        // Closes whichever animation matches pageNo and shows the empty view if nothing is listed,
        // then shows the message.
        if(pageNo == 1){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }

        switchNoDateView(!(dispatchArray != null && dispatchArray.size() >= 1));

        showToast(msg);
    }

    @Override
    public void refreshListView(int count, List<DispatchListEntity.ListItemBean> array) {
        totalCount = count;
        // A refresh clears the old rows and a load-more keeps them; a null or empty page adds none.
        if (pageNo == 1) {
            dispatchArray.clear();
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
        if (array != null && array.size() > 0) {
            dispatchArray.addAll(array);
            adapter.setTotalSize(count);
            adapter.notifyDataSetChanged();

            // The statistics line is shown only for a filtered result that has rows.
            if(!filterParams.isEmpty()){
                String totalCount = "筛选出" + count + "条记录";
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(totalCount);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c));
                // The span skips the three-character prefix and the three-character suffix, so
                // only the number is coloured; for count 12 the text is 8 characters long and the
                // span covers positions 3 to 5, the digits 12.
                stringBuilder.setSpan(foregroundColorSpan, 3, totalCount.length()-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStatistics.setText(stringBuilder);
            }else{
                tvStatistics.setText(" ");
            }
        } else{
            // An empty first page still notifies the adapter, so the rows cleared above disappear;
            // an empty later page changes nothing.
            if (pageNo == 1) {
                adapter.setTotalSize(count);
                adapter.notifyDataSetChanged();
            }
            tvStatistics.setText(" ");
        }
        // Decides the empty view from the whole list, not from this page alone.
        switchNoDateView(dispatchArray.isEmpty());
    }

    /**
     * flag true means the list is empty: the empty view replaces the refresh layout, and with an
     * active filter the toolbar stays and the panel opens so the filter can be changed, otherwise
     * the toolbar is hidden. flag false restores the list, shows the toolbar only for completed
     * orders and closes the panel.
     */
    private void switchNoDateView(boolean flag) {
        if (llNoData != null)
            llNoData.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (refreshLayout != null)
            refreshLayout.setVisibility(flag ? View.GONE : View.VISIBLE);

        if (flag) {
            if (filterParams.isEmpty())
                screenToolBar.setVisibility(View.GONE);
            else
                showScreenToolBar();
        } else {
            screenToolBar.setVisibility(dispatchType == DISPATCH_NOT_COMPLETED ? View.GONE : View.VISIBLE);
            hideScreenToolBar();
        }
    }

    @Override
    public void closeListViewRefreshView() {

    }

    @Override
    public void setPresenter(DispatchListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(this, DispatchOrderDetailsActivity.class);
        intent.putExtra("order_number", String.valueOf(dispatchArray.get(position).getId()));
        intent.putExtra("extras:order_moblie", dispatchArray.get(position).getMobilePhone());
        startActivityForResult(intent,0);
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Shows the list again before the request, which also closes the filter panel; the request
        // mirrors onLoadMore but always restarts at page 1.
        switchNoDateView(false);

        pageNo = 1;
        if(dispatchType == DISPATCH_NOT_COMPLETED)
            mPresenter.postDispatchNotCompleted(pageNo);
        else
            if(!filterParams.isEmpty())
                mPresenter.postFilterCpmpleted(pageNo, filterParams);
            else
                mPresenter.postDispatchCompleted(pageNo);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        switchNoDateView(false);

        // Once every reported record is loaded, the layout is told there is no more data and no
        // request is sent; for example, totalCount 20 with 20 rows stops here, while 20 with 10
        // rows asks for the next page.
        if(totalCount == dispatchArray.size()){
            refreshlayout.finishLoadMoreWithNoMoreData();
        }else{
            pageNo = pageNo + 1;
            if(dispatchType == DISPATCH_NOT_COMPLETED)
                mPresenter.postDispatchNotCompleted(pageNo);
            else
                if(!filterParams.isEmpty())
                    mPresenter.postFilterCpmpleted(pageNo, filterParams);
                else
                    mPresenter.postDispatchCompleted(pageNo);
        }
    }

    private void showTimeSelectDialog(final TextView view){
        // The picker is given the tapped text view and its current text, and future dates are
        // allowed.
        PickerDialog dialog = new PickerDialog(this, view.getText().toString(), true, view);
        dialog.setCanSetFutureTime(true);
        dialog.show();

        WindowManager.LayoutParams wmParams = dialog.getWindow().getAttributes();
        wmParams.dimAmount=0.3F;
        dialog.getWindow().setAttributes(wmParams);
    }

    private void showSingleChoiceDialog(String[] arr, TextView textView, String title){
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle(title);
        // Choosing an item writes its label into the given text view, darkens its text colour and
        // records the index that FilterCpmpleted later reads.
        alertDialog.setSingleChoiceItems(arr,(dialogInterface,position)->{
            textView.setText(arr[position]);
            textView.setTextColor(getResources().getColor(R.color.color_content_515559));
            statusIndex = position;
        });
        alertDialog.show();
    }

    private void FilterCpmpleted() {
        // Hides the keyboard opened by the keyword field before the request.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etwSearchContent.getWindowToken(), 0);

        // Starts a fresh first page: rows, page number and earlier filter values are dropped
        // before the new filter is built.
        dispatchArray.clear();
        pageNo = 1;
        filterParams.clear();

        if(statusIndex >= 0)
            addFilterParams("orderStatus", statusParamsArr[statusIndex]);

        // addFilterParams skips empty values, so an empty keyword or date is not sent; with no
        // status, keyword or dates the map stays empty, and later refreshes and load-mores fall
        // back to the plain completed request.
        addFilterParams("keyword", etwSearchContent.getText().toString());
        addFilterParams("startDate", tvCompleteTimeStart.getText().toString());
        addFilterParams("endDate", tvCompleteTimeEnd.getText().toString());
        switchNoDateView(false);
        mPresenter.postFilterCpmpleted(pageNo, filterParams);
        refreshLayout.autoRefreshAnimationOnly();
    }

    private void addFilterParams(String key, String vaule){
        if(!TextUtils.isEmpty(vaule))
            filterParams.put(key, vaule);
    }

    /**
     * Resets only the panel's widgets to their defaults; filterParams keeps the last confirmed
     * filter until the next confirm rebuilds it.
     */
    private void cleanFilterParams(){
        date = MaDateUtil.getCurrentDate("yyyy-MM-dd");
        tvCompleteTimeStart.setText(date.substring(0, date.length() - 2) + "01");
        tvCompleteTimeEnd.setText(date);

        tvFilterState.setText("");
        etwSearchContent.setText("");
        statusIndex = -1;
    }

    @Override
    public void finish() {
        // Every close through finish, including the back icon in onClick, unbinds the presenter
        // first.
        mPresenter.unBind();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0:
                // The detail screen was started with request code 0; result code 6666 from it
                // triggers autoRefresh, which plays the animation and calls onRefresh to reload
                // page 1.
                if(resultCode == 6666){
                    if(refreshLayout != null){
                        refreshLayout.autoRefresh();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
