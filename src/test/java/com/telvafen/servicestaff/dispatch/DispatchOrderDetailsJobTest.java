/*
 * Exercises the details screen of one dispatched order against a signed-in, seeded backend. The
 * screen is opened with the "order_number" extra and counts as ready once the order number text is
 * filled. Order 5003 is an accepted order used for the actions, and 5005 is a finished order to
 * which the rule adds a voice file and length. The static order and open helpers are reused by the
 * list and payment tests, so they share the same seed edits and readiness wait. Tests that change
 * an order then open a fresh activity, which shows the change reached the backend and not only the
 * screen.
 */
package com.telvafen.servicestaff.dispatch;

import static com.telvafen.servicestaff.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.map.MapRouteActivity;
import com.telvafen.servicestaff.order.VoiceEvaluateActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * One dispatched order: its details, the service number, "unable to execute", the recorded
 * evaluation, starting the service with a photo, and the evaluation and route screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchOrderDetailsJobTest {

    /** The finished order 5005 carries a recorded evaluation. */
    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn(seed -> order(seed, 5005, o -> {
        // The voice field names a seeded file and its length, which gives the finished order a
        // recorded evaluation to show.
        o.addProperty("voice", "@file:photo_finish_1.png");
        o.addProperty("voiceLength", 5);
    }));

    @Before
    public void setUp() {
        JobTestSupport.loadUserInfo();
        // A fixed position, at the same coordinates the route test later expects back as the
        // order's address.
        JobTestSupport.setPosition(24.4798, 118.0894);
    }

    /** Edits the dispatched order of that Id in a seed. */
    static void order(JsonObject seed, int id, Consumer<JsonObject> edit) {
        // Every order in platOrders whose Id matches is edited; with no match the seed is left
        // unchanged and nothing fails.
        for (JsonElement o : seed.getAsJsonArray("platOrders")) {
            if (o.getAsJsonObject().get("Id").getAsInt() == id) {
                edit.accept(o.getAsJsonObject());
            }
        }
    }

    /** Opens the details of the order with that Id (or as the intent asks) and waits until they are shown. */
    static DispatchOrderDetailsActivity open(String id) {
        // The Id is passed as text, for example "5003".
        return open(new Intent().putExtra("order_number", id));
    }

    private static DispatchOrderDetailsActivity open(Intent intent) {
        DispatchOrderDetailsActivity activity = Robolectric.buildActivity(DispatchOrderDetailsActivity.class, intent).setup().get();
        // The order number view stays empty until the details load, so non-empty text marks the
        // screen as ready.
        JobTestSupport.waitFor(() -> !text(activity, R.id.tv_order_number).isEmpty());
        return activity;
    }

    private static void confirm() {
        // The latest dialog must be a platform AlertDialog, or the cast fails; its positive button
        // confirms the prompt.
        JobTestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The route link of the map's info window, there once the order's address is placed. */
    private static View routeLink(Activity activity) {
        ViewGroup map = activity.findViewById(R.id.bmapView);
        // The info window holding tv_route is added to the map view only once the address is
        // placed, so the lookup is retried until it is non-null.
        JobTestSupport.waitFor(() -> map.findViewById(R.id.tv_route) != null);
        return map.findViewById(R.id.tv_route);
    }

    @Test
    public void detailsShowTheAcceptedOrder() {
        DispatchOrderDetailsActivity activity = open("5003");
        assertEquals("PT2024005003", text(activity, R.id.tv_order_number));
        assertEquals("已接单", text(activity, R.id.tv_orderdetails_state));
        assertEquals("陈阿姨", text(activity, R.id.tv_member));
        assertEquals("x2", text(activity, R.id.tv_order_count));
        // An order with no service number yet shows 无.
        assertEquals("无", text(activity, R.id.tv_service_work_no));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_unable_execute).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start_service).getVisibility());
    }

    @Test
    public void editingTheServiceNumberIsStored() {
        DispatchOrderDetailsActivity activity = open("5003");
        JobTestSupport.click(activity.findViewById(R.id.btn_work_no_change));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_number)).setText("FW0099");
        JobTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));

        // Saving is asynchronous; waiting for the screen text before reopening keeps the backend
        // from being read too early.
        JobTestSupport.waitFor(() -> "FW0099".equals(text(activity, R.id.tv_service_work_no)));
        // A new activity reloads the order from the backend, which shows the number was stored.
        assertEquals("FW0099", text(open("5003"), R.id.tv_service_work_no));
    }

    @Test
    public void unableToExecuteSendsTheOrderBackOffTheUnfinishedList() {
        // Opened with no extra, the list loads the two unfinished orders.
        DispatchListActivity list = Robolectric.buildActivity(DispatchListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_dispatch_list);
        JobTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Row 1 is order 5003, whose state is read back at the end of the test.
        JobTestSupport.click(ReceiveJobTest.row(rows, 1));
        // The list starts the details for a result, so the intent comes from the
        // started-for-result record and is reused to open the details.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        DispatchOrderDetailsActivity activity = open(intent);
        JobTestSupport.click(activity.findViewById(R.id.tv_unable_execute));
        confirm();

        JobTestSupport.waitFor(() -> "被退回".equals(text(activity, R.id.tv_orderdetails_state)));
        // A returned order has no actions left, so the whole button row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_all_button).getVisibility());
        // Passing the details' result code back to the list is followed by a reload that leaves
        // one unfinished row.
        shadowOf(list).receiveResult(intent, shadowOf(activity).getResultCode(), null);
        JobTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("被退回", text(open("5003"), R.id.tv_orderdetails_state));
    }

    @Test
    public void deletingTheRecordedEvaluationEmptiesIt() {
        DispatchOrderDetailsActivity activity = open("5005");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_item).getVisibility());
        JobTestSupport.click(activity.findViewById(R.id.im_voice_del));
        confirm();

        // After the deletion, the empty placeholder shows in place of the voice item.
        JobTestSupport.waitFor(() -> activity.findViewById(R.id.voice_nothing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, open("5005").findViewById(R.id.voice_item).getVisibility());
    }

    @Test
    public void startingTheServiceWithAPhotoStartsTheOrder() throws IOException {
        DispatchOrderDetailsActivity details = open("5003");
        // Starting needs the position fix, which the map's address is placed after.
        routeLink(details);
        JobTestSupport.click(details.findViewById(R.id.btn_start_service));
        // Starting the service first opens the photo upload screen for a result.
        Intent start = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(BeforeUploadingPicActivity.class.getName(), start.getComponent().getClassName());

        JobTestSupport.allowCamera();
        BeforeUploadingPicActivity upload = Robolectric.buildActivity(BeforeUploadingPicActivity.class, start).setup().get();
        // Child 0 of ll_add_image is the add-photo slot, tapped after the camera permission has
        // been granted.
        JobTestSupport.click(((ViewGroup) upload.findViewById(R.id.ll_add_image)).getChildAt(0).findViewById(R.id.iv_item));
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        // takePhoto supplies the picture the camera intent asks for, and the OK result then hands
        // that picture to the screen.
        JobTestSupport.takePhoto(camera);
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        ViewGroup photos = upload.findViewById(R.id.ll_add_image);
        // Two children mean one photo beside the add slot.
        JobTestSupport.waitFor(() -> photos.getChildCount() == 2);
        ((EditText) upload.findViewById(R.id.et_content)).setText("已到达老人家中");
        JobTestSupport.click(upload.findViewById(R.id.btn_money_sure));

        // Submitting ends by finishing the upload screen with RESULT_OK.
        JobTestSupport.waitFor(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        DispatchOrderDetailsActivity again = open("5003");
        assertEquals("开始服务", text(again, R.id.tv_orderdetails_state));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_complete_service).getVisibility());
        ViewGroup timeline = again.findViewById(R.id.lv_order_state);
        // The timeline counts the single start photo as 1张 in the view ending in 2.
        assertEquals("1张", ((TextView) timeline.findViewById(R.id.tv_service_photo_number2)).getText().toString());
        View started = null;
        // The last timeline row titled 开始服务 is kept; if no row matches, started stays null and the
        // checks below throw.
        for (int i = 0; i < timeline.getChildCount(); i++) {
            if ("开始服务".equals(text(timeline.getChildAt(i), R.id.tv_orderstate))) {
                started = timeline.getChildAt(i);
            }
        }
        // The started row shows the start-photo block (the one ending in 2) and hides the
        // finish-photo block.
        assertEquals(View.VISIBLE, started.findViewById(R.id.ll_finish_service2).getVisibility());
        assertEquals(View.GONE, started.findViewById(R.id.ll_finish_service).getVisibility());
    }

    @Test
    public void theRecordedEvaluationOpensForAFinishedOrder() {
        DispatchOrderDetailsActivity activity = open("5005");
        JobTestSupport.click(activity.findViewById(R.id.tv_start_speech));
        // The evaluation screen is started as a plain activity here, not for a result.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // The evaluation screen receives the order's full number, not its Id.
        assertEquals("PT2024005005", next.getStringExtra(ActivityUtils.EXTRA_STRING));
    }

    @Test
    public void theRouteOpensForTheOrderAddress() {
        DispatchOrderDetailsActivity activity = open("5003");
        JobTestSupport.click(routeLink(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapRouteActivity.class.getName(), next.getComponent().getClassName());
        LatLng point = (LatLng) next.getSerializableExtra(ActivityUtils.EXTRA_SERIALIZABLE);
        // The route target is the order's address, checked within 1e-6 degrees of the coordinates
        // set in setUp.
        assertEquals(24.4798, point.latitude, 1e-6);
        assertEquals(118.0894, point.longitude, 1e-6);
    }
}
