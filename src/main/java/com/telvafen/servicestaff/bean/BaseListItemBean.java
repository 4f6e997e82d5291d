/*
 * Holds one list row's classify title and a flag marking whether the row is the last item. The
 * no-argument constructor leaves the title null and the flag false.
 */
package com.telvafen.servicestaff.bean;

public class BaseListItemBean {
    protected String classifyTitle;
    protected boolean isLastItem;

    public BaseListItemBean() {
    }

    public BaseListItemBean(String classifyTitle) {
        this.classifyTitle = classifyTitle;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public String getClassifyTitle() {
        return classifyTitle;
    }

    public void setClassifyTitle(String classifyTitle) {
        this.classifyTitle = classifyTitle;
    }
}
