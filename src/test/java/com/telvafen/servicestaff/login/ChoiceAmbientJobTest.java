/*
 * Checks the server environment screen against a signed-out backend. Choosing an environment radio
 * button and a version in the grid, then confirming, sets the static address in AppConfig, stores
 * it in preferences and closes the screen. A new screen reads the stored choice back, and
 * confirming without a version leaves the address unchanged.
 */
package com.telvafen.servicestaff.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.common.AppConfig;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The server environment screen: choosing an environment and an API version sets the address the app calls. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceAmbientJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedOut();

    /**
     * Asks the adapter for that position's item with no view to reuse, and returns the check box
     * inside it.
     */
    private static CheckBox version(ChoiceAmbientActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.gv_version);
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_item);
    }

    @Test
    public void chosenEnvironmentAndVersionBecomeTheStoredAddress() {
        ChoiceAmbientActivity screen = Robolectric.buildActivity(ChoiceAmbientActivity.class).setup().get();
        JobTestSupport.click(screen.findViewById(R.id.rb_apiSandbox));
        JobTestSupport.click(version(screen, 1));
        JobTestSupport.click(screen.findViewById(R.id.tv_right));

        // The sandbox environment with the version at position 1 gives this address, and
        // preferences hold the same string.
        assertEquals("http://localhost:18080/sandbox/v2/", AppConfig.HTTP_URL);
        assertEquals(AppConfig.HTTP_URL, SharePreferencesUtil.getApiUrl(screen));
        assertTrue(screen.isFinishing());
        // A second screen starts from the stored preferences, so the same environment and version
        // show as checked.
        ChoiceAmbientActivity reopened = Robolectric.buildActivity(ChoiceAmbientActivity.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_apiSandbox)).isChecked());
        assertTrue(version(reopened, 1).isChecked());
    }

    @Test
    public void confirmingWithoutAVersionIsRefused() {
        // The address is read first so the test can show that the refusal leaves it unchanged.
        String before = AppConfig.HTTP_URL;
        ChoiceAmbientActivity screen = Robolectric.buildActivity(ChoiceAmbientActivity.class).setup().get();
        JobTestSupport.click(screen.findViewById(R.id.rb_apiFormal));
        JobTestSupport.click(screen.findViewById(R.id.tv_right));

        assertEquals("请选择版本", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppConfig.HTTP_URL);
    }
}
