package com.telvafen.servicestaff.base;

/**
 * Base of every contract's Presenter. start() runs the presenter's first load; each presenter
 * decides what that is.
 */
public interface BasePresenter {

    void start();
}
