/*
 * Lists a customer's service addresses and returns the one the user picks to the calling activity.
 * The customer id comes from the launch intent, initView creates the presenter with this view, and
 * onResume asks the presenter to load addresses for that id. Results arrive in refreshListView,
 * which refills the list the adapter was built on. Row clicks come back through itemClick and
 * either finish with the chosen address as the result or open EditServiceAddressActivity. One
 * Intent field carries the result extras on both paths.
 */
package com.telvafen.servicestaff.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;
import com.telvafen.servicestaff.bean.ServiceAddressEntity.AddressEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.adapter.ServiceAddressAdapter;
import com.telvafen.servicestaff.order.presenter.ServiceAddressContract;
import com.telvafen.servicestaff.order.presenter.ServiceAddressPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.widgets.decoration.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressActivity extends BaseActivity implements ServiceAddressContract.View, ServiceAddressAdapter.AddressItemOnclickListener {

    @BindView(R.id.rl_address)
    RecyclerView rlAddress;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place; the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<AddressEntity> list = new ArrayList<>();
    ServiceAddressAdapter adapter;
    ServiceAddressContract.Presenter mPresenter;
    private String customerId;
    /**
     * Shared result intent: refreshListView and itemClick both put the address extra on this
     * object before calling setResult or startActivity.
     */
    Intent intent = new Intent();
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            customerId = ActivityUtils.getStringExtra(this);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_service_address;
    }

    @Override
    public void initView() {
        initRecyclerView();
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        // Built with the app token and this view; mPresenter is filled only through setPresenter,
        // and onResume depends on it being set by then.
        new ServiceAddressPresenter(BaseApplication.token, this);
    }

    @Override
    public int setTitleResource() {
        return R.string.service_choice_address;
    }

    @Override
    public void initData() {
    }

    public static int ADDRESS_INTOSTATE = 1;

    private void initRecyclerView() {
        adapter = new ServiceAddressAdapter(this,list);
        rlAddress.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlAddress.setLayoutManager(layoutManager);
        MyDecoration decoration = new MyDecoration(this, LinearLayoutManager.VERTICAL);
        rlAddress.addItemDecoration(decoration);

        adapter.setAddressItemOnClickListener(this);
    }

    @Override
    public void showErrorToast(Exception e) {
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(String what) {
        showToast(what);
    }

    @Override
    public void refreshListView(ServiceAddressEntity addressEntity) {
        list.clear();
        // A previously chosen address may arrive in the launch intent under the same key that is
        // used for the result.
        AddressEntity selelctAddress = (AddressEntity) getIntent().getSerializableExtra("extras:address_entity");
        // True while a passed-in address has not yet been matched. Example: the caller passes id 7
        // and the list holds ids 3 and 7, so on reaching 7 the result becomes RESULT_OK with that
        // entity and the flag turns false; if the list holds only 3 and 5, the flag stays true.
        boolean isNotHaveDefault = selelctAddress!=null;
        if (!addressEntity.getList().isEmpty()){
            for (AddressEntity address : addressEntity.getList()) {
                list.add(address);
                //这里是为了默认选中对应的地址
                if (isNotHaveDefault && selelctAddress != null&&selelctAddress.getId()==address.getId()){
                    intent.putExtra("extras:address_entity",address);
                    Log.d("ServiceAddressActivity","getAddress="+address.getAddress());
                    setResult(RESULT_OK,intent);
                    isNotHaveDefault = false;
                }
            }
        }
        // True here only when an address was passed in and none in this load matched; with no
        // address passed in, no result is set.
        if (isNotHaveDefault) {
            setResult(43210);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ServiceAddressContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Only tv_create_address acts, opening the editor with just the customer id and no address
     * entity; any other id falls to the empty default.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            default:
                break;
            case R.id.tv_create_address:
                intent.setClass(this, EditServiceAddressActivity.class);
                intent.putExtra("extras:client_id",customerId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void itemClick(View view, List<AddressEntity> list, int position) {
        switch (view.getId()){
            case R.id.tv_address_choice:
                new StringBuffer();
                // The chosen row's entity becomes the result extra, and the screen closes at once,
                // returning RESULT_OK to the caller.
                intent.putExtra("extras:address_entity",list.get(position));
                setResult(RESULT_OK,intent);
                finish();
                break;

            case R.id.tv_address_updata:
                // Reuses the shared intent, so the address extra set earlier is overwritten with
                // this row's entity, and the customer id is added for the editor.
                intent.setClass(this, EditServiceAddressActivity.class);
                intent.putExtra("extras:address_entity",list.get(position));
                intent.putExtra("extras:client_id",customerId);
                startActivity(intent);
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the editor appear on return; this also
        // reruns the default-selection and result logic in refreshListView.
        mPresenter.postServiceAddress(customerId);
    }

}
