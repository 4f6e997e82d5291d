package com.telvafen.servicestaff.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出。
 * Every BaseActivity adds itself when created and is removed when destroyed, so the stack holds
 * the screens that are open, the newest last.
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除指定的Activity，不结束它（它已经在结束或销毁）
     */
    public void finishActivityNoFinish(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> matches = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                matches.add(activity);
            }
        }
        activityStack.removeAll(matches);
        finish(matches);
    }

    /**
     * 结束当前Activity以外的所有Activity
     */
    public void delOtherActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity current = activityStack.lastElement();
        List<Activity> others = new ArrayList<>(activityStack);
        others.remove(current);
        activityStack.clear();
        activityStack.add(current);
        finish(others);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        finish(all);
    }

    /**
     * The stack is updated before finishing, because an activity's finish() may call back into
     * this class (e.g. to remove itself).
     */
    private void finish(List<Activity> activities) {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序：关闭所有页面
     */
    public void appExit() {
        finishAllActivity();
    }
}
