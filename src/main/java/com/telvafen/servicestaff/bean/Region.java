package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 下级行政区划, the answer of Method.GET_REGION: the regions below parentRegionCode (or those
 * matching regionName).
 */
public class Region extends Result {

    private List<Item> region;

    public List<Item> getRegion() {
        return region;
    }

    public static class Item {

        private String regionName;
        private String regionCode;

        public String getRegionName() {
            return regionName;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
