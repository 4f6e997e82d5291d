/*
 * Shows a Baidu map centred on the address of the list item passed in the intent. initData
 * geocodes that address within a fixed city, and onGetGeoCodeResult either places a marker through
 * initLocation or, on failure, takes one device location fix and geocodes that city's city hall
 * instead. A separate location fix, started from checkPermission once location permission is held,
 * stores the device position in point2, which initLocation uses to print the straight-line
 * distance. LOCATION is shared across geocode callbacks to allow a single fallback and to choose
 * the popup label.
 */
package com.telvafen.servicestaff.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telvafen.servicestaff.R;
import com.telvafen.servicestaff.base.BaseActivity;
import com.telvafen.servicestaff.bean.SendListEntity;
import com.telvafen.servicestaff.utils.ActivityUtils;
import com.telvafen.servicestaff.utils.MaDensityUtils;
import com.telvafen.servicestaff.utils.MyLocation;

import java.text.DecimalFormat;

public class MapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
    MapView bmapView;
    private BaiduMap mBaiduMap;
    /**
     * Created with the activity, given its listener in initData before the first request, and
     * released in onDestroy.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Geocode state: 0 means the next successful result belongs to the item's own address; above 0
     * means that result was shown or the fallback has started.
     */
    private int LOCATION = 0;
    SendListEntity.ListBean sendList;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            // May stay null, in which case initData geocodes an empty address.
            sendList = (SendListEntity.ListBean) ActivityUtils.getSerializableExtra(this);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.bth_fanhui_list);
    }

    @Override
    public void initData() {
        mBaiduMap = bmapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //隐藏缩放控件
        bmapView.showZoomControls(false);
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Appending "" turns a null address into the text null rather than throwing.
        geoCoder.geocode(new GeoCodeOption().city("厦门").address(sendList != null ? sendList.getAddress() + "" : ""));
        // Both the geocode and this location fix are asynchronous, so whichever answers first
        // decides whether point2 is set when the marker popup is built.
        checkPermission();
    }

    /**
     * Latest device position from any location fix; stays null until one arrives.
     */
    private LatLng point2;

    private void initLocation(LatLng point, String address) {
        float level = 17;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(level);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        //地图改变状态，最后一个参数是地图上显示的图片  bitmap
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_finishlocation_sign);
        OverlayOptions options = new MarkerOptions().position(point).icon(bitmap);
        // addOverlay with MarkerOptions yields a Marker, whose position anchors the popup below.
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        //点击 Mark 显示弹窗
        View view = LayoutInflater.from(this).inflate(R.layout.pop_map_onclik_view, null);
        TextView tvLocation = view.findViewById(R.id.tv_location);
        TextView tv_route = view.findViewById(R.id.tv_route);
        TextView tv_distance = view.findViewById(R.id.tv_distance);
        tvLocation.setText(address);
        DecimalFormat df = new DecimalFormat("######0.0");
        // Distance is only shown once a device fix has arrived; otherwise the popup keeps the
        // layout's own text.
        if (point != null && point2 != null) {
            // getDistance returns metres, so dividing by 1000 gives km with one decimal, e.g. 2345
            // m becomes "距离2.3km".
            tv_distance.setText("距离" + df.format(DistanceUtil.getDistance(point, point2) / 1000) + "km");
        }
        // Hands the marker's point to the route screen.
        tv_route.setOnClickListener(v -> {
            //跳转地图
            ActivityUtils.overlay(this, MapRouteActivity.class, point);
        });
        LatLng ll = marker.getPosition();
        // The vertical offset is minus 29 dp, converted to pixels for this screen's density.
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -MaDensityUtils.dp2px(this, 29));
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public int setTitleResource() {
        return R.string.map;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // On a failed lookup, locate the device and geocode its city hall instead. No marker is
        // drawn unless that location fix is a network fix.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // 地址解析失败：定位当前城市，改查市政府位置
            if (LOCATION > 0) {
                // Reached when the fallback lookup also fails, so the fallback runs at most once;
                // the progress indicator was already closed by the location callback.
                return;
            }
            // Marks the fallback as started before any asynchronous work, so a repeat failure
            // returns above.
            LOCATION++;
            showProgress();
            // MyLocation is utils.MyLocation, the same locator checkPermission uses.
            MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    closeProgress();
                    // point2 is updated from this fix whatever its type, so a later marker can
                    // show a distance.
                    point2 = new LatLng(location.getLatitude(), location.getLongitude());
                    // 网络定位成功
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        geoCoder.geocode(new GeoCodeOption().city("中国").address(location.getCity() + "市政府"));
                    }
                }
            }).startLocation();
        } else {
            // First success (LOCATION 0) shows the real address and sets LOCATION to 1; a success
            // after the fallback resets it to 0 and labels the marker with fixed text, since the
            // point is the city hall rather than the item's address.
            if (LOCATION == 0) {
                LOCATION++;
                initLocation(geoCodeResult.getLocation(), geoCodeResult.getAddress());
            } else {
                LOCATION = 0;
                initLocation(geoCodeResult.getLocation(), "地图上未查询到详细地址");
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bmapView != null) {
            // The map view must be destroyed with the activity; the null check covers a view that
            // was never bound.
            bmapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the activity's resume and pause forwarded to it.
        bmapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    public void onClick(View v) {
        // Steps the zoom in or out by one level for the two zoom views; the built-in zoom controls
        // are hidden in initData.
        switch (v.getId()) {
            case R.id.iv_add:
                MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(zoomIn);
                break;
            case R.id.iv_reduce:
                MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(zoomOut);
                break;
        }
    }

    ////////////////////////////
    /////权限申请，定位
    ////////////////////////////
    private String locationAddress;
    private static final int REQUEST_LOCATION = 46;

    /**
     * Both coarse and fine location must be granted to start a fix; otherwise both are requested
     * together under REQUEST_LOCATION and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermission() {
        // 查看是否有定位权限，没有就申请
        if (ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            com.telvafen.servicestaff.utils.MyLocation.getInstance().setMyLocationListener(location -> {
                this.locationAddress = location.getAddrStr();
                point2 = new LatLng(location.getLatitude(), location.getLongitude());
            }).startLocation();
        } else {
            ActivityCompat.requestPermissions(MapActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result, the coarse-location entry, decides whether the fix starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                com.telvafen.servicestaff.utils.MyLocation.getInstance().setMyLocationListener(location -> {
                    this.locationAddress = location.getAddrStr();
                    point2 = new LatLng(location.getLatitude(), location.getLongitude());
                }).startLocation();
            } else {
                // Permission Denied
                showToast("定位权限被禁止，相关定位功能无法使用！");
            }
        }
    }
}
