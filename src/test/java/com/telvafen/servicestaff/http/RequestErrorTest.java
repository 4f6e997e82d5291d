/*
 * Checks the toast that constructing a RequestError shows for each kind of exception, using the
 * application context.
 */
package com.telvafen.servicestaff.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The request-error prompts every presenter's onError path shows. */
@RunWith(RobolectricTestRunner.class)
public class RequestErrorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverErrorCodeAndLostNetworkGetTheirPrompts() {
        // Here the 500 code is carried only in the exception message, and it leads to the
        // server-error prompt.
        new RequestError(context, new IOException("request failed , reponse's code is : 500"));
        assertEquals("内部服务器错误", ShadowToast.getTextOfLatestToast());
        new RequestError(context, new ConnectException("refused"));
        assertEquals("网络好像走丢了,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customMessageIsShownAsIsAndCancelIsSilent() {
        new RequestError(context, new CustomException("订单已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Resetting first means the null check can only pass if the Canceled error showed no
        // toast.
        ShadowToast.reset();
        new RequestError(context, new IOException("Canceled"));
        assertNull(ShadowToast.getLatestToast());
    }
}
