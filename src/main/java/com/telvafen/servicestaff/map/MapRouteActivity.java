package com.telvafen.servicestaff.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MyLocation;

import java.text.DecimalFormat;

/**
 * 路线: the way from the staff's current position to a service address. MapActivity and
 * DispatchOrderDetailsActivity pass the address point (a LatLng) as the serializable extra; the
 * start is the device's next location fix. Both points are marked on the map (start blue, address
 * green), the map is fitted to show them, and the straight-line distance is shown below it.
 */
public class MapRouteActivity extends BaseActivity {

    /**
     * Closest zoom used, the one the address maps open at; it is kept when the points are close.
     */
    private static final float MAX_ZOOM = 17;
    private static final float MIN_ZOOM = 3;
    /**
     * Share of the map's width and height the two points may span, so the markers stay clear of
     * the edges.
     */
    private static final double FILL = 0.6;

    MapView bmapView;
    TextView tvRouteDistance;
    private BaiduMap mBaiduMap;
    /**
     * The service address; null when the screen was opened without it.
     */
    private LatLng endPoint;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        endPoint = (LatLng) ActivityUtils.getSerializableExtra(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_route;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
        setTitleName("路线");
        bmapView = (MapView) findViewById(R.id.bmapView);
        tvRouteDistance = (TextView) findViewById(R.id.tv_route_distance);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void initData() {
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.showZoomControls(false);
        if (endPoint == null) {
            tvRouteDistance.setText("没有服务地址的位置");
            return;
        }
        // The address is shown at once; the start follows with the location fix.
        addMarker(endPoint, R.mipmap.icon_finishlocation_sign);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(MAX_ZOOM));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(endPoint));
        tvRouteDistance.setText("正在获取当前位置…");
        requestPermissions(new AfterObtainPermissions() {
            @Override
            public void goOn() {
                MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        showRoute(location);
                    }
                }).startLocation();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location permissions are asked for here; without them there is no start.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                tvRouteDistance.setText("定位权限被禁止，无法获取当前位置");
                return;
            }
        }
    }

    /**
     * Marks the start, fits the map to both points and shows the straight-line distance. A report
     * without a GPS, network or cached fix has no position, so only the address stays shown.
     */
    private void showRoute(BDLocation location) {
        int type = location.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            tvRouteDistance.setText("未获取到当前位置");
            return;
        }
        LatLng startPoint = new LatLng(location.getLatitude(), location.getLongitude());
        addMarker(startPoint, R.mipmap.icon_visitinglocation_sign);
        LatLng centre = new LatLng((startPoint.latitude + endPoint.latitude) / 2,
                (startPoint.longitude + endPoint.longitude) / 2);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomToFit(startPoint, endPoint)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centre));
        // DistanceUtil gives metres; shown in km with one decimal, as on the address maps.
        DecimalFormat df = new DecimalFormat("######0.0");
        tvRouteDistance.setText("我的位置 → 服务地址，直线距离" + df.format(DistanceUtil.getDistance(startPoint, endPoint) / 1000) + "km");
    }

    private void addMarker(LatLng point, int iconRes) {
        mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(iconRes)));
    }

    /**
     * The closest zoom (at most MAX_ZOOM) at which both points fit in FILL of the map view, on the
     * Web Mercator scale of the map: the world is 256dp wide at zoom 0 and doubles with each level.
     */
    private float zoomToFit(LatLng a, LatLng b) {
        // Before the first layout the view has no size yet; the screen size stands in for it.
        int width = bmapView.getWidth() > 0 ? bmapView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = bmapView.getHeight() > 0 ? bmapView.getHeight() : getResources().getDisplayMetrics().heightPixels;
        double world = 256 * getResources().getDisplayMetrics().density;
        double spanX = Math.abs(a.longitude - b.longitude) / 360;
        double spanY = Math.abs(mercatorY(a.latitude) - mercatorY(b.latitude));
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(width * FILL / (world * spanX)));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(height * FILL / (world * spanY)));
        }
        return (float) Math.max(MIN_ZOOM, zoom);
    }

    /**
     * Position of a latitude down the Web Mercator world, from 0 (north edge) to 1 (south edge).
     */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        super.onDestroy();
    }
}
