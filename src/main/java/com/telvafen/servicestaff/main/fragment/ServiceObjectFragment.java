/*
 * Runs the service-object screen: two paged lists of customers, one for favourites and one for
 * everyone, shown one at a time under two tabs, plus a filter popup, search, messages and per-item
 * actions. Tab switches, pull-to-refresh and load-more send page requests through the presenter
 * with the current page and the two filter flags. The presenter answers through the view
 * callbacks: refreshListView appends results to whichever list is showing, and failures roll back
 * the page number. The isShow*First flags mark a list as stale, so its next display fetches it
 * again from page 1 instead of reusing cached rows.
 */
package com.telvafen.servicestaff.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.StatusBarCompat;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.BaseFragment;
import com.telvafen.servicestaff.bean.DictionaryResult;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.customer.SearchCustomActivity;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.LoadingDialog;
import com.telvafen.servicestaff.dialogs.ServiceObjectDialog;
import com.telvafen.servicestaff.dialogs.ToastDialog;
import com.telvafen.servicestaff.http.CollectionCallBack;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.adapter.ServiceObjectAdapter;
import com.telvafen.servicestaff.main.presenter.ServiceObjectContract;
import com.telvafen.servicestaff.main.presenter.ServiceObjectPresenter;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.order.CreateServiceOrderActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.Utils;
import com.telvafen.servicestaff.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Acts as the presenter's view, as the refresh and load listener of both lists, as the click
 * listener for buttons inside each row, and as the listener of the detail dialog's favourite
 * button.
 */
public class ServiceObjectFragment extends BaseFragment
        implements ServiceObjectContract.View, AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, ServiceObjectAdapter.InnerItemOnclickListener, ServiceObjectDialog.OnClickDialogItemListener {


    @BindView(R.id.al_all_customer)
    AutoListView alAllCustomer;            //所有服务对象列表
    @BindView(R.id.al_collect_customer)
    AutoListView alCollectCustomer;        //收藏的服务对象
    @BindView(R.id.vw_collect)
    View vCollect;            //收藏的服务对象指示器
    @BindView(R.id.vw_all)
    View vAll;                //所有服务对象指示器
    @BindView(R.id.tv_collect)
    TextView tvCollect;                //收藏的服务对象标签
    @BindView(R.id.tv_object_all)
    TextView tvObjectAll;                    //所有服务对象标签
    @BindView(R.id.ll_subheading)
    LinearLayout ll_subheading;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_object_all)
    RelativeLayout rlObjectAll;
    //头view统一位置
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.civ_right)
    ImageView civRight;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_msgDot)
    ImageView ivMessageDot;

    /**
     * Detail dialog for one row; it reports its favourite clicks back through onClickCollect.
     */
    ServiceObjectDialog serviceObjectDialog;


    PopupWindow popupWindow;

    @BindView(R.id.ll_noData)
    LinearLayout llNoData;
    @BindView(R.id.tv_noData)
    TextView noDataTextView;

    /**
     * Assigned only in setPresenter, and every request goes through it, so it must be set before
     * initData calls showCollect.
     */
    ServiceObjectContract.Presenter mPresenter;

    /**
     * Both page counters start at 1. onRefresh resets them to 1, onLoad advances them, and
     * giveBackFailedPage moves them back.
     */
    private int collectPage = 1;                //收藏服务对象的页码
    private int allPage = 1;                        //所有服务对象的页码
    /**
     * Set by onLoad and cleared by a response or a refresh, so a failure knows whether a page
     * number has to be given back.
     */
    private boolean isLoadingMore;                  //加载更多的请求是否未返回
    /**
     * Decides which list a response is appended to and which list refresh, load and the favourite
     * toggle act on.
     */
    boolean isShowCollectList = true;             //判断显示的列是否是收藏的列表
    /**
     * While true, the next display of that list runs a fresh request instead of showing the cached
     * rows. Filter changes, favourite changes and onFragmentShow set it back to true.
     */
    boolean isShowAllObjectListFirst = true;      //判断所有服务对象列表是否是第一次显示
    boolean isShowCollectListFirst = true;        //判断收藏列表是否是第一次显示
    private List<ServiceObjectEntity.ObjectEntity> allList = new ArrayList<>();          //全部服务对象列表数据
    private List<ServiceObjectEntity.ObjectEntity> collectList = new ArrayList<>();      //收藏的服务对象列表数据

    /**
     * Row index taken from the clicked view's tag in itemClick; setCollection later uses it to
     * update or remove that row.
     */
    int position;
    /**
     * True when the row being acted on is currently a favourite.
     */
    boolean isCollection = false;

    private ServiceObjectAdapter allObjectAdapter;    //所有服务对象适配器
    private ServiceObjectAdapter collecteObjectAdapter;

    /**
     * Filter flags holding 0 or 1, loaded from preferences and sent with every list request.
     */
    int haveServe = 0;
    int haveBook = 0;

    LoadingDialog loadingDialog;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_serviceobject;
    }

    @Override
    public void initView(View view) {

        // From KitKat on, the toolbar is pushed down by the status bar height and made that much
        // taller than 48dp, so its content sits below the status bar; -1 is MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, StatusBarCompat.getStatusBarHeight(getActivity()), 0, 0);
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(-1, StatusBarCompat.getStatusBarHeight(getActivity()) + MaDensityUtils.dp2px(getActivity(), 48)));
        }

        // Only the presenter's constructor receives this view; mPresenter itself is filled in by
        // setPresenter.
        new ServiceObjectPresenter(BaseApplication.token, this);//初始化请求逻辑

        // Shared by refresh, filter changes and all responses, which dismiss it on both success
        // and failure.
        loadingDialog = new LoadingDialog(getActivity(), "加载数据中", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void initData() {
        tvTitleName.setText(R.string.main_menu_serviceobject);
        alAllCustomer.setOnRefreshListener(this);
        alAllCustomer.setOnLoadListener(this);
        alCollectCustomer.setOnRefreshListener(this);
        alCollectCustomer.setOnLoadListener(this);
        civLeft.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.VISIBLE);
        imgSecond.setVisibility(View.VISIBLE);
        // Both lists use a page size of 20, and each response reports its row count against it
        // through setResultSize.
        alAllCustomer.setPageSize(20);
        alCollectCustomer.setPageSize(20);
        // Each adapter wraps the live list object, so clear and addAll followed by
        // notifyDataSetChanged are enough to redraw.
        allObjectAdapter = new ServiceObjectAdapter(getActivity(), allList, R.layout.item_service_object,
                "fragment");
        collecteObjectAdapter = new ServiceObjectAdapter(getActivity(), collectList,
                R.layout.item_service_object, "fragment");
        allObjectAdapter.setOnInnerItemOnClickListener(this);
        collecteObjectAdapter.setOnInnerItemOnClickListener(this);
        alAllCustomer.setAdapter(allObjectAdapter);
        alCollectCustomer.setAdapter(collecteObjectAdapter);
        // The saved filter state sets the filter icon: a sum of 0 shows the plain icon, and 1 or 2
        // (either or both filters on) shows the other.
        haveBook = SharePreferencesUtil.getBookStaus(getActivity());
        haveServe = SharePreferencesUtil.getServeStaus(getActivity());
        imgSecond.setImageResource(haveServe + haveBook == 0 ? R.mipmap.bth_saixuan_list_n : R.mipmap.bth_saixuan_list_p);

        //初始化时显示收藏列表
        showCollect();
    }

    /**
     * 显示收藏列表标签
     */
    private void showCollect() {
        // Responses are filed by isShowCollectList, so switching tabs while a request is pending
        // would put its rows into the other list; the tap is ignored instead.
        if (mPresenter.isOnRequest()) {
            return;
        }
        isShowCollectList = true;
        vCollect.setVisibility(View.VISIBLE);
        tvCollect.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
        vAll.setVisibility(View.GONE);
        tvObjectAll.setTextColor(getResources().getColor(R.color.color_text_333333));
        // On first display, or after the list was marked stale, the list widget is asked to start
        // a refresh, and this fragment handles it as its refresh listener. Otherwise the cached
        // rows or the empty view are shown without a request.
        if (isShowCollectListFirst) {
            //显示收藏服务对象列表（第一次显示需要请求接口）
            alCollectCustomer.firstOnRefresh();
        } else {
            //不是第一次显示直接通过判断直接将列表显示在前台
            alAllCustomer.setVisibility(View.GONE);
            //如果收藏的服务对象列表存在数据则显示收藏列表，否则显示无数据界面
            if (collectList.size() > 0) {
                alCollectCustomer.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                alCollectCustomer.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                // isShowCollectList was set true just above, so the favourites message is the one
                // picked here.
                noDataTextView.setText(isShowCollectList ? "当前暂无收藏的服务对象\n可以在“所有”页面选择一名对象进行收藏"
                        : "当前没有服务对象的信息\n请联系管理人员检查您的组织区域是否正确");
            }
        }
    }

    /**
     * 显示所有服务对象列表
     */
    private void showAllObject() {
        // Same guard as showCollect: a pending request keeps the current tab.
        if (mPresenter.isOnRequest()) {
            return;
        }
        isShowCollectList = false;
        vCollect.setVisibility(View.GONE);
        tvCollect.setTextColor(getResources().getColor(R.color.color_text_333333));
        vAll.setVisibility(View.VISIBLE);
        alCollectCustomer.setVisibility(View.GONE);
        alAllCustomer.setVisibility(View.VISIBLE);
        tvObjectAll.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));
        // The "all" list widget starts a refresh the first time or when stale; otherwise cached
        // rows or the empty view are shown.
        if (isShowAllObjectListFirst) {
            alAllCustomer.onRefresh();
        } else {
            //不是第一次显示直接通过判断直接将列表显示在前台
            alCollectCustomer.setVisibility(View.GONE);
            //如果所有服务对象列表存在数据则显示所有服务对象列表，否则显示无数据界面
            if (allList.size() > 0) {
                alAllCustomer.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                alAllCustomer.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                noDataTextView.setText(isShowCollectList ? "当前暂无收藏的服务对象\n可以在“所有”页面选择一名对象进行收藏"
                        : "当前没有服务对象的信息\n请联系管理人员检查您的组织区域是否正确");
            }
        }
    }

    /**
     * Builds a new popup on each open, with the two checkboxes seeded from haveServe and haveBook.
     */
    private void showPopulWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window_serviceobject, null);
        final CheckBox cb_item = (CheckBox) contentView.findViewById(R.id.cb_item);
        final CheckBox cb_item2 = (CheckBox) contentView.findViewById(R.id.cb_item2);
        // Each checkbox is checked only when its flag is exactly 1.
        if (haveServe == 1) {
            cb_item.setChecked(true);
        } else {
            cb_item.setChecked(false);
        }
        if (haveBook == 1) {
            cb_item2.setChecked(true);
        } else {
            cb_item2.setChecked(false);
        }
        // A 200 by 70 dp focusable popup. The background drawable lets a touch outside dismiss it,
        // and a later tap on the filter icon then opens a new one.
        popupWindow = new PopupWindow(contentView, MaDensityUtils.dp2px(getActivity(), 200),
                MaDensityUtils.dp2px(getActivity(), 70), true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(() -> {
        });
        // Dropped under the title, shifted 600 dp right and 10 dp up.
        popupWindow.showAsDropDown(tvTitleName, MaDensityUtils.dp2px(getActivity(), 600), MaDensityUtils.dp2px(getActivity(), -10));

        cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes that come from the user pressing the box count; changes made any
                // other way return early.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    //保存state以及筛选条件
                    haveServe = 1;
                } else {
                    haveServe = 0;
                }
                // Example: turning this on with haveBook 0 gives a sum of 1, which shows the
                // second icon; turning it off again gives 0, which shows the first.
                imgSecond.setImageResource(haveServe + haveBook == 0 ? R.mipmap.bth_saixuan_list_n : R.mipmap.bth_saixuan_list_p);
                SharePreferencesUtil.setServeStaus(getActivity(), haveServe);
                // Both lists become stale, because cached rows were fetched with the old filter.
                // The refresh below reloads only the tab that is showing; the other one reloads
                // when it is next shown.
                isShowCollectListFirst = true;
                isShowAllObjectListFirst = true;
                loadingDialog.show();
                // Restarts the visible list from page 1 with the new flag value.
                onRefresh();
            }
        });
        cb_item2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    //保存state以及筛选条件
                    haveBook = 1;
                } else {
                    haveBook = 0;
                }
                imgSecond.setImageResource(haveServe + haveBook == 0 ? R.mipmap.bth_saixuan_list_n : R.mipmap.bth_saixuan_list_p);
                SharePreferencesUtil.setBookStaus(getActivity(), haveBook);
                isShowCollectListFirst = true;
                isShowAllObjectListFirst = true;
                loadingDialog.show();
                onRefresh();
            }
        });
    }

    /**
     * Button taps: message list, search, the popup toggle, and the two tab headers.
     */
    @OnClick({R.id.civ_left, R.id.civ_right, R.id.img_second, R.id.rl_collect, R.id.rl_object_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_left://消息
                ActivityUtils.overlay(getActivity(), MessageListActivity.class);
                break;
            case R.id.civ_right://搜索
                ActivityUtils.overlay(getActivity(), SearchCustomActivity.class, "fragment");
                break;
            case R.id.img_second:
                // A second tap on the filter icon closes an open popup instead of stacking another
                // one.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopulWindow();
                }
                break;
            case R.id.rl_collect://收藏列表
                showCollect();
                break;
            case R.id.rl_object_all://所有列表
                showAllObject();
                break;
        }
    }

    /**
     * Request failure: hides the loading dialog and rolls back a pending load-more page before
     * showing the error.
     */
    @Override
    public void showErrorToast(Exception e) {
        loadingDialog.dismiss();
        giveBackFailedPage();
        new RequestError(getActivity(), e);
    }

    /**
     * Server-side message: same cleanup as a failure, then a toast.
     */
    @Override
    public void displayPrompt(String msg) {
        loadingDialog.dismiss();
        giveBackFailedPage();
        showToast(msg);
    }

    /**
     * Stops the refresh and load indicators only on the list that is showing, which is the one
     * that made the request.
     */
    @Override
    public void closeListViewRefreshView() {
        if (isShowCollectList) {
            alCollectCustomer.onRefreshComplete();
            alCollectCustomer.onLoadComplete();
        } else {
            alAllCustomer.onRefreshComplete();
            alAllCustomer.onLoadComplete();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setProgress(boolean show) {
        if (show) {
            showProgress();
        } else {
            closeProgress();
        }
    }

    @Override
    public void collectionSuccess(String message) {
        ToastDialog toastDialog = new ToastDialog(getActivity(), message);
        toastDialog.show();
    }

    /**
     * Called after the presenter finishes a favourite toggle. The tvCollect parameter is the row's
     * or dialog's button passed through from onClickCollect, not the tab label field of the same
     * name.
     */
    @Override
    public void setCollection(boolean Collect, TextView tvCollect) {
        //保存收藏状态
        isCollection = Collect;

        if (isCollection) {
            tvCollect.setText(R.string.service_object_cancle_collect_tip);
        } else {
            tvCollect.setText(R.string.service_object_collect_tip);
        }
        // On the "all" tab the row stays and only its favourite flag changes, and the favourites
        // list is marked for a refetch.
        if (!isShowCollectList) {
            //收藏列表数据需要重新从网络请求
            isShowCollectListFirst = true;
            // position comes from the most recent itemClick and indexes the list that is showing.
            allList.get(position).setCollection(isCollection);
            allObjectAdapter.notifyDataSetChanged();
        } else {
            //所有对象列表数据需要重新从网路请求
            isShowAllObjectListFirst = true;
            // On the favourites tab, marking a row again as a favourite leaves the list alone and
            // only marks it stale. Removing a favourite takes the row out at once.
            if (isCollection) {
                //重新收藏后收藏列表需要重新请求
                isShowCollectListFirst = true;
                return;
            }
            collectList.remove(position);
            collecteObjectAdapter.notifyDataSetChanged();
            // Once the last favourite is removed, the empty view replaces the list.
            if (collectList.size() < 1) {
                alCollectCustomer.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                noDataTextView.setText(isShowCollectList ? "当前暂无收藏的服务对象\n可以在“所有”页面选择一名对象进行收藏"
                        : "当前没有服务对象的信息\n请联系管理人员检查您的组织区域是否正确");
            }
        }
    }

    /**
     * Success path for both page requests. Rows are appended, so a refresh relies on onRefresh
     * having already cleared the list.
     */
    @Override
    public void refreshListView(ServiceObjectEntity serviceObjectEntity, int type) {
        loadingDialog.dismiss();
        isLoadingMore = false;
        // Clears the shared change flag that onFragmentShow checks, because the data just received
        // is current.
        CollectionCallBack.isCollectionHasChange = false;
        // A null list counts as zero rows for the page-size check, so an empty response still
        // tells the list widget that nothing more came back.
        List<ServiceObjectEntity.ObjectEntity> resultList = serviceObjectEntity.getList() == null
                ? new ArrayList<ServiceObjectEntity.ObjectEntity>() : serviceObjectEntity.getList();
        if (isShowCollectList) {
            isShowCollectListFirst = false;
            alCollectCustomer.setResultSize(resultList.size());

            // Appends the page to the favourites cache. Example: page 1 with 20 rows, then page 2
            // with 7 rows, leaves 27 rows.
            collectList.addAll(resultList);
        } else {
            isShowAllObjectListFirst = false;

            alAllCustomer.setResultSize(resultList.size());

            allList.addAll(resultList);
        }
        // With a null list the view is not updated, and the list keeps whatever it showed before.
        if (serviceObjectEntity.getList() != null) {
            updateView(serviceObjectEntity.getList());
        }

    }

    /**
     * The message dot follows the shared BaseApplication.msgNumber counter; the passed object is
     * not read.
     */
    @Override
    public void refreshUserMsgNumber(MessageNumber messageNumber) {
        if (BaseApplication.msgNumber > 0) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void getComeFromDictionarySuccess(ArrayList<ArrayList<DictionaryResult.ListBean>> listType) {

    }

    //刷新界面数据
    public void updateView(List<ServiceObjectEntity.ObjectEntity> datas) {
        // The datas argument is not used: the choice depends on which tab is showing and whether
        // its cached list has rows, falling back to the empty view with that tab's message.
        if (isShowCollectList && collectList != null && collectList.size() > 0) {
            //收藏的服务对象
            alCollectCustomer.setVisibility(View.VISIBLE);
            alAllCustomer.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
            collecteObjectAdapter.notifyDataSetChanged();
        } else if (!isShowCollectList && allList != null && allList.size() > 0) {
            //所有服务对象
            alCollectCustomer.setVisibility(View.GONE);
            alAllCustomer.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            allObjectAdapter.notifyDataSetChanged();
        } else {
            alCollectCustomer.setVisibility(View.GONE);
            alAllCustomer.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            noDataTextView.setText(isShowCollectList ? "当前暂无收藏的服务对象\n可以在“所有”页面选择一名对象进行收藏"
                    : "当前没有服务对象的信息\n请联系管理人员检查您的组织区域是否正确");
        }

    }

    @Override
    public void setPresenter(ServiceObjectContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Load-more advances the visible list's page before asking for it; giveBackFailedPage undoes
     * the advance if the request fails.
     */
    @Override
    public void onLoad() {
        isLoadingMore = true;
        if (isShowCollectList) {
            //显示收藏服务对象
            collectPage++;
            // Example: with collectPage at 2, a pull asks for page 3; if it fails the counter goes
            // back to 2, so the next pull asks for page 3 again.
            mPresenter.postCollectList(collectPage, haveServe, haveBook, 0);
        } else {
            //显示所有服务对象
            allPage++;
            mPresenter.postAllList(allPage, haveServe, haveBook, 0);
        }
    }

    /**
     * A failed load more gives its page back (onLoad advanced it before asking), so the next pull
     * asks for it again.
     */
    private void giveBackFailedPage() {
        // Only a pending load-more moves a page back; a failed refresh leaves the page at 1.
        if (isLoadingMore) {
            isLoadingMore = false;
            if (isShowCollectList) {
                collectPage--;
            } else {
                allPage--;
            }
        }
    }

    /**
     * Clears the visible list, redraws it empty, and asks for page 1 with the current filter
     * flags.
     */
    @Override
    public void onRefresh() {
        loadingDialog.show();
        isLoadingMore = false;
        if (isShowCollectList) {
            //显示收藏服务对象
            collectPage = 1;
            // The list is cleared before the request because refreshListView only appends.
            collectList.clear();
            collecteObjectAdapter.notifyDataSetChanged();
            mPresenter.postCollectList(collectPage, haveServe, haveBook, 0);
        } else {
            //显示所有服务对象
            allPage = 1;
            allList.clear();
            allObjectAdapter.notifyDataSetChanged();
            mPresenter.postAllList(allPage, haveServe, haveBook, 0);
        }
    }

    /**
     * The list position is shifted down by one before it indexes the cached rows, and the flag on
     * that row is flipped each time.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isShowCollectList) {
            if (collectList.get(position - 1).isAll()) {
                collectList.get(position - 1).setAll(false);
            } else {
                collectList.get(position - 1).setAll(true);
            }
            collecteObjectAdapter.notifyDataSetChanged();
        } else {
            if (allList.get(position - 1).isAll()) {
                allList.get(position - 1).setAll(false);
            } else {
                allList.get(position - 1).setAll(true);
            }
            allObjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void itemClick(View v, final List<ServiceObjectEntity.ObjectEntity> mDatas) {
        // The button's tag holds the row index into mDatas, the adapter's list; it is kept in
        // position for setCollection.
        position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_select_subscribe://查看预约服务
                Log.d(getTag(), "tv_select_subscribe");
                new AlertDialog(getActivity()).builder(true, Utils.dip2px(getActivity(), 303), 5)
                        .setTitle(getActivity().getString(R.string.booking_order))
                        .setButtonGone()
                        .setSingleChoiceItems(mDatas.get(position).bookListToStringArray(
                                "MM月dd日|HH:mm", "| 服务人员："), "\\|", R.layout.item_dialog_table,
                                new int[]{R.id.first_item, R.id.second_item, R.id.third_item}, null)
                        .show();
                break;
            case R.id.tv_call_phone://拨打电话
                // Rows with no usable phone value do nothing.
                if (MaStringUtil.jsonIsEmpty(mDatas.get(position).getMobilePhone())) {
                    return;
                }
                // Several numbers are stored as one comma-separated string. One number asks for
                // confirmation; more than one offers a choice.
                final String[] _phoneNo = mDatas.get(position).getMobilePhone().split(",");
                if (_phoneNo.length == 1) {
                    String strTitle = getActivity().getString(R.string.sure_you_want_to_make_a_call);
                    // Shows the masked form of the number, coloured with the main colour; the
                    // unmasked value from the split is what gets dialled.
                    String _strPhone = Utils.getHideMobilePhone(mDatas.get(position).getMobilePhone());
                    SpannableStringBuilder strBuilder = new SpannableStringBuilder(_strPhone);
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c));
                    strBuilder.setSpan(blackSpan, 0, _strPhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    new AlertDialog(getActivity()).builder(false, false,
                            Utils.dip2px(getActivity(), 228), 5)
                            .setTitle(getActivity().getString(R.string.mark_call))
                            .setNegativeButton()
                            .setPositiveButton(getActivity().getString(R.string.sure_tip),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The call goes through the CALL_PHONE permission
                                            // request, and the presenter dials only once
                                            // permission is granted.
                                            requestPermissions(new AfterObtainPermissions() {
                                                @Override
                                                public void goOn() {
                                                    mPresenter.callPhone(_phoneNo[0]);
                                                }
                                            }, Manifest.permission.CALL_PHONE);
                                        }
                                    })
                            .setSingleChoiceItems(new CharSequence[]{
                                    strTitle.subSequence(0, strTitle.length()), strBuilder}, null)
                            .show();
                } else {
                    // The masked choices come from the same comma split as _phoneNo, so the index
                    // of the chosen item picks the matching real number.
                    new AlertDialog(getActivity()).builder(false,
                            Utils.dip2px(getActivity(), 228), 4.5f)
                            .setTitle(getActivity().getString(R.string.select_phone_number))
                            .setButtonGone()
                            .setSingleChoiceItems(Utils.getHideMobilePhoneArray(mDatas.get(position).getMobilePhone().split(",")),
                                    R.layout.item_dialog_list, new int[]{R.id.tv_text},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String phoneNo = _phoneNo[which];
                                            requestPermissions(new AfterObtainPermissions() {
                                                @Override
                                                public void goOn() {
                                                    mPresenter.callPhone(phoneNo);
                                                }
                                            }, Manifest.permission.CALL_PHONE);
                                        }
                                    })
                            .show();
                }
                break;
            case R.id.tv_order://创建服务单
                // Creating a service order is allowed only for a user tied to a single project;
                // otherwise a toast explains why.
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }
                ActivityUtils.overlay(getActivity(), CreateServiceOrderActivity.class, mDatas.get(position));
                break;
            case R.id.tv_details://查看详情
                // Opens the row's detail dialog with this fragment as its favourite listener, so
                // toggles from it reach onClickCollect.
                serviceObjectDialog = new ServiceObjectDialog(getActivity(), mDatas.get(position));
                serviceObjectDialog.show();
                serviceObjectDialog.setOnClickDialogItemListener(this);
                break;
        }
    }

    /**
     * isCollect is the row's current state: a favourite gets a cancel request, and any other row
     * gets a favourite request. The button travels along so setCollection can relabel it.
     */
    @Override
    public void onClickCollect(String customerId, TextView tvCollect, boolean isCollect) {
        isCollection = isCollect;
        if (isCollection) {
            mPresenter.postCancelCollection(customerId, tvCollect);
        } else {
            mPresenter.postCollect(customerId, tvCollect);
        }
    }

    /**
     * Tells the presenter to start on every onStart.
     */
    @Override
    public void onStart() {
        super.onStart();        //加载数据
        mPresenter.start();
    }

    /**
     * Only the change to visible does anything; hiding does not.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onFragmentShow();
        }
    }

    /**
     * 当tab切换回来时刷新消息提示，收藏有变化时刷新列表
     */
    void onFragmentShow() {
        // The message dot is recomputed from the shared counter each time the tab comes back.
        if (BaseApplication.msgNumber > 0) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
        // When favourites changed somewhere else, both lists are marked stale and the current tab
        // is shown again, which makes it fetch afresh.
        if (CollectionCallBack.isCollectionHasChange) {
            isShowAllObjectListFirst = true;
            isShowCollectListFirst = true;
            if (isShowCollectList) {
                showCollect();
            } else {
                showAllObject();
            }
        }
    }
}
