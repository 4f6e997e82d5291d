package com.telvafen.servicestaff.bean;

/**
 * 当前服务人员的个人信息, the answer of Method.INFORMATION; its entity is kept as
 * BaseApplication.userinfo.
 */
public class Information extends Result {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * The logged-in staff member. photoUrl is "" when there is no photo (the name is then drawn in
     * avatarColor); singleProject is false when the account spans several project areas.
     */
    public static class EntityBean {

        private int Id;
        private String name;
        private String sex;
        private String mobilePhone;
        private String photoUrl;
        private String avatarColor;
        private String orgNames;
        private String roleNames;
        private boolean singleProject;

        public int getId() {
            return Id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getAvatarColor() {
            return avatarColor;
        }

        public String getOrgNames() {
            return orgNames;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public boolean isSingleProject() {
            return singleProject;
        }
    }
}
