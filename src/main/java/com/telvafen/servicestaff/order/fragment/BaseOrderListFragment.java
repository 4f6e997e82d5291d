/*
 * Base for paged order lists driven by a SmartRefreshLayout. A pull-down resets to page 1 and
 * clears the rows, a pull-up advances the page, and each path then calls the subclass's onRefresh
 * or onLoad to fetch. Subclasses append results to mDatas and report the server's total through
 * setTotalSize. They then call finishRefresh, and giveBackFailedPage on failure, so that page,
 * totalSize and the last-item flag stay consistent.
 */
package com.telvafen.servicestaff.order.fragment;

import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telvafen.servicestaff.base.BaseFragment;
import com.telvafen.servicestaff.bean.BaseListItemBean;
import com.telvafen.servicestaff.order.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrderListFragment<T extends BaseListItemBean> extends BaseFragment
		implements OnLoadMoreListener, OnRefreshListener {

	protected SmartRefreshLayout srl_order;// 刷新控件
	protected OrderListAdapter mAdapter;
	protected List<T> mDatas=new ArrayList<T>();
	protected int page = 1;
	/**
	 * -1 means no total is known yet, so onLoadMore cannot match it before the first response
	 * arrives.
	 */
	protected int totalSize = -1;
	protected ListView lvOrderList;

	/**
	 * 必须在initView中调用
	 * 
	 * @param srl_order 刷新控件
	 */
	protected void bindSmartRefreshLayout(SmartRefreshLayout srl_order) {

		this.srl_order = srl_order;

		if (this.srl_order != null) {
			this.srl_order.setDisableContentWhenLoading(true);
			this.srl_order.setDisableContentWhenRefresh(true);
			this.srl_order.setOnRefreshListener(this);
			this.srl_order.setOnLoadMoreListener(this);

		}

	}

	protected void bindListView(ListView lvOrderList, AdapterView.OnItemClickListener onItemClickListener) {
		this.lvOrderList = lvOrderList;
		if(this.lvOrderList!=null&&onItemClickListener!=null){
			this.lvOrderList.setOnItemClickListener(onItemClickListener);
		}
	}



	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// When everything is loaded, for example a total of 25 with 25 rows, it stops without a
		// request and shows the no-more-data state.
		if (totalSize == mDatas.size()) {
			srl_order.finishLoadMoreWithNoMoreData();
			return;
		}
		if(mDatas.size()>0){
			// Clears the flag that setTotalSize may have set, because the current last row stops
			// being last once another page is appended.
			mDatas.get(mDatas.size()-1).setLastItem(false);
		}
		page++;
		onLoad();
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		page = 1;
		mDatas.clear();
		onRefresh();
	}

	protected abstract void onRefresh();

	protected abstract void onLoad();

	/**
	 * 可以在onStart中调用,加载刷新列表
	 */
	protected void firstOnRefresh() {
		if (srl_order != null && !srl_order.isRefreshing()) {
			// Only an empty list is fetched, so returning to a tab that already has rows does not
			// reload it.
			if (mDatas != null && mDatas.size() == 0) {
				srl_order.autoRefreshAnimationOnly();
				srl_order.resetNoMoreData();
				onRefresh();
			}
		}

	}

	/**
	 * 请求结束调用完成刷新
	 */
	public void finishRefresh() {
		if (srl_order != null) {

			// page tells which indicator to stop: page 1 ends a refresh, and any higher page ends
			// a load-more.
			if (page == 1) {
				srl_order.finishRefresh();
			} else {
				srl_order.finishLoadMore();
			}
		}

	}
	/**
	 * Called after finishRefresh when a request fails. onLoadMore advanced page before asking, so
	 * a failed load more gives its page back and the next pull asks for it again.
	 */
	public void giveBackFailedPage() {
		if (page > 1) {
			page--;
		}
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
		// Flags the last row once every record is in; for example, a total of 25 with 25 rows
		// flags index 24. A total of 0 flags nothing.
		if(mDatas.size()==totalSize&&totalSize>0){
			mDatas.get(totalSize-1).setLastItem(true);
		}

	}

	@Override
	public void onDestroy() {
		unBindPresenter();
		super.onDestroy();
	}

	protected abstract void unBindPresenter();


}
