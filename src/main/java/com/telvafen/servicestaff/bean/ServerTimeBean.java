package com.telvafen.servicestaff.bean;

/**
 * 服务器时间, the answer of Method.GET_SERVE_TIME.
 */
public class ServerTimeBean extends Result {

    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }
}
