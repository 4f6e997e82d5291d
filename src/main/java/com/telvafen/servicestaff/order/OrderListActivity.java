/*
 * Shows the order list as a swipeable pager of up to five fragment pages, with a row of tab
 * headers above it; each header shows a label followed by a count in parentheses. initView first
 * sets every count label to zero and then builds the pager. After that, swipes arrive in
 * onPageSelected and header clicks arrive in onClick, which only moves the pager, so both paths
 * end up in onPageSelected. There the other pages stop refreshing, allInitialization returns every
 * header to the plain style, and the chosen header and its underline are highlighted before that
 * page's fragment is started again. The view fields are filled by the matching view binding class.
 */
package com.telvafen.servicestaff.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.adapter.MyViewPagerAdapter;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.order.fragment.BaseOrderListFragment;
import com.telvafen.servicestaff.order.fragment.OrderAuditFragment;
import com.telvafen.servicestaff.order.fragment.OrderEndFragment;
import com.telvafen.servicestaff.order.fragment.OrderInAuditFragment;
import com.telvafen.servicestaff.order.fragment.OrderUnApodtFragment;
import com.telvafen.servicestaff.order.fragment.OrderUnfinishFragment;
import com.telvafen.servicestaff.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * 工单列表
 */
public class OrderListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page indices in the pager. They must match the order in which initViewPager adds the
     * fragments: OrderUnfinishFragment 0, OrderInAuditFragment 1, OrderUnApodtFragment 2,
     * OrderEndFragment 3, and OrderAuditFragment 4 when it is present.
     */
    public static final int NOT_COMPLETED = 0;
    public static final int AUDIT_IN = 1;
    public static final int UN_ADPOT = 2;
    public static final int COMPLETED = 3;
    public static final int AUDIT = 4;

    ProgressBar progressBar;

    TextView tvNotCompleted;
    View vNotCompleted;

    TextView tvAudit;
    View vAudit;
    LinearLayout llAudit;

    TextView tvInAudit;
    View vInAudit;
    LinearLayout rlInAudit;

    TextView tvNotApodt;
    View vNotApodt;
    LinearLayout llNotApodt;

    TextView tvEnd;
    View vEnd;
    LinearLayout llEnd;

    TextView tvInAuditFinish;

    ViewPager vpAllOrder;
    MyViewPagerAdapter adapter;
    /**
     * Fragments in pager order. onPageSelected casts each one to BaseOrderListFragment, so only
     * that kind of fragment may be added here.
     */
    ArrayList<Fragment> pages;

    OrderUnfinishFragment orderUnfinishFragment;
    OrderAuditFragment orderAuditFragment;
    OrderInAuditFragment orderInAuditFragment;
    OrderUnApodtFragment orderUnApodtFragment;
    OrderEndFragment orderEndFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the saved fragment state before the base class restores it. The fragment manager
        // then recreates no old fragments, and the pages built in initViewPager, which the fields
        // point to, stay the only instances.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderlist;
    }

    @Override
    public int setTitleResource() {
        return R.string.order_record_title;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setCivRightImage(R.mipmap.bth_sousuo_list);
        // Every header starts with a count of zero, so its label shows its text followed by "(0)"
        // before any real count is known. These calls need the text views to be bound already.
        setNotCompletedCount(0);
        setAuditInCount(0);
        setAuditCount(0);
        setUnApodt(0);
        setEnd(0);
        initViewPager();
    }

    @Override
    public void initData() {

    }

    /**
     * 设置未处理数量
     *
     * @param count
     */
    public void setNotCompletedCount(int count) {
        // The label is the string resource plus the count in parentheses, so a count of 12 reads
        // as the text followed by "(12)". The other count setters build their labels the same way.
        tvNotCompleted.setText(getString(R.string.order_not_completed) + "(" + count + ")");
    }

    /**
     * 设置待审核数量
     *
     * @param count
     */
    public void setAuditCount(int count) {
        tvAudit.setText(getString(R.string.order_audit_tip) + "(" + count + ")");
    }

    /**
     * 设置审核中数量
     *
     * @param count
     */
    public void setAuditInCount(int count) {
        tvInAudit.setText(getString(R.string.order_in_audit) + "(" + count + ")");
    }

    /**
     * 设置未接单数量
     *
     * @param count
     */
    public void setUnApodt(int count) {
        tvNotApodt.setText(getString(R.string.order_not_apodt) + "(" + count + ")");
    }

    /**
     * 设置已完成数量
     *
     * @param count
     */
    public void setEnd(int count) {
        tvEnd.setText(getString(R.string.order_already_finish) + "(" + count + ")");
    }

    /**
     * 设置ViewPager 界面/导航
     */
    public void initViewPager() {
        pages = new ArrayList<>();
        orderUnfinishFragment = new OrderUnfinishFragment();
        orderAuditFragment = new OrderAuditFragment();
        orderInAuditFragment = new OrderInAuditFragment();
        orderUnApodtFragment = new OrderUnApodtFragment();
        orderEndFragment = new OrderEndFragment();

        // The order of these add calls sets each page's index and must stay in step with the
        // constants. The audit page goes last, so the other four keep indices 0 to 3 whether or
        // not it is present.
        pages.add(orderUnfinishFragment);
        pages.add(orderInAuditFragment);
        pages.add(orderUnApodtFragment);
        pages.add(orderEndFragment);
        // Only staff get the audit page and its header. For anyone else the header is GONE and the
        // list holds four pages, so the AUDIT case cannot be reached by a header click.
        if (BaseApplication.entity.isStaff()) {
            llAudit.setVisibility(View.VISIBLE);
            pages.add(orderAuditFragment);
        } else {
            llAudit.setVisibility(View.GONE);
        }
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
        vpAllOrder.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, in addition to the current page.
        vpAllOrder.setOffscreenPageLimit(1);
        vpAllOrder.addOnPageChangeListener(this);
        // The pager already sits at page 0, so this call reports no page selection. For that
        // reason the first header is bolded by hand on the next line.
        vpAllOrder.setCurrentItem(NOT_COMPLETED);
        tvNotCompleted.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page except the one now shown stops any pull-to-refresh in progress, so a refresh
        // begun on a page that was swiped away does not keep running.
        for (int i = 0; i < pages.size(); i++) {
            if (i != position) {
                //对栏目停止下拉刷新
                BaseOrderListFragment page = (BaseOrderListFragment) pages.get(i);
                page.finishRefresh();
            }
        }
        // Each case first clears all headers through allInitialization. It then gives the chosen
        // header the main color, bold text and a visible underline, and calls onStart directly on
        // that page's fragment. For example, selecting position 2 highlights tvNotApodt and starts
        // orderUnApodtFragment.
        switch (position) {
            case NOT_COMPLETED:
                allInitialization();
                tvNotCompleted.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvNotCompleted.getPaint().setFakeBoldText(true);
                vNotCompleted.setVisibility(View.VISIBLE);
                orderUnfinishFragment.onStart();
                break;
            case AUDIT_IN:
                allInitialization();
                tvInAudit.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvInAudit.getPaint().setFakeBoldText(true);
                // The in-audit header has a second text view, tvInAuditFinish, which is styled
                // along with tvInAudit both here and in allInitialization.
                tvInAuditFinish.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvInAuditFinish.getPaint().setFakeBoldText(true);
                vInAudit.setVisibility(View.VISIBLE);
                orderInAuditFragment.onStart();
                break;
            case UN_ADPOT:
                allInitialization();
                tvNotApodt.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvNotApodt.getPaint().setFakeBoldText(true);
                vNotApodt.setVisibility(View.VISIBLE);
                orderUnApodtFragment.onStart();
                break;
            case COMPLETED:
                allInitialization();
                tvEnd.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvEnd.getPaint().setFakeBoldText(true);
                vEnd.setVisibility(View.VISIBLE);
                orderEndFragment.onStart();
                break;
            case AUDIT:
                allInitialization();
                tvAudit.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
                tvAudit.getPaint().setFakeBoldText(true);
                vAudit.setVisibility(View.VISIBLE);
                orderAuditFragment.onStart();
                break;
        }
    }

    /**
     * 所有页面需要初始化的内容
     */
    public void allInitialization() {
        // Puts every header back to the plain color, normal weight and an invisible underline.
        // INVISIBLE rather than GONE keeps the underline's space, so the headers do not shift when
        // the selection changes.
        tvNotCompleted.setTextColor(getResources().getColor(R.color.color_text_333333));
        tvInAuditFinish.setTextColor(getResources().getColor(R.color.color_text_333333));
        tvInAuditFinish.getPaint().setFakeBoldText(false);
        tvNotCompleted.getPaint().setFakeBoldText(false);
        vNotCompleted.setVisibility(View.INVISIBLE);
        tvAudit.setTextColor(getResources().getColor(R.color.color_text_333333));
        tvAudit.getPaint().setFakeBoldText(false);
        vAudit.setVisibility(View.INVISIBLE);
        tvInAudit.setTextColor(getResources().getColor(R.color.color_text_333333));
        tvInAudit.getPaint().setFakeBoldText(false);
        vInAudit.setVisibility(View.INVISIBLE);
        tvNotApodt.setTextColor(getResources().getColor(R.color.color_text_333333));
        tvNotApodt.getPaint().setFakeBoldText(false);
        vNotApodt.setVisibility(View.INVISIBLE);
        tvEnd.setTextColor(getResources().getColor(R.color.color_text_333333));
        tvEnd.getPaint().setFakeBoldText(false);
        vEnd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives the clicks forwarded by the view binding. Header clicks only move the pager, and
     * the style change then follows from onPageSelected. The search button opens
     * OrderSearchActivity with the argument "true".
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_right:
                ActivityUtils.overlay(this, OrderSearchActivity.class, "true");
                break;
            case R.id.ll_not_completed:
                vpAllOrder.setCurrentItem(NOT_COMPLETED);
                break;
            case R.id.rl_in_audit:
                vpAllOrder.setCurrentItem(AUDIT_IN);
                break;
            case R.id.ll_not_apodt:
                vpAllOrder.setCurrentItem(UN_ADPOT);
                break;
            case R.id.ll_end:
                vpAllOrder.setCurrentItem(COMPLETED);
                break;
            case R.id.ll_audit:
                vpAllOrder.setCurrentItem(AUDIT);
                break;
        }
    }
}
