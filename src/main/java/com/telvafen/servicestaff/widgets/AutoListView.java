package com.telvafen.servicestaff.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;

/**
 * A ListView with pull-to-refresh and load-more. Pulling down from the top past the header's
 * height and letting go refreshes; reaching the last row while more pages are expected loads the
 * next page. The host answers through OnRefreshListener/OnLoadListener, ends each with
 * onRefreshComplete/onLoadComplete, and reports the size of every page with setResultSize: a page
 * smaller than setPageSize means there is nothing more to load.
 * Once a refresh listener is set, the refresh header is the list's first row, so item positions are
 * one ahead of the data index; a list that a SmartRefreshLayout refreshes instead has neither header
 * nor footer.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    static final int NONE = 0;
    static final int PULL = 1;
    static final int RELEASE = 2;
    static final int REFRESHING = 3;

    static final String TEXT_PULL = "下拉刷新";
    static final String TEXT_RELEASE = "松开刷新";
    static final String TEXT_REFRESHING = "正在刷新...";
    static final String TEXT_MORE = "上拉加载更多";
    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_FULL = "已加载全部";
    static final String TEXT_EMPTY = "暂无数据";

    /**
     * How much further than the header's height the finger must pull before letting go refreshes,
     * in px.
     */
    private static final int SPACE = 20;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    private LinearLayout header;
    private LinearLayout footer;
    private TextView headerText;
    private ProgressBar headerProgress;
    private int headerHeight;
    TextView footerText;
    private ProgressBar footerProgress;

    int state;
    boolean isLoading;
    /**
     * True once a page smaller than the page size came back: nothing more to load.
     */
    boolean isLoadFull;
    private int pageSize = 10;

    private int firstVisibleItem;
    private int scrollState;
    private boolean isRecorded;
    private int startY;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setOrientation(LinearLayout.HORIZONTAL);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(headerProgress);
        headerText = newStateText(context);
        // The header's height comes from its text's padding only, so a negative top padding as
        // large as that height hides it completely.
        headerText.setPadding(dp(8), dp(16), dp(8), dp(16));
        header.addView(headerText);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setMinimumHeight(dp(44));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.addView(footerProgress);
        footerText = newStateText(context);
        footer.addView(footerText);

        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        setOnScrollListener(this);

        state = NONE;
        showHeaderState();
        showFooter(TEXT_MORE, false);
    }

    private TextView newStateText(Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(getResources().getColor(R.color.color_service_999999));
        text.setPadding(dp(8), 0, dp(8), 0);
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
        if (getHeaderViewsCount() == 0) {
            addHeaderView(header, null, false);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
    }

    /**
     * In a layout shared with screens that show and hide the wrapping SmartRefreshLayout instead,
     * the wrapper follows the list, so a hidden wrapper never keeps a shown list out of sight and
     * a shown wrapper never covers the other list.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (getParent() instanceof SmartRefreshLayout) {
            ((View) getParent()).setVisibility(visibility);
        }
    }

    /**
     * The number of rows the host asks for per page.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Shows the refreshing header and asks the host to refresh, as on a list's first display.
     */
    public void firstOnRefresh() {
        state = REFRESHING;
        showHeaderState();
        onRefresh();
    }

    /**
     * Asks the host to refresh.
     */
    public void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Asks the host for the next page.
     */
    public void onLoad() {
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    /**
     * Ends a refresh: the header is folded away.
     */
    public void onRefreshComplete() {
        state = NONE;
        showHeaderState();
    }

    /**
     * Ends a page load, so the end of the list may load again.
     */
    public void onLoadComplete() {
        isLoading = false;
        if (!isLoadFull) {
            showFooter(TEXT_MORE, false);
        }
    }

    /**
     * The number of rows the last page brought: none shows "暂无数据", fewer than the page size
     * "已加载全部" (both end loading), a full page keeps loading on.
     */
    public void setResultSize(int resultSize) {
        if (resultSize == 0) {
            isLoadFull = true;
            showFooter(TEXT_EMPTY, false);
        } else if (resultSize < pageSize) {
            isLoadFull = true;
            showFooter(TEXT_FULL, false);
        } else {
            isLoadFull = false;
            showFooter(TEXT_MORE, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        loadIfAtEnd();
    }

    private void loadIfAtEnd() {
        if (onLoadListener == null || scrollState != SCROLL_STATE_IDLE || isLoading || isLoadFull || state == REFRESHING) {
            return;
        }
        if (getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            isLoading = true;
            showFooter(TEXT_LOADING, true);
            onLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (firstVisibleItem == 0 && onRefreshListener != null) {
                    isRecorded = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                whilePulling(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL) {
                    state = NONE;
                    showHeaderState();
                } else if (state == RELEASE) {
                    state = REFRESHING;
                    showHeaderState();
                    onRefresh();
                }
                isRecorded = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void whilePulling(MotionEvent ev) {
        if (!isRecorded || state == REFRESHING) {
            return;
        }
        int space = (int) ev.getY() - startY;
        // The header follows the finger at half speed.
        setHeaderTop(space / 2 - headerHeight);
        if (space <= 0) {
            state = NONE;
        } else if (space / 2 < headerHeight + SPACE) {
            state = PULL;
        } else {
            state = RELEASE;
        }
        showHeaderText();
    }

    private void showHeaderState() {
        setHeaderTop(state == REFRESHING ? 0 : -headerHeight);
        showHeaderText();
    }

    private void showHeaderText() {
        headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        if (state == REFRESHING) {
            headerText.setText(TEXT_REFRESHING);
        } else if (state == RELEASE) {
            headerText.setText(TEXT_RELEASE);
        } else {
            headerText.setText(TEXT_PULL);
        }
    }

    private void showFooter(String text, boolean loading) {
        footerText.setText(text);
        footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void setHeaderTop(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Told when the list is refreshed.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Told when the list wants its next page.
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
