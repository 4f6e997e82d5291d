/*
 * Exercises the account screens with Robolectric: sign-out from settings, the version check, the
 * password change and the phone change. Tests that expect a sign-out first store a username and
 * password through SharePreferencesUtil, so their final assertions show the stored values being
 * cleared. The phone tests call JobTestSupport.loadUserInfo before building ModifyPhoneActivity,
 * because that screen is expected to open with the current number filled in. A successful phone
 * change is confirmed by clearing BaseApplication.userinfo and reading the number back through the
 * main screen's profile tab. Refused input is checked by its error text or toast, together with
 * the screen staying open.
 */
package com.telvafen.servicestaff.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.login.LoginActivity;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens: settings (sign-out, version check), password change and phone change. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Test
    public void signOutReturnsToLoginAndForgetsTheAccount() {
        // The session comes from the rule; the credentials stored next give the sign-out something
        // to clear.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Stored after the screen is built, so the null check at the end shows sign-out removed
        // them rather than that they were never set.
        SharePreferencesUtil.setUsername(setting, "zhangli", "abc123");
        JobTestSupport.click(setting.findViewById(R.id.tv_exit));
        // The exit tap only shows a confirmation dialog; the sign-out runs from its positive
        // button.
        JobTestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        JobTestSupport.assertOpened(setting, LoginActivity.class);
        // A signed-out account must leave no stored user behind.
        assertNull(SharePreferencesUtil.getUser(setting));
    }

    @Test
    public void versionCheckSaysTheAppIsCurrent() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        JobTestSupport.click(setting.findViewById(R.id.tv_app_update));

        // The answer arrives asynchronously, so the toast text is polled for.
        JobTestSupport.waitFor(() -> "已经是最新版哦！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangeSignsOut() {
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Stored so the last assertion can show the change wipes the saved password.
        SharePreferencesUtil.setUsername(screen, "zhangli", "abc123");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.et_confirmation_password)).setText("abc12345");
        // tv_right is the title bar's submit action on this screen.
        JobTestSupport.click(screen.findViewById(R.id.tv_right));

        // A successful change signs the user out: the login screen opens, the success toast shows
        // and the saved password is gone.
        JobTestSupport.assertOpened(screen, LoginActivity.class);
        assertEquals(screen.getString(R.string.Modify_password_success), ShadowToast.getTextOfLatestToast());
        assertNull(SharePreferencesUtil.getPassword(screen));
    }

    @Test
    public void newPasswordWithoutLettersIsRefused() {
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        SharePreferencesUtil.setUsername(screen, "zhangli", "abc123");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("12345678");
        ((EditText) screen.findViewById(R.id.et_confirmation_password)).setText("12345678");
        JobTestSupport.click(screen.findViewById(R.id.tv_right));

        TextView error = screen.findViewById(R.id.tv_err_new_password);
        // The refusal is shown inline under the new-password field, with the limit message, and no
        // screen is started.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(screen.getString(R.string.Modify_password_error_new_password_limit), error.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void phoneChangeIsKeptByTheServer() {
        // Loaded first because the screen is expected to open with 13800000001 already in the
        // field.
        JobTestSupport.loadUserInfo();
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_phone_number);
        assertEquals("13800000001", phone.getText().toString());
        phone.setText("13912345678");
        JobTestSupport.click(screen.findViewById(R.id.tv_right));
        // The screen finishing is the sign that the change went through.
        JobTestSupport.waitFor(screen::isFinishing);

        // the profile tab loads it from the server again
        BaseApplication.userinfo = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_mine));
        TextView shown = main.findViewById(R.id.tv_tel);
        // The tab's phone field is filled asynchronously, so it is polled until it shows the new
        // number.
        JobTestSupport.waitFor(() -> "13912345678".equals(shown.getText().toString()));
    }

    @Test
    public void malformedPhoneIsRefused() {
        JobTestSupport.loadUserInfo();
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("123");
        JobTestSupport.click(screen.findViewById(R.id.tv_right));

        assertEquals(screen.getString(R.string.modify_phone_number_error), ShadowToast.getTextOfLatestToast());
        // The screen stays open so the user can correct the number.
        assertFalse(screen.isFinishing());
    }
}
