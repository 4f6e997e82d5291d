/*
 * Collects the customer filter choices: three 0/1 hide flags switched on and off by matching
 * display titles, three sets of disability code strings, and start and end time strings. The
 * getDisable* string methods join each set into a comma-separated string, and toString puts every
 * value on one semicolon-separated line. clear resets every field to its starting value.
 * copyParams overwrites this object from another one by copying each set's contents into this
 * object's own set instances, so the two objects never share a set.
 */
package com.telvafen.servicestaff.bean;

import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CustomerFilterParams {

    /**
     * 肢体
     */
    public static final String FILTER_LIMBS_DISABILITY = "肢体";
    /**
     * 视力
     */
    public static final String FILTER_VISION_DISABILITY = "视力";
    /**
     * 听力
     */
    public static final String FILTER_HEARING_DISABILITIES = "听力";
    /**
     * 智力
     */
    public static final String FILTER_INTELLIGENCE_DISABILITY = "智力";
    /**
     * 语言
     */
    public static final String FILTER_LANGUAGE_DISABILITY = "语言";
    /**
     * 多重
     */
    public static final String FILTER_MULTIPLE_DISABILITIES = "多重";
    /**
     * 精神
     */
    public static final String FILTER_MIND_DISABILITIES = "精神";

    public static final String DISABILITY_CATEGORY_001 = "disability_category_001";
    public static final String DISABILITY_CATEGORY_002 = "disability_category_002";
    public static final String DISABILITY_CATEGORY_003 = "disability_category_003";
    public static final String DISABILITY_CATEGORY_004 = "disability_category_004";
    public static final String DISABILITY_CATEGORY_005 = "disability_category_005";
    public static final String DISABILITY_CATEGORY_006 = "disability_category_006";
    public static final String DISABILITY_CATEGORY_007 = "disability_category_007";

    public static final String DISABILITY_LEVEL_001 = "disability_level_001";
    public static final String DISABILITY_LEVEL_002 = "disability_level_002";

    public static final String DISABILITY_LEVEL_1_TEXT = "18-60岁一级";
    public static final String DISABILITY_LEVEL_2_TEXT = "60岁一级，二级";

    /**
     * 不显示已服务过的对象
     */
    public static final String DON_SHOW_WHO_HAVE_BEEN_SERVED = "不显示已服务过的对象";
    /**
     * 不显示已经预约过的对象
     */
    public static final String DON_SHOW_WHO_HAVE_BEEN_BOOKED = "不显示已预约过的对象";
    /**
     * 不显示未绑定养老卡的对象
     */
    public static final String DON_SHOW_WHO_HAVE_BEEN_BOUND = "不显示未绑定养老卡的对象";

    /**
     * 1 after addObjectFilter gets DON_SHOW_WHO_HAVE_BEEN_SERVED, and 0 after delObjectFilter with
     * that title or after clear. The plain setter accepts any int.
     */
    private int hideHaveServe = 0;

    private int hideHaveBook = 0;

    private int hideBindCard = 0;

    /**
     * HashSet drops duplicate codes and has no set iteration order, so the joined strings may list
     * codes in any order.
     */
    private HashSet<String> disableLevelSet = new HashSet();

    private HashSet<String> disableCategorySet = new HashSet();

    private HashSet<String> disableLevelMinceSet = new HashSet();


    /**
     * The empty string, not null, is the unset value for both times; clear restores it.
     */
    private String startTime = "";

    private String endTime = "";

    public void clear() {
        startTime = "";
        endTime = "";
        disableLevelSet.clear();
        disableCategorySet.clear();
        disableLevelMinceSet.clear();

        hideHaveServe = 0;
        hideHaveBook = 0;
        hideBindCard = 0;

    }

    /**
     * Exact, case-sensitive membership test on the level set. A name that was never added returns
     * false.
     */
    public boolean hasDisableLevelParams(String name) {
        if (disableLevelSet.contains(name))
            return true;
        else
            return false;
    }


    public boolean hasDisableCategoryParams(String name) {
        if (disableCategorySet.contains(name))
            return true;
        else
            return false;
    }

    /**
     * Reads the mince set through its getter, which returns the same instance as the field.
     */
    public boolean hasDisableLevelMinceParams(String name) {
        if (getDisableLevelMinceSet().contains(name))
            return true;
        else
            return false;
    }


    /**
     * Switching on a String throws NullPointerException for a null title. Any title other than the
     * three DON_SHOW constants falls to default and changes no flag. Only a matched title is
     * logged.
     */
    public void addObjectFilter(String title) {
        switch (title) {
            case CustomerFilterParams.DON_SHOW_WHO_HAVE_BEEN_SERVED:
                Log.d("addObjectFilter", title);
                hideHaveServe = 1;
                break;
            case CustomerFilterParams.DON_SHOW_WHO_HAVE_BEEN_BOOKED:
                Log.d("addObjectFilter", title);
                hideHaveBook = 1;
                break;
            case CustomerFilterParams.DON_SHOW_WHO_HAVE_BEEN_BOUND:
                Log.d("addObjectFilter", title);
                hideBindCard = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors addObjectFilter: a matched title resets its flag to 0, and an unknown title changes
     * nothing. A null title also throws here.
     */
    public void delObjectFilter(String title) {
        switch (title) {
            case CustomerFilterParams.DON_SHOW_WHO_HAVE_BEEN_SERVED:
                hideHaveServe = 0;
                break;
            case CustomerFilterParams.DON_SHOW_WHO_HAVE_BEEN_BOOKED:
                hideHaveBook = 0;
                break;
            case CustomerFilterParams.DON_SHOW_WHO_HAVE_BEEN_BOUND:
                hideBindCard = 0;
                break;
            default:
                break;
        }
    }


    public int getHideHaveServe() {
        return hideHaveServe;
    }

    public void setHideHaveServe(int hideHaveServe) {
        this.hideHaveServe = hideHaveServe;
    }

    public int getHideHaveBook() {
        return hideHaveBook;
    }

    public void setHideHaveBook(int hideHaveBook) {
        this.hideHaveBook = hideHaveBook;
    }

    public int getHideBindCard() {
        return hideBindCard;
    }

    public void setHideBindCard(int hideBindCard) {
        this.hideBindCard = hideBindCard;
    }

    /**
     * Puts a comma before every code, then deletes the first character. Example: {"a","b"} builds
     * ",a,b" and returns "a,b". The size check ensures the do-while only runs when next() has an
     * element. An empty set returns "".
     */
    public String getDisableLevel() {
        if (disableLevelSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = disableLevelSet.iterator();
            do {
                sb.append(',');
                sb.append(iterator.next());
            } while (iterator.hasNext());
            return sb.deleteCharAt(0).toString();
        } else
            return "";
    }

    /**
     * Joins the category set with the same leading-comma-then-delete scheme as getDisableLevel. An
     * empty set gives "".
     */
    public String getDisableCategory() {
        if (disableCategorySet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = disableCategorySet.iterator();
            do {
                sb.append(',');
                sb.append(iterator.next());
            } while (iterator.hasNext());
            return sb.deleteCharAt(0).toString();
        } else
            return "";
    }

    /**
     * Joins the mince set the same way. Example: a single code "x" builds ",x" and returns "x".
     */
    public String getDisableLevelMince() {
        if (disableLevelMinceSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = disableLevelMinceSet.iterator();
            do {
                sb.append(',');
                sb.append(iterator.next());
            } while (iterator.hasNext());

            return sb.deleteCharAt(0).toString();
        } else
            return "";
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public void removeDisableLevelSet(String disabilityCode) {
        disableLevelSet.remove(disabilityCode);
    }

    public void addDisableLevelSet(String disabilityCode) {
        disableLevelSet.add(disabilityCode);
    }

    public void addDisableCategorySet(String disabilityCode) {
        disableCategorySet.add(disabilityCode);
    }

    public void removeDisableCategorySet(String disabilityCode) {
        disableCategorySet.remove(disabilityCode);
    }

    public void addDisableLevelMinceSet(String disabilityCode) {
        disableLevelMinceSet.add(disabilityCode);
    }

    public void removeDisableLevelMinceSet(String disabilityCode) {
        disableLevelMinceSet.remove(disabilityCode);
    }

    /**
     * Returns the live internal set, so any change made through it changes this filter directly.
     */
    public Set<String> getDisableLevelSet() {
        return disableLevelSet;
    }

    /**
     * Clears the set first and then copies in the caller's elements, so the caller's set object is
     * never kept. Passing null leaves the set empty.
     */
    public void setDisableLevelSet(Set<String> disableLevelSet) {
        this.disableLevelSet.clear();
        if (null != disableLevelSet)
            this.disableLevelSet.addAll(disableLevelSet);
    }

    public Set<String> getDisableCategorySet() {
        return disableCategorySet;
    }

    public void setDisableCategorySet(Set<String> disableCategorySet) {
        this.disableCategorySet.clear();
        if (null != disableCategorySet)
            this.disableCategorySet.addAll(disableCategorySet);
    }

    public Set<String> getDisableLevelMinceSet() {
        return disableLevelMinceSet;
    }

    public void setDisableLevelMinceSet(Set<String> disableLevelMinceSet) {
        this.disableLevelMinceSet.clear();
        if (null != disableLevelMinceSet)
            this.disableLevelMinceSet.addAll(disableLevelMinceSet);
    }

    /**
     * Example output:
     * "customerFilterParams:bindCard=0;HaveBook=1;HaveServe=0;disableLevel=a,b;disableCategory=;disableLevelMince=;certificateStart=;certificateEnd=".
     * The bindCard label shows hideBindCard.
     */
    public String toString() {
        return "customerFilterParams:bindCard="
                + getHideBindCard() + ";HaveBook=" + getHideHaveBook() + ";HaveServe=" + getHideHaveServe()
                + ";disableLevel=" + getDisableLevel() + ";disableCategory=" + getDisableCategory() + ";disableLevelMince=" + getDisableLevelMince()
                + ";certificateStart=" + getStartTime() + ";certificateEnd=" + getEndTime();
    }

    /**
     * A null cfp throws NullPointerException at the first call. The set setters copy elements, so
     * later changes to cfp's sets do not reach this object.
     */
    public void copyParams(CustomerFilterParams cfp) {
        setDisableCategorySet(cfp.getDisableCategorySet());
        setDisableLevelMinceSet(cfp.getDisableLevelMinceSet());
        setDisableLevelSet(cfp.getDisableLevelSet());
        setHideBindCard(cfp.getHideBindCard());
        setHideHaveServe(cfp.getHideHaveServe());
        setHideHaveBook(cfp.getHideHaveBook());
        setStartTime(cfp.getStartTime());
        setEndTime(cfp.getEndTime());
    }
}
