/*
 * Covers start and sign-in against a signed-out backend. Entering an account and password and
 * pressing sign-in sets a token, stores the user name, fills the static user entity and starts the
 * main screen. With an empty password, a toast refuses the sign-in and no screen starts, and the
 * launcher with no stored account goes to the login screen.
 */
package com.telvafen.servicestaff.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start and sign-in: the launcher screen, the login screen and the stored sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedOut();

    @Test
    public void signInOpensTheMainScreenAndIsStored() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangli");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        JobTestSupport.click(login.findViewById(R.id.tv_sign_in));

        // The token is set when the sign-in reply arrives, so the started activity is read only
        // after that point.
        JobTestSupport.waitFor(() -> BaseApplication.token != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangli", SharePreferencesUtil.getUser(login));
        // The sign-in reply also fills the user entity held on the application class.
        assertNotNull(BaseApplication.entity.getEntity());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutACall() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangli");
        JobTestSupport.click(login.findViewById(R.id.tv_sign_in));

        // Only the account was filled, so the screen shows this toast and starts no activity.
        assertEquals(login.getString(R.string.customer_search_content_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void launcherWithoutStoredAccountOpensTheLoginScreen() {
        // The signed-out backend leaves no stored account, so the launcher moves on to the login
        // screen.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        JobTestSupport.assertOpened(loading, LoginActivity.class);
    }
}
