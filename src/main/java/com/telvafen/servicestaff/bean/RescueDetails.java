/*
 * Holds the detail payload of a rescue task response as one EntityBean inside a Result. The bean
 * carries the address, task and execution texts, photo strings and the elder's id and name. Two
 * getters reformat stored timestamps when read, while every setter stores the raw string it is
 * given.
 */
package com.telvafen.servicestaff.bean;

import android.text.TextUtils;

import com.telvafen.servicestaff.utils.MaDateUtil;

public class RescueDetails extends Result {

    /**
     * Stays null until setEntity is called, and getEntity hands it back unchanged.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String address;

        private String executeTime;

        private String createTime;

        private String taskPhotos;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;
        private String executePhotos;
        private String oldManId;
        private String executeContent;
        private String oldManName;

        /**
         * A non-empty stored value goes through MaDateUtil.getStringByFormat with "MM-dd HH:mm",
         * so only month, day, hour and minute come out. A null or "" value is returned as stored.
         * Copying getExecuteTime into setExecuteTime therefore replaces the raw value with the
         * shortened text.
         */
        public String getExecuteTime() {
            if (!TextUtils.isEmpty(executeTime)) {
                return MaDateUtil.getStringByFormat(executeTime, "MM-dd HH:mm");
            }
            return executeTime;
        }

        public void setExecuteTime(String executeTime) {
            this.executeTime = executeTime;
        }

        public String getExecuteContent() {
            return executeContent;
        }

        public void setExecuteContent(String executeContent) {
            this.executeContent = executeContent;
        }

        public String getExecutePhotos() {
            return executePhotos;
        }

        public void setExecutePhotos(String executePhotos) {
            this.executePhotos = executePhotos;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Follows the same rule as getExecuteTime but with the full "yyyy-MM-dd HH:mm:ss" pattern,
         * so the year and seconds are kept.
         */
        public String getCreateTime() {
            if (!TextUtils.isEmpty(createTime)) {
                return MaDateUtil.getStringByFormat(createTime, "yyyy-MM-dd HH:mm:ss");
            }
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOldManName() {
            return oldManName;
        }

        public void setOldManName(String oldManName) {
            this.oldManName = oldManName;
        }

        public String getOldManId() {
            return oldManId;
        }

        public void setOldManId(String oldManId) {
            this.oldManId = oldManId;
        }

        public String getTaskPhotos() {
            return taskPhotos;
        }

        public void setTaskPhotos(String taskPhotos) {
            this.taskPhotos = taskPhotos;
        }
    }
}
