/*
 * Drives the app's push-notice handling by sending the push service's broadcasts to the
 * Robolectric application, then checking which screens start and what is stored. The process
 * helper sets the app's running state through the shadow ActivityManager, and the tests show an
 * opened notice taking a different path for each state: foreground, background or not running. The
 * received-notice tests open the home screen's service tab and take an order directly on the
 * server with a separate HTTP client. They then push a notice and wait for the module's badge to
 * drop.
 */
package com.telvafen.servicestaff.broadcasts;

import static com.telvafen.servicestaff.JobTestSupport.row;
import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.common.Method;
import com.telvafen.servicestaff.login.LoadingActivity;
import com.telvafen.servicestaff.main.MainActivity;
import com.telvafen.servicestaff.message.MessageListActivity;
import com.telvafen.servicestaff.utils.SharePreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Push notices: what the app does when the push service reports a notice opened or received. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverJobTest {

    /**
     * Nobody is signed in at the start. Only the tests that build the home screen sign in, and
     * they do it themselves.
     */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedOut();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends the push service's broadcast as it arrives on a device. */
    private void push(String action) {
        Intent intent = new Intent(action);
        // The extra carries the notice type as JSON. Its type_code value is what the tests later
        // expect as the string extra and as the stored pending notice.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"type_code\":\"order\"}");
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the receiver before the test looks at
        // the started screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's process as the system reports it: running with that importance, or not at all. */
    private void process(Integer importance) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // null models the app not running: the shadow then reports an empty process list.
        if (importance != null) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            // Named after the package, so a lookup of this app's own process finds it.
            info.processName = app.getPackageName();
            info.importance = importance;
            processes.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screens started since the last look (other intents, e.g. permission requests, left out). */
    private List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        // Each next() consumes one started intent, so this drains the queue. A later call sees
        // only screens started after this one.
        for (Intent intent = next(); intent != null; intent = next()) {
            if (intent.getComponent() != null) {
                screens.add(intent.getComponent().getClassName());
            }
        }
        return screens;
    }

    @Test
    public void noticeOpenedInFrontOpensTheMessageList() {
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");

        Intent messages = next();
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals("order", messages.getStringExtra("extra:string_key"));
        // In the foreground the message list opens directly, and nothing is left pending for the
        // home screen.
        assertNull(SharePreferencesUtil.getNoticeToMessage(app));
    }

    @Test
    public void noticeOpenedInBackgroundOpensHomeThenTheMessageList() {
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");

        // started together as one back stack, the home screen under the messages
        assertTrue(startedScreens().containsAll(Arrays.asList(MainActivity.class.getName(), MessageListActivity.class.getName())));
        assertEquals("order", SharePreferencesUtil.getNoticeToMessage(app));
        // the home screen takes the pending notice once and opens the messages itself
        JobTestSupport.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Collections.singletonList(MessageListActivity.class.getName()), startedScreens());
        assertNull(SharePreferencesUtil.getNoticeToMessage(app));
    }

    @Test
    public void noticeOpenedWhileNotRunningStartsTheApp() {
        process(null);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");

        Intent launch = next();
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("order", launch.getStringExtra("extra:string_key"));
    }

    @Test
    public void aReceivedNoticeRefreshesTheServiceTabsCounts() throws IOException {
        // The shared seed gives 12 modules, with the receiving module at row 5.
        receivedNoticeRefreshesTheWaitingCount(12, 5);
    }

    @Test
    public void aReceivedNoticeRefreshesTheWaitingCountOfTheLastModule() throws IOException {
        // Adding an empty otherList and moving the first pingtanList module to sort 9 leaves 8
        // rows, with the receiving module last at row 7.
        backend.restart(seed -> {
            JsonObject modules = seed.getAsJsonObject("modules");
            modules.add("otherList", new JsonArray());
            modules.getAsJsonArray("pingtanList").get(0).getAsJsonObject().addProperty("sort", 9);
        });
        receivedNoticeRefreshesTheWaitingCount(8, 7);
    }

    /** The receiving module (at that row of that many) counts one order fewer once one is taken elsewhere. */
    private void receivedNoticeRefreshesTheWaitingCount(int count, int receiving) throws IOException {
        JobTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobTestSupport.click(main.findViewById(R.id.rl_menu_service));
        RecyclerView modules = main.findViewById(R.id.app_recycler_view);
        // Waits until the modules have loaded and the badge reads 2 before changing anything, so a
        // later drop to 1 can only come from the notice.
        JobTestSupport.waitFor(() -> modules.getAdapter().getItemCount() == count
                && "2".equals(text(row(modules, receiving), R.id.superscrip)));
        // one of the two waiting orders is taken meanwhile, outside this screen
        new OkHttpClient().newCall(new Request.Builder().url(new Method().ACCEPT_SERVE_ORDER)
                .post(new FormBody.Builder().add("token", BaseApplication.token)
                        .add("orderNumber", "PT2024005001").build()).build()).execute().close();

        // A received notice starts no screen, so the badge can only change if the open screen
        // fetches its counts again from the server.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");

        // The badge on the same row now counts the one order still waiting.
        JobTestSupport.waitFor(() -> "1".equals(text(row(modules, receiving), R.id.superscrip)));
    }

    @Test
    public void receivedNoticesAndMessagesOpenNothing() {
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED");

        // Neither a received notice nor a custom message starts any activity, even with the app in
        // the foreground.
        assertNull(next());
    }
}
