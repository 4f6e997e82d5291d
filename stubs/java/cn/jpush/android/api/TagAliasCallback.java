/*
 * Stand-in for the JPush SDK (cn.jpush.android), written for this project from the calls the
 * project makes. It is not that SDK: there is no push service here.
 */
package cn.jpush.android.api;

/**
 * Told on the main thread when {@link JPushInterface#setAlias} has stored the alias (code 0).
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias);
}
