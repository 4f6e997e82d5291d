/*
 * Binds OrderSearchActivity's fields and click handlers to views in its layout, following the
 * ButterKnife Unbinder pattern. The constructor looks up each required view under the given root
 * and stores typed references into the activity's fields. For each clickable view it also keeps a
 * private reference and attaches a debounced listener that forwards to the activity's onClick or
 * onTouchBack. unbind reverses this once: it nulls the activity's fields, detaches every listener
 * it attached and drops its own references.
 */
package com.telvafen.servicestaff.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

public class OrderSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that it was already
     * called.
     */
    private OrderSearchActivity target;

    /**
     * Kept only so unbind can remove the listeners; the civ_left view is stored here but in no
     * activity field.
     */
    private View viewCompleteTimeStart;
    private View viewCompleteTimeEnd;
    private View viewFilterState;
    private View viewCleanUp;
    private View viewConfirmFilter;
    private View viewFilterType;
    private View viewCivLeft;

    public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
        // Uses the window's decor view as the search root, so every id bound below must exist
        // somewhere in the activity's current view tree when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, so a layout that
        // drops one of these ids fails at bind time rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_complete_time_start, "field 'tvCompleteTimeStart' and method 'onClick'");
        target.tvCompleteTimeStart = Utils.castView(view, R.id.tv_complete_time_start, "field 'tvCompleteTimeStart'", TextView.class);
        viewCompleteTimeStart = view;
        // Debounced so rapid repeated taps are dropped; all six TextView clicks go to the
        // activity's single onClick, which must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete_time_end, "field 'tvCompleteTimeEnd' and method 'onClick'");
        target.tvCompleteTimeEnd = Utils.castView(view, R.id.tv_complete_time_end, "field 'tvCompleteTimeEnd'", TextView.class);
        viewCompleteTimeEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_state, "field 'tvFilterState' and method 'onClick'");
        target.tvFilterState = Utils.castView(view, R.id.tv_filter_state, "field 'tvFilterState'", TextView.class);
        viewFilterState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are bound by type only and get no stored reference here,
        // since there is no listener to clear later.
        target.etwSearchContent = Utils.findRequiredViewAsType(source, R.id.etw_search_content, "field 'etwSearchContent'", EditTextWithDel.class);
        target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clean_up, "field 'tvCleanUp' and method 'onClick'");
        target.tvCleanUp = Utils.castView(view, R.id.tv_clean_up, "field 'tvCleanUp'", TextView.class);
        viewCleanUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_filter, "field 'tvConfirmFilter' and method 'onClick'");
        target.tvConfirmFilter = Utils.castView(view, R.id.tv_confirm_filter, "field 'tvConfirmFilter'", TextView.class);
        viewConfirmFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llFilterCondition = Utils.findRequiredViewAsType(source, R.id.ll_filter_condition, "field 'llFilterCondition'", LinearLayout.class);
        target.tvFilterResult = Utils.findRequiredViewAsType(source, R.id.tv_filter_result, "field 'tvFilterResult'", TextView.class);
        target.llFilterResult = Utils.findRequiredViewAsType(source, R.id.ll_filter_result, "field 'llFilterResult'", LinearLayout.class);
        target.lvOrderList = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'lvOrderList'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.srlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'srlOrder'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_filter_type, "field 'tvFilterType' and method 'onClick'");
        target.tvFilterType = Utils.castView(view, R.id.tv_filter_type, "field 'tvFilterType'", TextView.class);
        viewFilterType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon is looked up only for its click, so no activity field receives it, and its
        // handler is onTouchBack rather than onClick.
        view = Utils.findRequiredView(source, R.id.civ_left, "method 'onTouchBack'");
        viewCivLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTouchBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderSearchActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompleteTimeStart = null;
        target.tvCompleteTimeEnd = null;
        target.tvFilterState = null;
        target.etwSearchContent = null;
        target.llSearchContent = null;
        target.tvCleanUp = null;
        target.tvConfirmFilter = null;
        target.llFilterCondition = null;
        target.tvFilterResult = null;
        target.llFilterResult = null;
        target.lvOrderList = null;
        target.llNoData = null;
        target.llType = null;
        target.srlOrder = null;
        target.tvFilterType = null;

        // The anonymous listeners capture target, so they are removed from the stored views to
        // stop those views from keeping the activity reachable.
        viewCompleteTimeStart.setOnClickListener(null);
        viewCompleteTimeStart = null;
        viewCompleteTimeEnd.setOnClickListener(null);
        viewCompleteTimeEnd = null;
        viewFilterState.setOnClickListener(null);
        viewFilterState = null;
        viewCleanUp.setOnClickListener(null);
        viewCleanUp = null;
        viewConfirmFilter.setOnClickListener(null);
        viewConfirmFilter = null;
        viewFilterType.setOnClickListener(null);
        viewFilterType = null;
        viewCivLeft.setOnClickListener(null);
        viewCivLeft = null;
    }
}
