/*
 * Models one row of a subsidy-card status list: a date, an optional title of its own and a Title
 * constant that supplies fallback text and a color resource id. The public constructor maps a
 * status string to a Title through Title.getTitle and takes the Title's name when no title is
 * passed. The enum constants are shared and mutable, and getTitle renames UNKNOWN for each
 * unmatched status. Rows therefore copy the name when they are built.
 */
package com.telvafen.servicestaff.bean;

import android.text.TextUtils;

import com.telvafen.servicestaff.R;

/**
 * 我的补贴卡 item
 */
public class SubsidyCardStatusItemBean {
    Title statusTitle;
    String date;
    /**
     * The row's own title. The Title constants are shared by every row, so a name set on one
     * would show on all rows of that status.
     */
    String title;

    /**
     * Leaves title null, so getTitle reads the shared constant's name each time it is called.
     */
    SubsidyCardStatusItemBean(Title statusTitle, String date) {
        this.statusTitle = statusTitle;
        this.date = date;
    }

    public SubsidyCardStatusItemBean(String title, String status, String date) {
        this.date = date;
        statusTitle = Title.getTitle(status);
        // For example, title "" with status "使用中" yields "使用中" from USING. Status "X" renames
        // UNKNOWN to "X" and copies "X" here, so a later row that renames UNKNOWN does not change
        // this one.
        this.title = TextUtils.isEmpty(title) ? statusTitle.getName() : title;

    }

    public int getTitleColor() {
        return statusTitle.getColorCode();
    }

    public String getTitle() {
        // Only null falls back to the enum name. setTitle(null) restores the fallback, while
        // setTitle("") keeps an empty title.
        return title != null ? title : statusTitle.getName();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public enum Title {

        /**
         * These three carry the same names and colors as UNUSED, USING and STOP, but getTitle
         * never returns them.
         */
        subsidy_using_status_001("未使用", "subsidy_using_status_001", R.color.color_service_999999),
        subsidy_using_status_002("使用中", "subsidy_using_status_002", R.color.color_service_43b04b),
        subsidy_using_status_003("停止使用", "subsidy_using_status_003", R.color.color_text_333333),
        UNUSED("未使用", "未使用", R.color.color_service_999999),
        USING("使用中", "使用中", R.color.color_service_43b04b),
        STOP("停止使用", "停止使用", R.color.color_text_333333),
        BIND("已绑定", "已绑定", R.color.color_service_43b04b),
        UNBIND("未绑定", "未绑定", R.color.color_service_999999),
        UNKNOWN( "", "",R.color.color_service_999999);


        private String name;
        private String status;
        private int colorCode;


        Title(String name, String status, int colorCode) {
            if (TextUtils.isEmpty(name)) {
                this.name = "";
            }
            this.name = name;
            this.status = status;
            this.colorCode = colorCode;
        }

        /**
         * Matches with "literal".equals, so a null argument reaches the else branch and sets
         * UNKNOWN's name to null.
         */
        public static Title getTitle(String infos) {
            if ("使用中".equals(infos)) {
                return Title.USING;
            } else if ("未使用".equals(infos)) {
                return Title.UNUSED;
            } else if ("停止使用".equals(infos)) {
                return Title.STOP;
            } else if ("已绑定".equals(infos)) {
                return Title.BIND;
            } else if ("未绑定".equals(infos)) {
                return Title.UNBIND;
            } else {
                return Title.UNKNOWN.setName(infos);
            }
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the single constant seen by every holder and returns it so getTitle can chain
         * the call.
         */
        public Title setName(String name) {
            this.name = name;
            return this;
        }

        public int getColorCode() {
            return colorCode;
        }

        /**
         * Changes the color for every row that holds this constant.
         */
        public void setColorCode(int colorCode) {
            this.colorCode = colorCode;
        }
    }


}
