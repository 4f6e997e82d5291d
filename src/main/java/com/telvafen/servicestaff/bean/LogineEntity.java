/*
 * A login result extending Result. It carries an Entity holding a numeric id and a token, plus a
 * staff flag, a single-project flag and an area project code.
 */
package com.telvafen.servicestaff.bean;

public class LogineEntity extends Result {

    private Entity entity;
    /**
     * Accessed through isStaff() and setStaff(). It is false until set.
     */
    private boolean isStaff;
    private boolean singleProject;
    private String areaProjectCode;

    public Entity getEntity() {
        return entity;
    }

    public boolean isStaff() {
        return isStaff;
    }

    public void setStaff(boolean staff) {
        isStaff = staff;
    }

    public boolean isSingleProject() {
        return singleProject;
    }

    public void setSingleProject(boolean singleProject) {
        this.singleProject = singleProject;
    }

    public String getAreaProjectCode() {
        return areaProjectCode;
    }

    public void setAreaProjectCode(String areaProjectCode) {
        this.areaProjectCode = areaProjectCode;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /**
     * A non-static inner class: a new Entity needs an enclosing LogineEntity instance.
     */
    public class Entity {

        /**
         * A long id that defaults to 0 when never set. It is reached through getId and setId.
         */
        private long Id;
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }
    }
}
