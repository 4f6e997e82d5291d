package com.telvafen.servicestaff.bean;

import java.util.List;

/**
 * 字典项列表, the answer of Method.COMEFROM_DICTIONARY. The entries come flat; a key containing
 * "一级" opens a group.
 */
public class DictionaryResult extends Result {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
