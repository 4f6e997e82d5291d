package com.telvafen.servicestaff.order;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseApplication;
import com.telvafen.servicestaff.bean.OrderDetailEntity;
import com.telvafen.servicestaff.order.presenter.OrderDetailContract;
import com.telvafen.servicestaff.order.presenter.OrderDetailPresenter;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Shared steps of the order-step job tests (create, address, items, start, finish, cancel):
 * reading an order back through the app's OrderDetailPresenter, picking a row of the app's list
 * dialogs, adding an album photo the test writes, and binding a RecyclerView row.
 */
final class StartServeKit {

    /** An 8x8 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGO44OCAFTEMLQkA9qhUAcwLY9sAAAAASUVORK5CYII=";

    private StartServeKit() {
    }

    /** The order as the details screen loads it (GET_ORDER_DETAILS). */
    static OrderDetailEntity order(int id) {
        final OrderDetailEntity[] got = new OrderDetailEntity[1];
        OrderDetailContract.View view = (OrderDetailContract.View) Proxy.newProxyInstance(
                OrderDetailContract.View.class.getClassLoader(), new Class<?>[]{OrderDetailContract.View.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getDataSuccess")) {
                        got[0] = (OrderDetailEntity) args[0];
                    } else if (!method.getName().equals("setPresenter")) {
                        fail("order " + id + " not loaded: " + method.getName());
                    }
                    return null;
                });
        new OrderDetailPresenter(BaseApplication.token, view).getOrderDetail(id + "");
        JobTestSupport.waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Opens AddServiceItemActivity the way the order details' 添加服务项目 button does. */
    static AddServiceItemActivity addServiceItem(int orderId) {
        OrderDetailEntity order = order(orderId);
        OrderDetailEntity.EntityBean entity = order.getEntity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddServiceItemActivity.class)
                .putExtra(ActivityUtils.EXTRA_STRING, entity.getOrderNumber())
                .putExtra(ActivityUtils.EXTRA_INTEGER, order.getList().size() + 1)
                .putExtra("extras:extras_working_hours", entity.getRemainHoursSubisdy())
                .putExtra("extras:extras_customer_id", entity.getMember().getId())
                .putExtra("extras:start_service_time", entity.getServeTime())
                .putExtra("extras:extras_hours_subsidy_id", entity.getHoursSubsidyId());
        return Robolectric.buildActivity(AddServiceItemActivity.class, intent).setup().get();
    }

    /** The item of the order with that name, or null. */
    static OrderDetailEntity.OrderItem item(int orderId, String name) {
        for (OrderDetailEntity.OrderItem item : order(orderId).getList()) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Waits for a shown dialog (dialogs.AlertDialog) listing that text and clicks its row.
     */
    static void choose(String text) {
        JobTestSupport.waitFor(() -> rowOf(text) >= 0);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_alert_items);
        int i = rowOf(text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rowOf(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog == null || !dialog.isShowing() ? null : (ListView) dialog.findViewById(R.id.lv_alert_items);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv_item);
            if (text.equals(label.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Writes a small picture file, as a camera or the album leaves one. */
    static String photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        return file.getAbsolutePath();
    }

    /**
     * Taps the add tile, chooses 相册 and returns one picture from the album (MultiImageSelector,
     * request 2), with storage and location allowed.
     */
    static void addAlbumPhoto(Activity screen, View addTile, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        JobTestSupport.click(addTile);
        choose("相册");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo(name));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }
}
