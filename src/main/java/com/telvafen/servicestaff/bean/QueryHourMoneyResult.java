/*
 * Carries one hourMoney value as text alongside whatever Result holds; callers parse it
 * themselves.
 */
package com.telvafen.servicestaff.bean;

public class QueryHourMoneyResult extends Result {

    private String hourMoney;

    public String getHourMoney() {
        return hourMoney;
    }

    public void setHourMoney(String hourMoney) {
        this.hourMoney = hourMoney;
    }
}
