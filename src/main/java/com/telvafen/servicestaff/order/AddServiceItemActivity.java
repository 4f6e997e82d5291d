/*
 * Lets staff pick a service item to add to an order, paid by money or, when an hours subsidy id is
 * present, by subsidy hours. initView builds the presenter and both lists, and mPresenter is
 * filled through setPresenter; initData then requests categories. getCategorySuccess draws the
 * category strip and asks for the first category's services, and getSerceListSuccess or itemClick
 * shows the chosen service's option list or its single detail panel. Choosing an option or the
 * panel posts the choice through the presenter, in hours mode only after checkBalance accepts it
 * against SubsidyBalance, which createWorkingHoursOrder keeps current.
 */
package com.telvafen.servicestaff.order;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ServeCategoryEntity;
import com.telvafen.servicestaff.bean.ServeListEntity;
import com.telvafen.servicestaff.bean.SubsidyResult;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.adapter.ServeListAdapter;
import com.telvafen.servicestaff.order.adapter.ServeOptionsAdapter;
import com.telvafen.servicestaff.order.presenter.ServiceItemContract;
import com.telvafen.servicestaff.order.presenter.ServiceItemPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.HtmlImageGetterMaster;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.utils.Utils;
import com.telvafen.servicestaff.widgets.CircleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the presenter's view and as the click listener for category views, service rows and
 * option rows.
 */
public class AddServiceItemActivity extends BaseActivity
                            implements ServiceItemContract.View, View.OnClickListener
                            , ServeListAdapter.AddressItemOnclickListener,
                            ServeOptionsAdapter.ServeItemOnclickListener {
    /**
     * Package-private so AddServiceItemActivity_ViewBinding can assign these views and set them
     * back to null on unbind.
     */
    LinearLayout llCategory;
    HorizontalScrollView hsvCategory;
    RecyclerView rlService;
    View llServiceObjItem;
    View noData;
    LinearLayout workingHoursTips;
    TextView workingHours;
    RecyclerView rlServiceOptions;
    TextView tvOptionsName;
    TextView tvOptionsContent;
    TextView tvOptionsPrice;
    TextView tvOptionsChoice;
    ScrollView llOptionsScrollView;
    LinearLayout llOptions;

    /**
     * These three lists are cleared and refilled with addAll, never replaced, before their adapter
     * is notified.
     */
    List<ServeCategoryEntity.ListBean> list_category = new ArrayList<>();
    List<ServeListEntity.ListBean> mList = new ArrayList<>();
    List<ServeListEntity.ListBean.OptionsBean> mList_options = new ArrayList<>();
    ServeListAdapter adapter;
    ServeOptionsAdapter mAdapter;
    ServiceItemContract.Presenter mPresenter;
    //订单编号
    String orderNumber;
    //服务项目id
    String serveId;
    /**
     * customerId defaults to -1 when the extra is absent; it is sent with serviceTime when the
     * hour balance is re-checked.
     */
    private int customerId;
    private String serviceTime;
    /**
     * hoursSubsidyId defaults to 0. Any value of 0 or below selects money mode, and a positive
     * value selects hours mode throughout the class.
     */
    private int hoursSubsidyId;
    /**
     * Integer.MIN_VALUE marks "no hour balance". checkBalance lets it (and -1) pass with any hour
     * count, and onActivityResult asks for the balance again only when it is 0 or more.
     */
    float SubsidyBalance = Integer.MIN_VALUE;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            Intent i = getIntent();
            orderNumber = ActivityUtils.getStringExtra(i);
            serviceTime = i.getStringExtra("extras:start_service_time");
            customerId = i.getIntExtra("extras:extras_customer_id",-1);
            hoursSubsidyId = i.getIntExtra("extras:extras_hours_subsidy_id",0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_item;
    }

    @Override
    public void initView() {
        // The presenter gets the current global token and this view; mPresenter is assigned only
        // in setPresenter.
        new ServiceItemPresenter(BaseApplication.token,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager optionsLayoutManager = new LinearLayoutManager(this);
        optionsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rlService.setLayoutManager(layoutManager);
        rlServiceOptions.setLayoutManager(optionsLayoutManager);

        adapter = new ServeListAdapter(this,mList);
        rlService.setAdapter(adapter);

        String hoursStr = getIntent().getStringExtra("extras:extras_working_hours");
        // With hoursSubsidyId 0 the balance stays at the no-balance marker; a malformed number
        // also leaves the marker in place.
        try{
            SubsidyBalance = hoursSubsidyId==0 ? Integer.MIN_VALUE :Float.parseFloat(hoursStr);
        }catch (NumberFormatException e){}

        //服务项目信息
        if (hoursSubsidyId<=0){
            workingHoursTips.setVisibility(View.GONE);
            mAdapter = new ServeOptionsAdapter(this, mList_options,false);
        }else {
            workingHoursTips.setVisibility(View.VISIBLE);
            // "#0.#" keeps at most one decimal, e.g. 2.5 shows "2.5", 3.0 shows "3" and 2.56 shows
            // "2.6".
            DecimalFormat f = new DecimalFormat("#0.#");
            workingHours.setText(f.format(SubsidyBalance));
            mAdapter = new ServeOptionsAdapter(this, mList_options,true);
        }

        rlServiceOptions.setAdapter(mAdapter);

        mAdapter.setItemOnClickListener(this);
        adapter.setListItemOnClickListener(this);
        setTitleName("添加服务项目"+ MaStringUtil.formatInteger(ActivityUtils.getIntegerExtra(this)));
    }

    @Override
    public void initData() {
        // Starts the load chain, which continues in getCategorySuccess and then
        // getSerceListSuccess.
        mPresenter.postServeCategory();
        setTvRightName(R.string.customize);
        setTvRightColor(getResources().getColor(R.color.white));
        setCivLeftImage(R.mipmap.bth_fanhui_list);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this,e);
    }

    @Override
    public void displayPrompt(String msg) {
        showToast(msg);
    }

    @Override
    public void getCategorySuccess(ServeCategoryEntity response) {
        list_category.clear();
        list_category.addAll(response.getList());
        updataCategoryView(response.getList().get(0).getId());
    }

    @Override
    public void ShowNoDataView() {
        hsvCategory.setVisibility(View.GONE);
        llServiceObjItem.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        hsvCategory.setVisibility(View.VISIBLE);
        llServiceObjItem.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    @Override
    public void createWorkingHoursOrder(int status, String workingHours, String workingName, long hoursSubsidyId) {
        if (status == SubsidyResult.BALANCE_NOT_ENOUGH){
            SubsidyBalance = 0;
            this.workingHours.setText("0");
        }else if(status == SubsidyResult.NO_SUBSIDY){
            SubsidyBalance = Integer.MIN_VALUE;
        }else {
            try{
                SubsidyBalance = Float.parseFloat(workingHours + "");
                DecimalFormat f = new DecimalFormat("#0.#");
                this.workingHours.setText(f.format(SubsidyBalance));
            }catch (NumberFormatException e){}
        }
    }

    @Override
    public void getSerceListSuccess(ServeListEntity response) {
        mList.clear();
        mList.addAll(response.getList());
        adapter.setSelectItem(0);
        adapter.notifyDataSetChanged();

        if (mList.size()>0 && mList.get(0).getOptions() != null){

            rlServiceOptions.setVisibility(View.VISIBLE);
            llOptionsScrollView.setVisibility(View.GONE);
            mList_options.clear();
            mList_options.addAll(mList.get(0).getOptions());

        }else {
            if (mList !=null && mList.size()>0){
                setOptions(mList.get(0));
                llOptionsScrollView.setVisibility(View.VISIBLE);
            }else {
                llOptionsScrollView.setVisibility(View.GONE);
            }
            rlServiceOptions.setVisibility(View.GONE);
        }
        if (mList!=null && mList.size()>0){
            serveId = mList.get(0).getId() + "";
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveItemSuccess() {
        finish();
    }

    private void updataCategoryView(int choiceId) {
        //服务项目类别信息
        llCategory.removeAllViews();
        for (int i =0 ; i<list_category.size() ; i++){
            LinearLayout categoryView = (LinearLayout) LayoutInflater
                    .from(this).inflate(R.layout.item_serve_category,null);
            CircleView cv_name = (CircleView) categoryView.findViewById(R.id.tv_category_name);
            TextView tv_head_short_name = (TextView) categoryView.findViewById(R.id.tv_category_name);

            if (list_category.get(i).getId() == choiceId){
                cv_name.setBackground(getResources().getDrawable(R.drawable.shape_serve_category_stoke));
                tv_head_short_name.setTextColor(getResources().getColor(R.color.white));
                mPresenter.postServeList(choiceId+"");
            }else {
                cv_name.setBackground(getResources().getDrawable(R.drawable.shape_serve_category_stoke2));
                tv_head_short_name.setTextColor(getResources().getColor(R.color.color_service_999999));
            }
            // Breaks long names onto two lines. Four or five characters get the break after the
            // second, e.g. "ABCDE" becomes "AB\nCDE". Six or more get it after the third, e.g.
            // "ABCDEF" becomes "ABC\nDEF". Shorter names stay as they are.
            StringBuffer sbf = new StringBuffer(list_category.get(i).getName());
            if (sbf.length() == 4 || sbf.length() == 5){
                sbf.insert(2,"\n");
            }else if (sbf.length() > 5){
                sbf.insert(3,"\n");
            }
            tv_head_short_name.setText(sbf.toString());

            // The view id doubles as the category id, which onClick passes back into this method.
            categoryView.setId(list_category.get(i).getId());
            categoryView.setOnClickListener(this);
            llCategory.addView(categoryView);
        }
    }

    @Override
    public void setPresenter(ServiceItemContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        updataCategoryView(id);
    }

    @Override
    public void itemClick(View v,List<ServeListEntity.ListBean> mDatas, int postion) {
        adapter.setSelectItem(postion);
        adapter.notifyDataSetChanged();

        if (mList.size()>0 && mList.get(postion).getOptions() != null){
            rlServiceOptions.setVisibility(View.VISIBLE);
            llOptionsScrollView.setVisibility(View.GONE);
            mList_options.clear();
            mList_options.addAll(mList.get(postion).getOptions());
        }else {
            if (mList !=null && mList.size()>0){
                setOptions(mList.get(postion));
                llOptionsScrollView.setVisibility(View.VISIBLE);
            }else {
                llOptionsScrollView.setVisibility(View.GONE);
            }
            rlServiceOptions.setVisibility(View.GONE);
            setOptions(mList.get(postion));
        }
        if (mList!=null && mList.size()>0){
            serveId = mList.get(postion).getId() + "";
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Renders the service's HTML content with a placeholder image; when the image getter reports
     * success, the callback calls setOptions again to re-render the text.
     */
    public void setOptions(final ServeListEntity.ListBean entity){
        tvOptionsName.setText(entity.getName());
        HtmlImageGetterMaster imageGetter = new HtmlImageGetterMaster(null,
                getResources().getDrawable(R.mipmap.spinner_white_30), isSuccess -> {
            if (isSuccess){
                setOptions(entity);
            }
        });
        tvOptionsContent.
                setText(Html.fromHtml(Utils.noNullString(entity.getContent()," "),
                        imageGetter, null));

        // The visible text is either the price or an hours label followed by the hours. The hint
        // always holds the center price, which onClickView reads back in money mode.
        tvOptionsPrice.setText(hoursSubsidyId<=0 ? "¥"+entity.getCenterPrice():
                "工时："+entity.getHoursSubsidy());
        tvOptionsPrice.setHint(entity.getCenterPrice());
    }

    /**
     * A LinkedHashMap keeps the keys in insertion order. A null token becomes "", but a null
     * orderNumber or serveId becomes the text "null" through concatenation. Count and minutes are
     * always sent empty.
     */
    private LinkedHashMap<String,String> getPostParams(String optionId){
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("token", BaseApplication.token != null ? BaseApplication.token : "");
        map.put("orderNumber", orderNumber + "");
        map.put("serveId", serveId + "");
        map.put("serveOptionId", optionId);
        map.put("serveCount", "");
        map.put("serveMinute", "");
        return map;
    }

    /**
     * Money mode adds the price under "money"; hours mode uses the one-argument form and passes
     * the hours separately.
     */
    private LinkedHashMap<String,String> getPostParams(String optionId,String price){
        LinkedHashMap<String,String> map = getPostParams(optionId);
        map.put("money", price);
        return map;
    }

    @Override
    public void OnItemClick(View v, List<ServeListEntity.ListBean.OptionsBean> mDatas, int postion) {
        ServeListEntity.ListBean.OptionsBean  bean = mList_options.get(postion);
        if (hoursSubsidyId <=0){
            mPresenter.postChoiceServe(getPostParams(bean.getId() + "", bean.getCenterPrice() + ""));
        }else if (checkBalance(bean.getHoursSubsidy())){
            mPresenter.postChoiceHoursSubsidyServe(hoursSubsidyId + "", bean.getHoursSubsidy(),
                    getPostParams(bean.getId()+""));
        }
    }

    public void onClickView(View view) {
        switch (view.getId()){
            case R.id.tv_right://定制服务组合
                // Opens the custom-service editor with the current balance and subsidy id. Its
                // result is handled in onActivityResult under request code 10016.
                Intent intent = new Intent(this,EditOrderItemActivity.class);
                intent.putExtra("extras:edit_ordernimber",orderNumber);
                intent.putExtra("order_title_name", "VALUE");
                intent.putExtra("extras:extras_working_hours",SubsidyBalance);
                intent.putExtra("extras:extras_hours_subsidy_id",hoursSubsidyId);
                startActivityForResult(intent,10016);
                break;
            case R.id.tv_options_choice://选择当前自定义服务项目
                // Removes the hours label that setOptions put in front, e.g. the label followed by
                // "2.5" becomes "2.5". In money mode the text still holds the price, which is why
                // the hint is used there instead.
                String hours = tvOptionsPrice.getText().toString().replace("工时："
                        ,"");
                if (hoursSubsidyId <= 0){
                    // An empty option id marks a choice of the service itself rather than one of
                    // its options.
                    mPresenter.postChoiceServe(getPostParams("",tvOptionsPrice.getHint().toString()));
                }else if (checkBalance(hours)){
                    mPresenter.postChoiceHoursSubsidyServe(hoursSubsidyId + "",
                            hours,
                            getPostParams(""));
                }
                break;
            case R.id.tv_left:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(getClass().getName(),"requestCode = "+requestCode+"resultCode="+resultCode);
        // A successful return from the editor closes this screen as well.
        if (requestCode == 10016
                && resultCode == RESULT_OK){
            finish();
        }
        // Runs for every request code and even after finish(), whenever a real balance (0 or more)
        // is held.
        if (SubsidyBalance >=0){
            mPresenter.checkHoursSubsidy(customerId+"",serviceTime);
        }
    }

    /**
     * Returns true to allow the choice. Empty or non-numeric hours are allowed. A balance of
     * exactly -1 or the no-balance marker always passes. Otherwise the balance must be at least
     * the hours, e.g. 3 covers 2.5 but 2 does not. On failure a dialog is shown and nothing is
     * posted.
     */
    private boolean checkBalance(String hoursStr){
        if (TextUtils.isEmpty(hoursStr)){return true;}
        float hours;
        try {
            hours = Float.parseFloat(hoursStr);
        }catch (NumberFormatException e){
            return true;
        }
        if (SubsidyBalance == -1 || SubsidyBalance == Integer.MIN_VALUE || SubsidyBalance >=hours){
            return true;
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("老人当前余额不足，无法选择该服务项目")
                    .setPositiveButton("确定",null)
                    .show();
            return false;
        }
    }

}
