/*
 * Defines the calls between the address editing screen and its presenter. The presenter looks up
 * regions and adds, edits or deletes service addresses. The view gets region lists, success
 * messages, prompts and errors back through these callbacks.
 */
package com.telvafen.servicestaff.order.presenter;

import android.widget.TextView;

import com.telvafen.servicestaff.base.BasePresenter;
import com.telvafen.servicestaff.base.BaseView;
import com.telvafen.servicestaff.bean.Region;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;

import java.util.List;

public interface EditAddressContract {

     interface View extends BaseView<Presenter> {
          /**
           * flag and tv come back exactly as passed to getAreaList, letting the view tell which
           * field the regions belong to.
           */
          void getRegionSuccess(List<Region.Item> regionList, String flag, TextView tv);

          void setSuccess(String message);

          void delAddressSuccess(String message);

          @Override
          void displayPrompt(String msg);

          @Override
          void showErrorToast(Exception e);

     }

     interface Presenter extends BasePresenter {

          void getAreaList(String regionCode, final String flag, final TextView tv);

          void postAddSuccess(ServiceAddressEntity.AddressEntity addressEntity,String customerid);

          void postEditSuccess(ServiceAddressEntity.AddressEntity addressEntity, String  addressid);

          void deleteAddress(String id);//删除地址
     }
}
