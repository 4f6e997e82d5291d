package com.telvafen.servicestaff.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务对象的服务地址列表, the answer of Method.GET_SERVICE_ADDRESS. The edit screen also uses an
 * instance of its own to hold the address being saved (addressEntity, never sent by the server).
 * Serializable because AddressEntity is an inner class that travels in Intents together with its
 * enclosing object.
 */
public class ServiceAddressEntity extends Result implements Serializable {

    private List<AddressEntity> list;
    private AddressEntity addressEntity;

    public List<AddressEntity> getList() {
        return list;
    }

    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    /**
     * One address of the customer. address is the whole address as one text; the parts and their
     * region codes are kept separately for editing. source "service" marks an address added in
     * the app (editable), anything else the customer's home address.
     */
    public class AddressEntity implements Serializable {

        private int Id;
        private String address;
        private String source;
        private String province;
        private String provinceCode;
        private String city;
        private String cityCode;
        private String county;
        private String countyCode;
        private String street;
        private String streetCode;
        private String community;
        private String communityCode;
        private String village;
        private String detail;

        public int getId() {
            return Id;
        }

        public String getAddress() {
            return address;
        }

        public String getSource() {
            return source;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getStreetCode() {
            return streetCode;
        }

        public void setStreetCode(String streetCode) {
            this.streetCode = streetCode;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getCommunityCode() {
            return communityCode;
        }

        public void setCommunityCode(String communityCode) {
            this.communityCode = communityCode;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
