/*
 * Declares the view and presenter pair for the dispatch order list. The presenter loads
 * unfinished, finished and filtered finished orders page by page, and the view gets back a page of
 * items with a count, an error toast or a prompt.
 */
package com.telvafen.servicestaff.dispatch.presenter;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.DispatchListEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 派单列表契约类
 */
public class DispatchListContract {

    public interface View extends BaseView<Presenter> {

        void showErrorToast(Exception e, int id);
        /**
         * The count comes from the response's own count field rather than the page size, and only
         * the first item of each day group carries a classify title.
         */
        void refreshListView(int count, List<DispatchListEntity.ListItemBean> items);

        @Override
        void displayPrompt(String msg);

        //关闭listViews的刷新的view
        void closeListViewRefreshView();
    }

    public interface Presenter extends BasePresenter {

        /**
         * 获取未完成的派单列表
         * @param pageNumber
         */
        void postDispatchNotCompleted(int pageNumber);

        /**
         * 获取完成的派单列表
         * @param pageNumber
         */
        void postDispatchCompleted(int pageNumber);

        /**
         * 获取完成并且已经过筛选的列表
         */
        void postFilterCpmpleted(int pageNumber,HashMap<String, String> params);

        /**
         * 页面销毁取消该对象访问界面
         */
        void unBind();
    }
}
