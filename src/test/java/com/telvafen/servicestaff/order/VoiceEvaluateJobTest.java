/*
 * Exercises the spoken-evaluation screen for two kinds of order: a self-built one opened with a
 * boolean extra and a platform one opened without it. A shadow MediaRecorder writes a small
 * AMR-headed file when recording starts, so the screen has a real file to upload. The record
 * helper drives the recording dialog while advancing the main looper's clock by the wanted
 * seconds. Results are read back through presenters whose views are dynamic proxies that capture
 * the success callback and fail the test on any other call except setPresenter.
 */
package com.telvafen.servicestaff.order;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.DispatchOrderDetailsEntity;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.dialogs.VoiceDialog;
import com.telvafen.servicestaff.dispatch.presenter.DispatchOrderDetailsContract;
import com.telvafen.servicestaff.dispatch.presenter.DispatchOrderDetailsPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The spoken evaluation of an order: recorded, rated and sent, for self-built and platform orders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceEvaluateJobTest.Microphone.class)
public class VoiceEvaluateJobTest {

    /** A MediaRecorder whose recording leaves an AMR file behind, as a device's does. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Replaces start for every MediaRecorder in these tests, through the Config shadows entry
         * on the class.
         */
        @Implementation
        @Override
        protected void start() {
            // The parent's start runs first so the shadow's own bookkeeping still happens; the
            // file then goes to whatever output path the screen set on the recorder.
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // The bytes begin with the AMR header, and ISO-8859-1 keeps each character to one
                // byte.
                out.write("#!AMR\n spoken evaluation".getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                // An I/O failure is rethrown unchecked because the overridden start declares no
                // checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Before
    public void setUp() {
        // Recording needs RECORD_AUDIO granted before any test opens the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The boolean extra is put only for self-built orders, so platform orders arrive without it
     * and the screen falls back to its default.
     */
    private static VoiceEvaluateActivity open(String orderNumber, boolean selfOrder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceEvaluateActivity.class)
                .putExtra(ActivityUtils.EXTRA_STRING, orderNumber);
        if (selfOrder) {
            intent.putExtra(ActivityUtils.EXTRA_BOOLEAN, true);
        }
        return Robolectric.buildActivity(VoiceEvaluateActivity.class, intent).setup().get();
    }

    /** Records for the given seconds in the recording dialog. */
    private static void record(VoiceEvaluateActivity evaluate, int seconds) {
        // Opens the dialog, taps once to start and once to stop, and moves the main looper's clock
        // forward in between so the screen measures the given length. The second tap is also
        // expected to close the dialog.
        JobTestSupport.click(evaluate.findViewById(R.id.tv_record));
        VoiceDialog dialog = (VoiceDialog) ShadowDialog.getLatestDialog();
        JobTestSupport.click(dialog.img_playrecord);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        JobTestSupport.click(dialog.img_playrecord);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSelfBuiltOrderIsRatedOnThreePointsAndSent() {
        VoiceEvaluateActivity evaluate = open("ZJ2024004003", true);
        // Send starts disabled, before any rating or recording.
        assertFalse(evaluate.getTvRight().isEnabled());
        ((RatingBar) evaluate.findViewById(R.id.rb_serve_quality)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.rb_serve_attitude)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.rb_punctual_arrive)).setRating(3);
        ((TextView) evaluate.findViewById(R.id.et_content)).setText("服务周到");
        // A 3-second recording is kept, and its label begins with 已录音.
        record(evaluate, 3);
        assertTrue(text(evaluate, R.id.tv_voice_length).startsWith("已录音"));

        JobTestSupport.click(evaluate.getTvRight());
        JobTestSupport.waitFor(evaluate::isFinishing);

        // Reading order 4003 back shows the voice URL on the local backend, the length 3, each
        // rating exactly as set, and the typed text.
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        OrderDetailEntity.EntityBean order = StartServeKit.order(4003).getEntity();
        assertTrue(order.getVoice().startsWith("http://localhost:"));
        assertEquals(3, order.getVoiceLength());
        assertEquals(5, order.getServeQuality());
        assertEquals(4, order.getServeAttitude());
        assertEquals(3, order.getPunctualArrive());
        assertEquals("服务周到", order.getContent());
    }

    @Test
    public void aPlatformOrderIsScoredAndBecomesEvaluated() {
        // A platform order is rated on the single rb_score bar instead of the three ratings.
        VoiceEvaluateActivity evaluate = open("PT2024005005", false);
        ((RatingBar) evaluate.findViewById(R.id.rb_score)).setRating(4);
        record(evaluate, 2);

        JobTestSupport.click(evaluate.getTvRight());
        JobTestSupport.waitFor(evaluate::isFinishing);

        // Platform orders are read through the dispatch details presenter; the status code
        // yipingjia and the 2-second length show that the evaluation was stored.
        DispatchOrderDetailsEntity order = dispatchOrder(5005);
        assertEquals("yipingjia", order.getEntity().getStatus().getCode());
        assertEquals(2, order.getEntity().getVoiceLength());
    }

    @Test
    public void aRecordingUnderASecondIsDropped() {
        VoiceEvaluateActivity evaluate = open("ZJ2024004003", true);
        // Zero seconds between the two taps gives a recording that is too short, so the label asks
        // for a new recording and send stays disabled.
        record(evaluate, 0);

        assertEquals("录音时间太短，请重新录音", text(evaluate, R.id.tv_voice_length));
        assertFalse(evaluate.getTvRight().isEnabled());
    }

    /** The platform order as its details screen loads it (SERVEORDER_DETAIL). */
    private static DispatchOrderDetailsEntity dispatchOrder(int id) {
        // A one-element array lets the proxy's lambda hand the entity back, since a lambda can
        // only capture effectively final locals.
        final DispatchOrderDetailsEntity[] got = new DispatchOrderDetailsEntity[1];
        DispatchOrderDetailsContract.View view = (DispatchOrderDetailsContract.View) Proxy.newProxyInstance(
                DispatchOrderDetailsContract.View.class.getClassLoader(), new Class<?>[]{DispatchOrderDetailsContract.View.class},
                (proxy, method, args) -> {
                    // Only successResult carries the entity, and setPresenter is let through. Any
                    // other view call, such as an error callback, fails the test at once with the
                    // method's name.
                    if (method.getName().equals("successResult")) {
                        got[0] = (DispatchOrderDetailsEntity) args[0];
                    } else if (!method.getName().equals("setPresenter")) {
                        fail("platform order " + id + " not loaded: " + method.getName());
                    }
                    return null;
                });
        // The presenter uses the signed-in token held by BaseApplication, and waiting on the array
        // turns its asynchronous load into a blocking read.
        new DispatchOrderDetailsPresenter(BaseApplication.token, view).getDispatchOrderDetails(id + "");
        JobTestSupport.waitFor(() -> got[0] != null);
        return got[0];
    }
}
