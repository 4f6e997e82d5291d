/*
 * Lets the user add a new service address or edit an existing one by choosing province, city and
 * district, then street and community, from region lists the presenter fetches, and by typing a
 * village and a detailed address. Each region tap asks the presenter for a list; getRegionSuccess
 * opens a single-choice dialog whose picks update the paired name and code fields. For province
 * and city, a pick also requests the next level into the same area view. The count field records
 * which level that dialog is filling, so picks must follow the order the click handler starts.
 * Save builds an address entity from the fields and posts it as an edit when an address was passed
 * in, otherwise as an add for the customer id.
 */
package com.telvafen.servicestaff.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.app.ViewHolder;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.base.CommonAdapter;
import com.telvafen.servicestaff.bean.Region;
import com.telvafen.servicestaff.bean.ServiceAddressEntity;
import com.telvafen.servicestaff.http.RequestError;
import com.telvafen.servicestaff.order.presenter.EditAddressContract;
import com.telvafen.servicestaff.order.presenter.EditAddressPresenter;
import com.telvafen.servicestaff.utils.MaStringUtil;
import com.telvafen.servicestaff.widgets.EditTextWithDel;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class EditServiceAddressActivity extends BaseActivity implements EditAddressContract.View {

    @BindView(R.id.edt_district)
    EditTextWithDel edtDistrict;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.et_address)
    EditTextWithDel etAddress;
    @BindView(R.id.del_address)
    Button delAddBtn;

    //选择地址
    private final int PROVINCE = 0x000;
    private final int CITY = 0x001;
    private final int AREA = 0x002;
    /**
     * Null means add mode; this decides the title, whether the delete button shows, and which
     * presenter call save uses.
     */
    ServiceAddressEntity.AddressEntity addressEntity;//当前地址实体
    EditAddressContract.Presenter mPresenter;
    /**
     * Each name is kept with its code; the code of one level is the parent code passed to
     * getAreaList for the next level, e.g. streetCode for the community list.
     */
    private String provinceCode;
    private String province = "";//省
    private String cityCode;
    private String city = "";//市
    private String areaCode;
    private String area = "";//区
    private String streetCode;
    private String street = "";//街道
    private String communityCode;
    private String community = "";//社区
    //当前选择的地址层级：0省 1市 2区 3街道 4社区
    int count = -1;
    String customerId;//客户id

    /**
     * Attached only to the detail field, so typing there re-checks whether area, street, community
     * and detail text are all non-empty; save is enabled and white only then, otherwise disabled
     * and dimmed to color_white_50.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!tvArea.getText().toString().isEmpty() && !tvStreet.getText().toString().isEmpty() && !tvCommunity.getText().toString().isEmpty() && !etAddress.getText().toString().isEmpty()) {
                setTvRightColor(getResources().getColor(R.color.white));
                getTvRight().setEnabled(true);
            } else {
                setTvRightColor(getResources().getColor(R.color.color_white_50));
                getTvRight().setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            addressEntity = (ServiceAddressEntity.AddressEntity) getIntent().getSerializableExtra("extras:address_entity");
            customerId = getIntent().getStringExtra("extras:client_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initView() {
        // The instance is not stored here; mPresenter is only assigned in setPresenter, so every
        // click handler below depends on that call having happened.
        new EditAddressPresenter(BaseApplication.token, this);
        if (addressEntity == null) {
            delAddBtn.setVisibility(View.INVISIBLE);
        }
        firstView();
    }

    @Override
    public void initData() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTvRightName(R.string.save);
        upDataView();
    }


    /**
     * In edit mode, copies every name and code from the passed entity and fills the views, with
     * the area view showing the three-argument stringsIsEmpty result for province, city and
     * district. It then sets the save state with the same test the watcher uses. The watcher is
     * attached last, after the initial setText calls, so those calls do not run it; in add mode
     * nothing is filled and only the watcher is attached.
     */
    private void upDataView() {
        if (addressEntity != null) {
            province = MaStringUtil.stringsIsEmpty(addressEntity.getProvince());
            city = MaStringUtil.stringsIsEmpty(addressEntity.getCity());
            area = MaStringUtil.stringsIsEmpty(addressEntity.getCounty());
            street = MaStringUtil.stringsIsEmpty(addressEntity.getStreet());
            community = MaStringUtil.stringsIsEmpty(addressEntity.getCommunity());
            areaCode = MaStringUtil.stringsIsEmpty(addressEntity.getCountyCode());
            streetCode = MaStringUtil.stringsIsEmpty(addressEntity.getStreetCode());
            provinceCode = MaStringUtil.stringsIsEmpty(addressEntity.getProvinceCode());
            cityCode = MaStringUtil.stringsIsEmpty(addressEntity.getCityCode());
            communityCode = MaStringUtil.stringsIsEmpty(addressEntity.getCommunityCode());
            tvArea.setText(MaStringUtil.stringsIsEmpty(province, city, area));
            tvStreet.setText(street);
            tvCommunity.setText(community);
            edtDistrict.setText(addressEntity.getVillage());
            etAddress.setText(addressEntity.getDetail());
            if (!tvArea.getText().toString().isEmpty() && !tvStreet.getText().toString().isEmpty() && !tvCommunity.getText().toString().isEmpty() && !etAddress.getText().toString().isEmpty()) {
                setTvRightColor(getResources().getColor(R.color.white));
                getTvRight().setEnabled(true);
            } else {
                setTvRightColor(getResources().getColor(R.color.color_white_50));
                getTvRight().setEnabled(false);
            }
        }
        etAddress.addTextChangedListener(textWatcher);
    }

    /**
     * Builds coloured hints: characters 3 to 8 of the choice string and characters 4 to 10 of the
     * detail hint, which is the " (必填项)" suffix. setSpan needs the choice string to be at least 8
     * characters long. The same span object is attached to both strings.
     */
    private void firstView() {
        SpannableString spanString = new SpannableString(getResources().getString(R.string.service_please_choice));
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f96d69"));
        spanString.setSpan(span, 3, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString spanString2 = new SpannableString("详细地址 (必填项)");
        spanString2.setSpan(span, 4, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvArea.setHint(spanString);
        tvCommunity.setHint(spanString);
        tvStreet.setHint(spanString);
        etAddress.setHint(spanString2);
    }

    @Override
    public int setTitleResource() {
        if (addressEntity != null) {
            return R.string.service_edit_address;
        }
        return R.string.service_add_address;
    }

    @OnClick({R.id.del_address, R.id.tv_right, R.id.tv_area, R.id.tv_street, R.id.tv_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_address:
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setMessage(R.string.did_sure_del_address);
                normalDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is turned into a string by concatenating it with an empty string.
                        mPresenter.deleteAddress(addressEntity.getId() + "");
                    }
                });
                normalDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                normalDialog.show();
                break;
            case R.id.tv_right:
                // Same four-field test that enables the button; a tap on a disabled-looking save
                // still does nothing when any field is empty.
                if (tvArea.getText().toString().isEmpty() || tvStreet.getText().toString().isEmpty() || tvCommunity.getText().toString().isEmpty() || etAddress.getText().toString().isEmpty())
                    return;
                ServiceAddressEntity entity = new ServiceAddressEntity();
                // AddressEntity is an inner class, so it needs an enclosing ServiceAddressEntity
                // instance to be constructed.
                ServiceAddressEntity.AddressEntity currentMapBean = new ServiceAddressEntity().new AddressEntity();
                currentMapBean.setProvince(province);
                currentMapBean.setProvinceCode(provinceCode);
                currentMapBean.setCityCode(cityCode);
                currentMapBean.setCity(city);
                currentMapBean.setCounty(area);
                currentMapBean.setCountyCode(areaCode);
                currentMapBean.setStreetCode(streetCode);
                currentMapBean.setStreet(street);
                currentMapBean.setCommunity(community);
                currentMapBean.setCommunityCode(communityCode);
                currentMapBean.setVillage(edtDistrict.getText().toString());
                currentMapBean.setDetail(etAddress.getText().toString());
                entity.setAddressEntity(currentMapBean);
                if (addressEntity != null) {
                    mPresenter.postEditSuccess(entity.getAddressEntity(), addressEntity.getId() + "");
                } else {
                    mPresenter.postAddSuccess(entity.getAddressEntity(), customerId);
                }
                break;
            case R.id.tv_area://省市区
                count = 0;
                // Restarts the area chain at level 0 with the fixed root code and an empty name,
                // so the dialog again walks province, then city, then district.
                mPresenter.getAreaList("000000000000", "", tvArea);
                break;
            case R.id.tv_street://街道
                // Street needs province, city and district to be chosen, and community also needs
                // street; otherwise only a toast is shown and count is left unchanged.
                if (!province.isEmpty() && !city.isEmpty() && !area.isEmpty()) {
                    count = 3;
                    mPresenter.getAreaList(areaCode, area, tvStreet);
                } else {
                    showToast("请先完善上级区域");
                }
                break;
            case R.id.tv_community://社区
                if (!province.isEmpty() && !city.isEmpty() && !area.isEmpty() && !street.isEmpty()) {
                    count = 4;
                    mPresenter.getAreaList(streetCode, street, tvCommunity);
                } else {
                    showToast("请先完善上级区域");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorToast(Exception e) {
        new RequestError(EditServiceAddressActivity.this, e);
    }

    @Override
    public void displayPrompt(String msg) {
        // The message is ignored; the screen just closes.
        finish();
    }

    @Override
    public void setSuccess(String message) {
        showToast(message);
        finish();
    }

    @Override
    public void getRegionSuccess(List<Region.Item> list, String regionName, TextView tv) {
        showSingleChoiceDialog(list, regionName, tv);
    }

    @Override
    public void delAddressSuccess(String message) {
        finish();
    }

    /**
     * Rows are checked when their name matches the current choice for the level: province, city or
     * district for count 0 to 2. For streets and communities it is the text already shown in the
     * target view. A pick is routed by which view requested the list.
     */
    private void showSingleChoiceDialog(List<Region.Item> list, String text, TextView tv) {

        com.telvafen.servicestaff.dialogs.AlertDialog alertDialog = new com.telvafen.servicestaff.dialogs.AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle("选择地区");
        alertDialog.setSingleChoiceItem(new CommonAdapter<Region.Item>(this, list, R.layout.item_list_dialog) {
            @Override
            public void convert(ViewHolder helper, final Region.Item item, int position) {
                RadioButton rb = (RadioButton) helper.getView(R.id.tv_item);
                String name;
                switch (count) {
                    case 2:
                        name = area;
                        break;
                    case 1:
                        name = city;
                        break;
                    case 0:
                        name = province;
                        break;
                    default:
                        name = tv.getText().toString();
                        break;
                }
                if (item.getRegionName().equals(name)) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
                helper.setText(R.id.tv_item, item.getRegionName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (tv.getId()) {
                    case R.id.tv_street:
                        // Choosing a different street code clears the community, because the old
                        // community belonged to the old street.
                        if (!list.get(i).getRegionCode().equals(streetCode)) {
                            community = "";
                            tvCommunity.setText(community);
                        }
                        streetCode = list.get(i).getRegionCode();
                        street = list.get(i).getRegionName();
                        tv.setText(street);
                        break;
                    case R.id.tv_community:
                        community = list.get(i).getRegionName();
                        communityCode = list.get(i).getRegionCode();
                        tv.setText(community);
                        break;
                    case R.id.tv_area:
                        // A district pick clears street and community when its code changes and
                        // fetches nothing more. A city pick clears district, street and community
                        // on change and fetches the districts under it. A province pick also
                        // clears the city, district and street codes and fetches its cities.
                        switch (count) {
                            case 2:
                                if (!list.get(i).getRegionCode().equals(areaCode)) {
                                    street = "";
                                    tvStreet.setText(street);
                                    community = "";
                                    tvCommunity.setText(community);
                                }
                                areaCode = list.get(i).getRegionCode();
                                area = list.get(i).getRegionName();
                                break;
                            case 1:
                                if (!list.get(i).getRegionCode().equals(cityCode)) {
                                    area = "";
                                    street = "";
                                    tvStreet.setText(street);
                                    community = "";
                                    tvCommunity.setText(community);
                                }
                                cityCode = list.get(i).getRegionCode();
                                city = list.get(i).getRegionName();
                                mPresenter.getAreaList(cityCode, city, tvArea);
                                break;
                            case 0:
                                if (!list.get(i).getRegionCode().equals(provinceCode)) {
                                    city = "";
                                    area = "";
                                    street = "";
                                    tvStreet.setText(street);
                                    community = "";
                                    tvCommunity.setText(community);
                                    cityCode = "";
                                    areaCode = "";
                                    streetCode = "";
                                }
                                provinceCode = list.get(i).getRegionCode();
                                province = list.get(i).getRegionName();
                                mPresenter.getAreaList(provinceCode, province, tvArea);
                                break;
                        }
                        // Example: starting at 0, picking province A gives count 1 and text "A",
                        // picking city B gives 2 and "AB", and picking district C gives 3 and
                        // "ABC", which ends the chain.
                        count++;
                        tv.setText(province + city + area);
                        break;

                }
                // Every pick re-evaluates the save button, because cleared lower levels can make
                // the address incomplete.
                setTvRightEnable();
            }
        });
        alertDialog.show();
    }

    /**
     * Unlike the watcher, this tests the street and community fields rather than their views, and
     * tests the trimmed area text, through MaStringUtil.isEmpty.
     */
    public void setTvRightEnable() {
        if (!MaStringUtil.isEmpty(tvArea.getText().toString().trim()) && !MaStringUtil.isEmpty(street) && !MaStringUtil.isEmpty(community) && !MaStringUtil.isEmpty(etAddress.getText().toString())) {
            getTvRight().setEnabled(true);
            setTvRightColor(getResources().getColor(R.color.white));
        } else {
            getTvRight().setEnabled(false);
            setTvRightColor(getResources().getColor(R.color.color_white_50));
        }
    }

    @Override
    public void setPresenter(EditAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
