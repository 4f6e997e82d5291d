/*
 * Lists service objects in two tabs, favourites and all, and lets staff call, inspect, book or
 * order for one of them, or return one to the caller. Each tab has its own list, adapter, page
 * counter, total count and refresh layout. Requests go out through mPresenter with page numbers
 * and the shared customerFilterParams. Results come back in refreshListView,
 * closeListViewRefreshView or showErrorToast. The filter popup edits customerFilterParams
 * directly, loads it from SharePreferencesUtil and writes it back only when the user confirms.
 */
package com.telvafen.servicestaff.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.qqtheme.framework.picker.DatePicker;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.CustomerFilterParams;
import com.telvafen.servicestaff.bean.DictionaryResult;
import com.telvafen.servicestaff.bean.MessageNumber;
import com.telvafen.servicestaff.bean.ServiceObjectEntity;
import com.telvafen.servicestaff.customer.SearchCustomActivity;
import com.telvafen.servicestaff.customer.ServerObjectDetailsActivity;
import com.telvafen.servicestaff.dialogs.AlertDialog;
import com.telvafen.servicestaff.dialogs.LoadingDialog;
import com.telvafen.servicestaff.dialogs.PickerDialog;
import com.telvafen.servicestaff.dialogs.ServiceObjectDialog;
import com.telvafen.servicestaff.dialogs.ToastDialog;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.main.adapter.ServiceObjectAdapter;
import com.telvafen.servicestaff.main.presenter.ServiceObjectContract;
import com.telvafen.servicestaff.main.presenter.ServiceObjectPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;
import com.telvafen.servicestaff.utils.StringUtils;
import com.telvafen.servicestaff.utils.Utils;
import com.telvafen.servicestaff.widgets.FlowlayoutTags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view, as the adapters' button listener and as the service-object
 * dialog's item listener. mPresenter is assigned only in setPresenter, and the calls in initData
 * need it to be set by then.
 */
public class ChoiceServiceObjecActivity extends BaseActivity implements
        ServiceObjectContract.View, ServiceObjectAdapter.InnerItemOnclickListener, ServiceObjectDialog.OnClickDialogItemListener {
    @BindView(R.id.fl_title)
    RelativeLayout toolbar;
    @BindView(R.id.civ_left)
    ImageView civLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.civ_right)
    ImageView civRight;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.rl_object_all)
    RelativeLayout rlObjectAll;
    @BindView(R.id.tv_object_all)
    TextView tvObjectAll;
    @BindView(R.id.v_all)
    View vAll;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.v_collect)
    View vCollect;

    @BindView(R.id.al_collect_customer)
    ListView alCollectCustomer;
    @BindView(R.id.al_all_customer)
    ListView alAllCustomer;

    @BindView(R.id.ll_noData)
    LinearLayout llNoData;
    @BindView(R.id.tv_left)
    TextView noDataTextView;

    @BindView(R.id.ll_subheading)
    LinearLayout ll_subheading;

    @BindView(R.id.srl_collect)
    SmartRefreshLayout srlCollect;

    @BindView(R.id.srl_all)
    SmartRefreshLayout srlAll;


    /**
     * Set only through setPresenter; every data request and every collect or call action goes
     * through it.
     */
    ServiceObjectContract.Presenter mPresenter;
    private ServiceObjectAdapter collecteObjectAdapter;
    private ServiceObjectAdapter allObjectAdapter;
    LoadingDialog loadingDialog;

    /**
     * Both page counters start at 1. getCollection and getAllList reset them to 1, load more
     * raises them by one, and a failed load more lowers them again. closeListViewRefreshView reads
     * 1 as a finished refresh and any other value as a finished load more.
     */
    private int collectPage = 1;
    private int allPage = 1;

    PopupWindow popupWindow;
    /**
     * True while the favourites tab is shown. It chooses which list onItemClick, setCollection,
     * refresh and the popup's confirm button act on.
     */
    boolean isCollect = true;
    private TextView startTimeTextView;
    private TextView endTimeTextView;

    /**
     * Both flags go false once refreshListView stores data for that tab. setCollection and
     * onActivityResult set them true again, so the next visit to the tab fetches from page 1
     * instead of showing its cached list.
     */
    boolean isAllFirst = true;   //标示第一次所有服务对象
    boolean isCollectFirst = true;  //标示第一次收藏对象

    /**
     * Row index of the last button pressed, taken from the view tag in itemClick; setCollection
     * later uses it to find the row whose favourite state changed.
     */
    int position;
    /**
     * One shared filter object: tag listeners, the date fields and initCustomerFilterParams all
     * write into it, and every list request sends it as it stands.
     */
    CustomerFilterParams customerFilterParams = new CustomerFilterParams();

    private FlowlayoutTags fltHideOptions;
    private FlowlayoutTags fltDisableCategory;
    private FlowlayoutTags fltDisableLevel;
    private FlowlayoutTags fltDisableLevelMince;


    private View contentView;

    private DatePicker dataPicker;

    /**
     * Backing lists handed to the adapters; they are cleared and refilled in place so the adapters
     * keep the same reference.
     */
    private List<ServiceObjectEntity.ObjectEntity> allList = new ArrayList<>();
    private List<ServiceObjectEntity.ObjectEntity> collectList = new ArrayList<>();
    /**
     * Favourite state of the row last toggled; onClickCollect sets it before the request, and
     * setCollection sets it from the result.
     */
    boolean isCollection = false;

    int customerTotalSize = 0;  //收藏对象总数
    int allTotalSize = 0;  //所有对象总数
    int pageSize = 20;  //每页条数

    private TextView packUp;
    /**
     * When true, the sub-level tag group shows at most three tags.
     */
    private boolean isPackUp;

    /**
     * Nested dictionary groups from getComeFromDictionarySuccess; it stays null until that reply
     * arrives, and initDisableLevelMinceTags does nothing while it is null.
     */
    private ArrayList<ArrayList<DictionaryResult.ListBean>> disableLevelMinceTags;

    /**
     * 过滤参数是否需要从本地配置恢复
     */
    private boolean isFilterParamsNeedBackUp = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_serviceobject;
    }


    @Override
    public void initView() {
        // The presenter is created here and given the activity as its view. The loading dialog is
        // made here as well, because showCollect at the end of initData calls isShowing on it.
        new ServiceObjectPresenter(BaseApplication.token, this);
        loadingDialog = new LoadingDialog(this, "加载数据中", R.mipmap.ic_dialog_loading);
    }

    /**
     * Runs in this order: load-more and refresh listeners, the dictionary request, header icons,
     * adapters, the saved filter, the filter icon, and finally the favourites tab, which starts
     * the first request.
     */
    @Override
    public void initData() {
        tvTitleName.setText(R.string.main_menu_serviceobject);
        srlAll.setOnLoadMoreListener(refreshLayout -> {
            // Load more stops only when the list size equals the reported total. For example, with
            // a total of 45, pages 1 and 2 give 40 rows, so page 3 is requested; once it brings
            // the size to 45 the footer shows no more data.
            if (allTotalSize == allList.size()) {
                srlAll.finishLoadMoreWithNoMoreData();
            } else {
                allPage++;
                mPresenter.postAllList(allPage, customerFilterParams);
            }
        });

        // The result arrives in getComeFromDictionarySuccess. If the popup is built before then,
        // fltDisableLevelMince stays empty until initDisableLevelMinceTags runs again through the
        // pack-up button.
        mPresenter.getComeFromDictionary("disableLevel_mince");

        srlAll.setOnRefreshListener(refreshLayout -> getAllList());

        srlCollect.setOnRefreshListener(refreshLayout -> getCollection());

        srlCollect.setOnLoadMoreListener(refreshLayout -> {
            if (customerTotalSize == collectList.size()) {
                srlCollect.finishLoadMoreWithNoMoreData();
            } else {
                collectPage++;
                mPresenter.postCollectList(collectPage, customerFilterParams);
            }
        });
        civLeft.setImageResource(R.mipmap.bth_fanhui_list);
        civLeft.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.VISIBLE);
        imgSecond.setVisibility(View.VISIBLE);
        // The caller's mode string goes to both adapters and to the search screen; the order
        // button also compares it with "extras:add_customer" to decide whether to return a row.
        String state = getIntent().getStringExtra("extra:string_key");
        Log.d("ChoiceService", "state=" + state);
        allObjectAdapter = new ServiceObjectAdapter(this, allList, R.layout.item_service_object, state);
        collecteObjectAdapter = new ServiceObjectAdapter(this, collectList, R.layout.item_service_object, state);

        allObjectAdapter.setOnInnerItemOnClickListener(this);
        collecteObjectAdapter.setOnInnerItemOnClickListener(this);

        alAllCustomer.setAdapter(allObjectAdapter);
        alCollectCustomer.setAdapter(collecteObjectAdapter);
        // Restores the saved filter before the first request, so the opening list already honours
        // it.
        initCustomerFilterParams();
        switchImgSecond();

        showCollect();
    }

    /**
     * Overwrites all eight filter values with the saved ones and drops unconfirmed edits. It is
     * called at start-up and again in showPopupWindow when the popup must be reset.
     */
    private void initCustomerFilterParams() {
        customerFilterParams.setHideHaveBook(SharePreferencesUtil.getBookStaus(this));
        customerFilterParams.setHideHaveServe(SharePreferencesUtil.getServeStaus(this));
        customerFilterParams.setHideBindCard(SharePreferencesUtil.getBindCardStatue(this));
        customerFilterParams.setDisableLevelSet(SharePreferencesUtil.getDisableLevels(this));
        customerFilterParams.setDisableLevelMinceSet(SharePreferencesUtil.getDisableLevelMinces(this));
        customerFilterParams.setDisableCategorySet(SharePreferencesUtil.getDisableCategorys(this));
        customerFilterParams.setStartTime(SharePreferencesUtil.getFilterStartTime(this));
        customerFilterParams.setEndTime(SharePreferencesUtil.getFilterEndTime(this));
    }

    /**
     * Adds the two date-string lengths, the three set sizes and the three hide flags. Because +
     * binds tighter than ==, the ternary tests the whole sum. For example, one selected category
     * and nothing else gives 1, so the active icon is shown; only a total of 0 shows the plain
     * icon.
     */
    private void switchImgSecond() {
        imgSecond.setImageResource(customerFilterParams.getStartTime().length()
                + customerFilterParams.getEndTime().length()
                + customerFilterParams.getDisableCategorySet().size()
                + customerFilterParams.getDisableLevelMinceSet().size()
                + customerFilterParams.getDisableLevelSet().size()
                + customerFilterParams.getHideBindCard()
                + customerFilterParams.getHideHaveBook()
                + customerFilterParams.getHideHaveServe() == 0 ? R.mipmap.bth_saixuan_list_n : R.mipmap.bth_saixuan_list_p);
    }


    @Override
    public int setTitleResource() {
        return R.string.main_menu_serviceobject;
    }


    /**
     * Butter Knife routes the five header and tab views here.
     */
    @OnClick({R.id.civ_left, R.id.civ_right, R.id.img_second, R.id.rl_object_all, R.id.rl_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_left:
                finish();
                break;
            case R.id.civ_right: //进入搜索界面
                // Request code 4 is shared with the details screen; onActivityResult handles both.
                ActivityUtils.startForResult(this, SearchCustomActivity.class, 4, getIntent().getStringExtra("extra:string_key"));
                break;
            case R.id.img_second:
                // A second press on the filter icon closes the popup instead of opening another.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow();
                }
                break;
            case R.id.rl_collect:
                showCollect();

                break;
            case R.id.rl_object_all:
                showAllObject();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this, e);
        // A failed load more ends its footer here, before closeListViewRefreshView reads the page,
        // and gives its page back, so the next pull asks for it again.
        if (srlAll != null && srlAll.getState() == RefreshState.Loading) {
            srlAll.finishLoadMore();
            allPage--;
        }
        if (srlCollect != null && srlCollect.getState() == RefreshState.Loading) {
            srlCollect.finishLoadMore();
            collectPage--;
        }
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    /**
     * Both refresh layouts are finished whatever request ended, and the page counter chooses
     * refresh or load more. The tag groups are re-enabled only if the popup has been built,
     * because before that they are null.
     */
    @Override
    public void closeListViewRefreshView() {
        if (srlCollect != null) {
            if (collectPage == 1) {
                srlCollect.finishRefresh();
            } else {
                srlCollect.finishLoadMore();
            }
        }

        if (srlAll != null) {
            if (allPage == 1) {
                srlAll.finishRefresh();
            } else {
                srlAll.finishLoadMore();
            }
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The null checks are needed because these views exist only after initPopupWindow has run.
        if (fltDisableCategory != null) {
            fltDisableCategory.setEnabled(true);
        }

        if (fltHideOptions != null) {
            fltHideOptions.setEnabled(true);
        }

        if (fltDisableLevel != null) {
            fltDisableLevel.setEnabled(true);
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
        ToastDialog dialog = new ToastDialog(this, message);
        dialog.show();
    }

    /**
     * Relabels the row's button from the result and then updates the active tab. On the all tab,
     * the row at position only flips its flag, and the favourites tab is marked stale. On the
     * favourites tab, the row is removed and the total lowered, and the all tab is marked stale
     * because its flags are now out of date.
     */
    @Override
    public void setCollection(boolean Collect, TextView tvCollect) {
        this.isCollection = Collect;
        if (isCollection) {
            tvCollect.setText(R.string.service_object_cancle_collect_tip);
        } else {
            tvCollect.setText(R.string.service_object_collect_tip);
        }

        // position must still point at the row that started the request; if the list changed in
        // between, a different row is updated or removed.
        if (!isCollect) {
            isCollectFirst = true;
            allList.get(position).setCollection(isCollection);
            allObjectAdapter.notifyDataSetChanged();
        } else {
            // Dropping the row and the total together keeps the size-equals-total test in the
            // load-more listener true when the list was complete.
            isAllFirst = true;
            customerTotalSize--;
            collectList.remove(position);
            collecteObjectAdapter.notifyDataSetChanged();
            if (collectList.size() < 1) {
                srlCollect.setVisibility(View.GONE);
                ll_subheading.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Merges one page into the tab named by type. Page 1 replaces the list and later pages append.
     * The total comes from getCustomerSize when it is present. The last row is flagged once the
     * list holds the whole total, and then the views are refreshed.
     */
    @Override
    public void refreshListView(ServiceObjectEntity serviceObjectEntity, int type) {
        Log.d("refreshListView", "refreshListView");
        if (type == ServiceObjectPresenter.REQUEST_COLLECT) {
            isCollectFirst = false;
            // Clearing only on page 1 lets a new filter or a pull-to-refresh replace old rows,
            // while load more appends to them.
            if (collectPage == 1) {
                collectList.clear();
            }

            collectList.addAll(serviceObjectEntity.getList());

            // When the server sends no count and the page is empty, the current size becomes the
            // total, so the next load more is refused. When the page has rows but no count, the
            // total keeps its last value.
            if (!TextUtils.isEmpty(serviceObjectEntity.getCustomerSize())) {
                customerTotalSize = Integer.parseInt(serviceObjectEntity.getCustomerSize());
            } else {
                if (serviceObjectEntity.getList() == null || serviceObjectEntity.getList().size() < 1) {
                    customerTotalSize = collectList.size();
                }
            }

            // For example, a total of 23 from pages of 20 and 3: after the second page the size is
            // 23, so the row at index 22 is marked last.
            if (collectList.size() == customerTotalSize) {
                if (customerTotalSize > 0) {
                    collectList.get(customerTotalSize - 1).setLastItem(true);
                }

            }

            Log.d("refreshListView", "REQUEST_COLLECT" + collectList.size() + "_allList.size()=" + allList.size());

        } else {
            isAllFirst = false;
            if (allPage == 1) {
                allList.clear();
            }

            // The fallback here reads the size before addAll, but it only applies when the page is
            // empty, so the result is the same as in the favourites branch.
            if (!TextUtils.isEmpty(serviceObjectEntity.getCustomerSize())) {
                allTotalSize = Integer.parseInt(serviceObjectEntity.getCustomerSize());
            } else {
                if (serviceObjectEntity.getList() == null || serviceObjectEntity.getList().size() < 1) {
                    allTotalSize = allList.size();
                }
            }

            allList.addAll(serviceObjectEntity.getList());

            if (allList.size() == allTotalSize) {
                if (allTotalSize > 0) {
                    allList.get(allTotalSize - 1).setLastItem(true);
                }
            }
            Log.d("refreshListView", "REQUEST_ALL" + allList.size() + "_collectList.size()=" + collectList.size());
        }

        updateView(type);
    }

    @Override
    public void refreshUserMsgNumber(MessageNumber response) {
    }

    /**
     * Only stores the groups; the tag view is built from them when the popup is first built or
     * when the pack-up button is pressed.
     */
    @Override
    public void getComeFromDictionarySuccess(ArrayList<ArrayList<DictionaryResult.ListBean>> tags) {
        disableLevelMinceTags = tags;
    }

    /**
     * Switches the header to favourites. A first or stale visit shows the loading dialog and
     * fetches page 1. Otherwise the cached list is shown without a request, after the all list's
     * pending refresh or load-more footer is closed.
     */
    private void showCollect() {
        isCollect = true;
        noDataTextView.setText("当前暂无收藏的服务对象\n可以在“所有”页面选择一名对象进行收藏");
        vCollect.setVisibility(View.VISIBLE);
        tvCollect.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));

        vAll.setVisibility(View.GONE);
        tvObjectAll.setTextColor(getResources().getColor(R.color.color_text_333333));

        // The isShowing check keeps a second show call off a dialog that is already up.
        if (isCollectFirst) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            getCollection();
        } else {
            srlAll.setVisibility(View.GONE);
            if (allPage == 1) {
                srlAll.finishRefresh();
            } else {
                srlAll.finishLoadMore();
            }

            if (collectList.size() > 0) {
                srlCollect.setVisibility(View.VISIBLE);
                ll_subheading.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                srlCollect.finishRefresh();
                srlCollect.setVisibility(View.GONE);
                ll_subheading.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches to the all tab. A first or stale visit fetches page 1; otherwise the cached rows
     * are shown.
     */
    private void showAllObject() {
        isCollect = false;
        noDataTextView.setText("当前没有服务对象的信息\n请联系管理人员检查您的组织区域是否正确");
        vCollect.setVisibility(View.GONE);
        tvCollect.setTextColor(getResources().getColor(R.color.color_text_333333));

        vAll.setVisibility(View.VISIBLE);
        srlCollect.setVisibility(View.GONE);
        srlAll.setVisibility(View.VISIBLE);
        tvObjectAll.setTextColor(getResources().getColor(R.color.MainColor_ffco2c));

        if (isAllFirst) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            getAllList();
        } else {
            srlCollect.setVisibility(View.GONE);
            if (allList.size() > 0) {
                srlAll.setVisibility(View.VISIBLE);
                ll_subheading.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                // With an empty cache, autoRefresh fires the refresh listener, which calls
                // getAllList, so the empty tab reloads itself.
                srlAll.autoRefresh();
                srlAll.setVisibility(View.GONE);
                ll_subheading.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 初始化过滤选择界面
     */
    private void initPopupWindow() {
        // The popup content is inflated once and kept in contentView. Every later opening reuses
        // it, and its tags start from the values in customerFilterParams at this time.
        contentView = LayoutInflater.from(ChoiceServiceObjecActivity.this).inflate(R.layout.pop_window_serviceobject_filter_plus, null);
        fltHideOptions = (FlowlayoutTags) contentView.findViewById(R.id.flt_1);

        //老人标识
        ArrayList<FlowlayoutTags.TagBean> list = new ArrayList<>();
        // The tag text serves as both label and key; showPopupWindow checks these tags again by
        // the same three strings, so both places must change together.
        list.add(new FlowlayoutTags.TagBean("不显示已服务过的对象",
                "不显示已服务过的对象", customerFilterParams.getHideHaveServe() == 1));
        list.add(new FlowlayoutTags.TagBean("不显示已预约过的对象",
                "不显示已预约过的对象", customerFilterParams.getHideHaveBook() == 1));
        list.add(new FlowlayoutTags.TagBean("不显示未绑定养老卡的对象",
                "不显示未绑定养老卡的对象", customerFilterParams.getHideBindCard() == 1));
        fltHideOptions.setTags(list);
        fltHideOptions.setOnTagChangeListener(new FlowlayoutTags.OnTagChangeListener() {
            @Override
            public void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.addObjectFilter(tagText);
            }

            @Override
            public void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.delObjectFilter(tagText);
            }
        });

        //残疾类别
        fltDisableCategory = (FlowlayoutTags) contentView.findViewById(R.id.flt_2);
        ArrayList<FlowlayoutTags.TagBean> list2 = new ArrayList<>();
        // The second argument is the code kept in the category set, and the display order does not
        // follow the code order.
        list2.add(new FlowlayoutTags.TagBean("智力", "disability_category_002", customerFilterParams.hasDisableCategoryParams("disability_category_002"))); // 02
        list2.add(new FlowlayoutTags.TagBean("肢体", "disability_category_001", customerFilterParams.hasDisableCategoryParams("disability_category_001"))); // 01
        list2.add(new FlowlayoutTags.TagBean("多重", "disability_category_003", customerFilterParams.hasDisableCategoryParams("disability_category_003"))); // 03
        list2.add(new FlowlayoutTags.TagBean("语言", "disability_category_004", customerFilterParams.hasDisableCategoryParams("disability_category_004"))); // 04
        list2.add(new FlowlayoutTags.TagBean("视力", "disability_category_005", customerFilterParams.hasDisableCategoryParams("disability_category_005"))); // 05
        list2.add(new FlowlayoutTags.TagBean("精神", "disability_category_006", customerFilterParams.hasDisableCategoryParams("disability_category_006"))); // 06
        list2.add(new FlowlayoutTags.TagBean("听力", "disability_category_007", customerFilterParams.hasDisableCategoryParams("disability_category_007"))); // 07

        fltDisableCategory.setTags(list2);
        fltDisableCategory.setOnTagChangeListener(new FlowlayoutTags.OnTagChangeListener() {
            @Override
            public void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.addDisableCategorySet(tag);
            }

            @Override
            public void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.removeDisableCategorySet(tag);
            }
        });

        //残疾等级
        fltDisableLevel = (FlowlayoutTags) contentView.findViewById(R.id.flt_3);
        ArrayList<FlowlayoutTags.TagBean> list3 = new ArrayList<>();
        list3.add(new FlowlayoutTags.TagBean("18-60岁一级", "disability_level_001", customerFilterParams.hasDisableLevelParams("disability_level_001"))); // 01
        list3.add(new FlowlayoutTags.TagBean("60岁一级，二级", "disability_level_002", customerFilterParams.hasDisableLevelParams("disability_level_002"))); // 02
        fltDisableLevel.setTags(list3);
        fltDisableLevel.setOnTagChangeListener(new FlowlayoutTags.OnTagChangeListener() {
            @Override
            public void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.addDisableLevelSet(tag);
            }

            @Override
            public void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.removeDisableLevelSet(tag);
            }
        });

        // This group starts empty; initDisableLevelMinceTags fills it, and its listeners key on
        // the tag text rather than the tag.
        fltDisableLevelMince = (FlowlayoutTags) contentView.findViewById(R.id.flt_4);
        fltDisableLevelMince.setOnTagChangeListener(new FlowlayoutTags.OnTagChangeListener() {
            @Override
            public void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.addDisableLevelMinceSet(tagText);
            }

            @Override
            public void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.removeDisableLevelMinceSet(tagText);
            }
        });

        // If the dictionary reply has not arrived yet, this leaves the group empty, as the comment
        // in initData explains.
        initDisableLevelMinceTags();

        startTimeTextView = (TextView) contentView.findViewById(R.id.start_time);
        startTimeTextView.setOnClickListener(v -> showTimeSelectDialog(startTimeTextView));
        endTimeTextView = (TextView) contentView.findViewById(R.id.end_time);
        endTimeTextView.setOnClickListener(v -> showTimeSelectDialog(endTimeTextView));

        // The dates come from saved preferences; on first build they match customerFilterParams,
        // which initCustomerFilterParams loaded from the same source.
        String timeSTR = SharePreferencesUtil.getFilterStartTime(this);
        if (!TextUtils.isEmpty(timeSTR)) {
            startTimeTextView.setText(timeSTR);
        }
        timeSTR = SharePreferencesUtil.getFilterEndTime(this);
        if (!TextUtils.isEmpty(timeSTR)) {
            endTimeTextView.setText(timeSTR);
        }

        // Toggling rebuilds fltDisableLevelMince, showing at most 3 tags when packed up and all
        // tags otherwise.
        packUp = contentView.findViewById(R.id.btn_pack_up);
        // Clearing the views before refilling stops the packed and unpacked tag sets from
        // stacking.
        packUp.setOnClickListener(v -> {
            isPackUp = !isPackUp;
            packUp.setText(isPackUp ? "展开" : "收起");
            packUp.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(isPackUp ? R.mipmap.icon_down : R.mipmap.icon_up), null);
            fltDisableLevelMince.removeAllViews();
            initDisableLevelMinceTags();
        });
        // Confirm validates the dates, applies them, reloads only the visible tab, saves every
        // filter value, closes the popup and updates the filter icon. The hidden tab keeps rows
        // fetched under the previous filter until it is next reloaded.
        contentView.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String start = startTimeTextView.getText().toString();
            String end = endTimeTextView.getText().toString();
            // A negative day difference means the start comes after the end, and nothing is
            // applied or saved.
            if (StringUtils.calDateDifferentDay(start, end) < 0) {
                showToast("开始日期不得高于结束日期");
                return;
            }
            customerFilterParams.setStartTime(start);
            customerFilterParams.setEndTime(end);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // getCollection and getAllList reset the page to 1, so the new filter replaces the
            // list instead of appending to it.
            if (isCollect) {
                getCollection();
            } else {
                getAllList();
            }

            // Saving happens after the request is sent; both use the same customerFilterParams
            // values.
            SharePreferencesUtil.setBindCardStatue(this, customerFilterParams.getHideBindCard());
            SharePreferencesUtil.setServeStaus(this, customerFilterParams.getHideHaveServe());
            SharePreferencesUtil.setBookStaus(this, customerFilterParams.getHideHaveBook());
            SharePreferencesUtil.setDisableLevels(this, customerFilterParams.getDisableLevelSet());
            SharePreferencesUtil.setDisableCategorys(this, customerFilterParams.getDisableCategorySet());
            SharePreferencesUtil.setDisableLevelMinces(this, customerFilterParams.getDisableLevelMinceSet());
            SharePreferencesUtil.setFilterEndTime(this, customerFilterParams.getEndTime());
            SharePreferencesUtil.setFilterStartTime(this, customerFilterParams.getStartTime());

            popupWindow.dismiss();
            switchImgSecond();

            isFilterParamsNeedBackUp = false;
        });
        // Clear unchecks every tag, empties the dates and resets the shared parameters, but sends
        // no request and saves nothing.
        contentView.findViewById(R.id.btn_clear).setOnClickListener(v -> {
            fltHideOptions.setTagsUncheckedColorAnimal(false);
            fltDisableCategory.setTagsUncheckedColorAnimal(false);
            fltDisableLevel.setTagsUncheckedColorAnimal(false);
            fltDisableLevelMince.setTagsUncheckedColorAnimal(false);

            startTimeTextView.setText("");
            endTimeTextView.setText("");
            // Setting the flag means that if the popup is closed without confirming, the next
            // opening reloads the saved filter, undoing this clear.
            customerFilterParams.clear();
            isFilterParamsNeedBackUp = true;
        });
    }

    /**
     * Flattens the dictionary groups into one tag list and passes each tag's 1-based group number
     * as the third argument. For example, groups of 2 and 4 keys packed up give the two keys of
     * group 1 and the first key of group 2; unpacked they give all six.
     */
    private void initDisableLevelMinceTags() {
        if (disableLevelMinceTags != null) {
            ArrayList<FlowlayoutTags.TagBean> filterList = new ArrayList<>();
            for (int i = 0; i < disableLevelMinceTags.size(); i++) {
                // The limit is checked in both loops, so the outer loop also stops once three tags
                // are collected.
                if (isPackUp && filterList.size() == 3) break;
                ArrayList<DictionaryResult.ListBean> listBeans = disableLevelMinceTags.get(i);
                for (DictionaryResult.ListBean listBean : listBeans) {
                    if (isPackUp && filterList.size() == 3) break;
                    filterList.add(
                            new FlowlayoutTags.TagBean(
                                    listBean.getKey(), listBean.getKey(), i + 1, customerFilterParams.hasDisableLevelMinceParams(listBean.getKey())));
                }
            }
            fltDisableLevelMince.setTags(filterList);
        }
    }

    /**
     * Branches on dataPicker: if it exists, it writes the picked date into the text view as
     * year-month-day. Otherwise a PickerDialog is built with the current text and the target view,
     * limited from 2010 to the current year with future dates off.
     */
    private void showTimeSelectDialog(TextView dateTextView) {
        if (dataPicker != null) {
            dataPicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> dateTextView.setText(year + "-" + month + "-" + day));
            dataPicker.show();
        } else {
            // The dialog gets the text view itself and its current text, which it uses as the
            // starting value.
            PickerDialog dialog = new PickerDialog(this, dateTextView.getText().toString(), true, dateTextView);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(new Date().getTime());
            dialog.setBeginYearAndEndYear(2010, cal.get(Calendar.YEAR));
            dialog.setCanSetFutureTime(false);
            dialog.show();

            WindowManager.LayoutParams wmParams = dialog.getWindow().getAttributes();
            wmParams.dimAmount = .3f;
            dialog.getWindow().setAttributes(wmParams);
        }
    }

    /**
     * Builds one standalone tag row with the same sub-level listeners and inserts it in front of
     * the last two children of ll, so ll must already hold at least two children.
     */
    private void addFlowlayoutTags(LinearLayout ll, ArrayList<FlowlayoutTags.TagBean> tags) {
        FlowlayoutTags flt = (FlowlayoutTags) LayoutInflater.from(this).inflate(R.layout.flow_tags_layout, null);
        flt.setTags(tags);
        flt.setRowNum(tags.size());
        flt.setOnTagChangeListener(new FlowlayoutTags.OnTagChangeListener() {
            @Override
            public void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.addDisableLevelMinceSet(tagText);
            }

            @Override
            public void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
                customerFilterParams.removeDisableLevelMinceSet(tagText);
            }
        });
        ll.addView(flt, ll.getChildCount() - 2);
        ll.requestLayout();
    }

    /**
     * The first call builds the content. Later calls with the flag set reload the saved filter and
     * re-check the tags and dates to match it, so edits left unconfirmed are discarded. Until this
     * reload happens, those edits stay in customerFilterParams and go out with any request made in
     * between.
     */
    private void showPopupWindow() {
        if (contentView == null) {
            initPopupWindow();
        } else if (isFilterParamsNeedBackUp) {
            initCustomerFilterParams();
            fltHideOptions.setCheckedTag("不显示已服务过的对象", customerFilterParams.getHideHaveServe() == 1);
            fltHideOptions.setCheckedTag("不显示已预约过的对象", customerFilterParams.getHideHaveBook() == 1);
            fltHideOptions.setCheckedTag("不显示未绑定养老卡的对象", customerFilterParams.getHideBindCard() == 1);
            fltDisableCategory.setCheckedTag(customerFilterParams.getDisableCategorySet());
            fltDisableLevel.setCheckedTag(customerFilterParams.getDisableLevelSet());
            fltDisableLevelMince.setCheckedTag(customerFilterParams.getDisableLevelMinceSet());

            startTimeTextView.setText(customerFilterParams.getStartTime());
            endTimeTextView.setText(customerFilterParams.getEndTime());
        }
        // A new PopupWindow wraps the same contentView on every opening; it is as wide as the
        // display and 75dp shorter than it.
        popupWindow = new PopupWindow(
                contentView,
                getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight() - MaDensityUtils.dp2px(this, 75),
                true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            isFilterParamsNeedBackUp = true;
        });

        //设置背景半透明
        popupWindow.showAsDropDown(tvTitleName, MaDensityUtils.dp2px(this, 600), MaDensityUtils.dp2px(this, 10));
        // The activity window is dimmed to half alpha while the popup is open; the dismiss
        // listener sets it back to full.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Resetting the page, the total and the no-more footer lets load more work again after a new
     * filter or a pull-to-refresh.
     */
    private void getCollection() {
        collectPage = 1;
        customerTotalSize = 0;
        // Without resetNoMoreData the footer would keep refusing load more after an earlier list
        // was complete.
        srlCollect.resetNoMoreData();
        Log.d("getAllList", "customerFilterParams:" + customerFilterParams);
        mPresenter.postCollectList(collectPage, customerFilterParams);
    }

    private void getAllList() {
        allPage = 1;
        allTotalSize = 0;
        srlAll.resetNoMoreData();
        Log.d("getAllList", "customerFilterParams:" + customerFilterParams);
        mPresenter.postAllList(allPage, customerFilterParams);
    }

    /**
     * Returns early while finishing, so views are not touched after finish. The active tab's list
     * decides between its refresh layout and the no-data view. Only the adapter matching from is
     * notified, with 0 standing for the favourites adapter.
     */
    public void updateView(int from) {
        if (isFinishing()) {
            return;
        }

        if (isCollect && collectList != null && collectList.size() > 0) {
            srlCollect.setVisibility(View.VISIBLE);
            srlAll.setVisibility(View.GONE);
            ll_subheading.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else if (!isCollect && allList != null && allList.size() > 0) {
            srlCollect.setVisibility(View.GONE);
            srlAll.setVisibility(View.VISIBLE);
            ll_subheading.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            srlCollect.setVisibility(View.GONE);
            srlAll.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            ll_subheading.setVisibility(View.GONE);
        }

        // The other tab's adapter is left alone; its list did not change in this call.
        if (from == 0) {
            collecteObjectAdapter.notifyDataSetChanged();
        } else {
            allObjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(ServiceObjectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * autoRefresh fires the tab's refresh listener, which fetches page 1 with the current filter.
     */
    public void refresh() {
        if (isCollect) {
            srlCollect.autoRefresh();
        } else {
            srlAll.autoRefresh();
        }
    }

    /**
     * Flips the expanded flag of the tapped row in the active tab's list and redraws that list.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (isCollect) {
            if (collectList.get(position).isAll()) {
                collectList.get(position).setAll(false);
            } else {
                collectList.get(position).setAll(true);
            }
            collecteObjectAdapter.notifyDataSetChanged();
        } else {
            if (allList.get(position).isAll()) {
                allList.get(position).setAll(false);
            } else {
                allList.get(position).setAll(true);
            }

            allObjectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * position comes from the view tag, which must be an Integer index into mDatas, the adapter's
     * own list.
     */
    @Override
    public void itemClick(View v, List<ServiceObjectEntity.ObjectEntity> mDatas) {
        position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_call_phone:
                // The phone field may hold several numbers separated by commas; one number gets a
                // confirm dialog, and more than one get a choice list.
                String[] phoneNos = mDatas.get(position).getMobilePhone().split(",");
                if (phoneNos.length == 1) {
                    String firstStr = getString(R.string.sure_you_want_to_make_a_call);
                    String phoneNo = Utils.getHideMobilePhone(mDatas.get(position).getMobilePhone());
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(phoneNo);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.MainColor_ffco2c));
                    stringBuilder.setSpan(foregroundColorSpan, 0, phoneNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    new AlertDialog(this).builder(false, false, Utils.dip2px(this, 228), 4f).setTitle(getString(R.string.mark_call)).setNegativeButton().setPositiveButton(getString(R.string.sure_tip), view -> {
                        requestPermissions(() -> mPresenter.callPhone(phoneNos[0]), new String[]{Manifest.permission.CALL_PHONE});
                    }).setSingleChoiceItems(new CharSequence[]{firstStr.subSequence(0, firstStr.length()), stringBuilder}, null).show();
                } else {
                    // The list shows masked numbers, but the tap index i picks from the unmasked
                    // array, so both arrays must stay in the same order.
                    new AlertDialog(this).builder(false, Utils.dip2px(this, 228), 4.5f).setTitle(getString(R.string.select_phone_number)).setButtonGone().setSingleChoiceItems(Utils.getHideMobilePhoneArray(mDatas.get(position).getMobilePhone().split(",")), R.layout.item_dialog_list, new int[]{R.id.tv_text}, (dialogInterface, i) -> {
                        // The call is placed only through requestPermissions with CALL_PHONE, so
                        // it waits on that permission.
                        String phoneNo1 = phoneNos[i];
                        requestPermissions(() -> mPresenter.callPhone(phoneNo1), new String[]{Manifest.permission.CALL_PHONE});
                    }).show();
                }
                break;
            case R.id.tv_details:
                Intent intent = new Intent(this, ServerObjectDetailsActivity.class);
                intent.putExtra("extras:serivce_object_entiy", mDatas.get(position));
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_order:
                // In add-customer mode the order button returns the row as the result and closes,
                // skipping the project check below.
                if ("extras:add_customer".equals(getIntent().getStringExtra("extra:string_key"))) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("extras:service_object ", mDatas.get(position));
                    setResult(RESULT_OK, intent2);
                    finish();
                    return;
                }

                // Orders can only be created when the user is on a single project; otherwise a
                // message is shown and nothing opens.
                if (!BaseApplication.userinfo.isSingleProject()) {
                    showToast(R.string.error_single_project);
                    return;
                }

                ActivityUtils.overlay(this, CreateServiceOrderActivity.class, mDatas.get(position));
                break;
            case R.id.tv_select_subscribe:
                // Each booking entry is formatted into one string and split on the regex \| into
                // three columns of the table layout.
                new AlertDialog(this).builder(true, Utils.dip2px(this, 303), 5f).setTitle(getString(R.string.booking_order)).setButtonGone().setSingleChoiceItems(mDatas.get(position).bookListToStringArray("MM月dd日|HH:mm", "| 服务人员："), "\\|", R.layout.item_dialog_table, new int[]{R.id.first_item, R.id.second_item, R.id.third_item}, null).show();
                break;
            default:
                break;
        }
    }

    /**
     * The flag passed in is the row's current state, so a row that is already a favourite gets a
     * cancel request, and any other row gets a collect request.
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
     * Handles request code 4 from both search and details. RESULT_OK passes the same result up and
     * closes this screen, so a selection made there returns through here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            } else if (resultCode == 99696) {
                isCollectFirst = true;
                if (isCollect) {
                    showCollect();
                }
            }
        }
    }
}
