package com.telvafen.servicestaff;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.LogineEntity;
import com.telvafen.servicestaff.common.AppConfig;
import com.telvafen.servicestaff.login.presenter.LoginContract;
import com.telvafen.servicestaff.login.presenter.LoginPresenter;

import backend.BackendStandIn;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the job tests: the backend stand-in in-process on a free port with the app's
 * server address pointed at it, a signed-in staff member, and waiting for the server's replies.
 */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Starts a fresh backend (seed reloaded) and points AppConfig.HTTP_URL at it. */
    public static BackendStandIn startBackend() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        AppConfig.HTTP_URL = "http://localhost:" + backend.start(0) + "/test/";
        return backend;
    }

    /** Signs in through the app's LoginPresenter and keeps the token and entity as the login screen does. */
    public static void signIn() {
        final LogineEntity[] signedIn = new LogineEntity[1];
        LoginPresenter presenter = new LoginPresenter(null, new LoginContract.View() {
            @Override
            public void signInSuccess(LogineEntity s, String userString, String passString) {
                signedIn[0] = s;
            }

            @Override
            public void signInFailure(LogineEntity s) {
                fail("sign-in refused: " + s.getMessage());
            }

            @Override
            public void displayPrompt(String msg) {
            }

            @Override
            public void showErrorToast(Exception e) {
                fail("sign-in failed: " + e);
            }

            @Override
            public void loginAgain() {
                fail("sign-in asked to log in again");
            }

            @Override
            public void setPresenter(LoginContract.Presenter presenter) {
            }
        });
        presenter.signIn("staff", "secret", "registration", "", "");
        waitFor(() -> signedIn[0] != null);
        BaseApplication.token = signedIn[0].getEntity().getToken();
        BaseApplication.entity = signedIn[0];
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click listeners share one static flag
     * that only re-enables clicks from a main-looper task, so an un-idled click would silence every
     * later ButterKnife click in the same test run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
