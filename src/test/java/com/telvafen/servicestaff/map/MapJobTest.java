/*
 * Checks the two map screens against a signed-in backend, with user info and a fixed position set
 * before each test. The order map opens from the location link on the first row of the
 * waiting-orders list, marks one point and starts the route screen with a LatLng extra. The route
 * screen is built directly with a destination and shows the distance. Markers are counted as the
 * map view's children tagged with a Marker.
 */
package com.telvafen.servicestaff.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.telvafen.servicestaff.JobTestSupport;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.dispatch.ReceiveActivity;
import com.telvafen.servicestaff.dispatch.ReceiveJobTest;
import com.telvafen.servicestaff.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map of an order waiting to be accepted, and the route from the staff member's position to an address. */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

    @Rule
    public final JobTestSupport.Backend backend = JobTestSupport.Backend.signedIn();

    @Before
    public void setUp() {
        JobTestSupport.loadUserInfo();
        JobTestSupport.setPosition(24.4798, 118.0894);
    }

    private static int markers(ViewGroup map) {
        int n = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void theOrderMapMarksItsAddressAndLeadsToTheRoute() {
        ReceiveActivity receive = ReceiveJobTest.open(2);
        JobTestSupport.click(ReceiveJobTest.row(receive.findViewById(R.id.lv_order), 0).findViewById(R.id.tv_location));

        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(receive).getNextStartedActivity()).setup().get();
        ViewGroup mapView = map.findViewById(R.id.bmapView);
        // The route link appears once the map has drawn the order's point, so markers are counted
        // only after it exists.
        JobTestSupport.waitFor(() -> mapView.findViewById(R.id.tv_route) != null);
        assertEquals(1, markers(mapView));
        assertEquals("福建省厦门市思明区莲前西路200号",
                ((TextView) mapView.findViewById(R.id.tv_location)).getText().toString());

        JobTestSupport.click(mapView.findViewById(R.id.tv_route));
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(MapRouteActivity.class.getName(), route.getComponent().getClassName());
        // The route screen receives its destination as a Serializable LatLng under the shared
        // extra key.
        LatLng point = (LatLng) route.getSerializableExtra(ActivityUtils.EXTRA_SERIALIZABLE);
        assertEquals(24.4798, point.latitude, 1e-6);
    }

    @Test
    public void theRouteShowsTheDistanceFromMyPositionToThePoint() {
        // The point lies 0.1 degree of longitude east of the set position at the same latitude,
        // and at about 24.48° north that is 111.3 km × cos 24.48° × 0.1 ≈ 10.1 km.
        Intent intent = new Intent().putExtra(ActivityUtils.EXTRA_SERIALIZABLE, new LatLng(24.4798, 118.1894));
        MapRouteActivity route = Robolectric.buildActivity(MapRouteActivity.class, intent).setup().get();
        TextView distance = route.findViewById(R.id.tv_route_distance);
        JobTestSupport.waitFor(() -> distance.getText().toString().contains("直线距离"));
        assertEquals("我的位置 → 服务地址，直线距离10.1km", distance.getText().toString());
        // One marker is for the position and one for the point.
        assertEquals(2, markers(route.findViewById(R.id.bmapView)));
    }
}
