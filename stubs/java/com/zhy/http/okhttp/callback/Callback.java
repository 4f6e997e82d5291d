/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), written for this project from the
 * calls the project makes. It is not that library.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a {@link com.zhy.http.okhttp.request.RequestCall}.
 * {@link #parseNetworkResponse} runs on okhttp's worker thread with a 2xx response; its result
 * goes to {@link #onResponse} on the main thread. Failures, non-2xx codes, cancellation and
 * exceptions thrown while parsing go to {@link #onError} on the main thread.
 *
 * @param <T> what parseNetworkResponse makes of the response
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
