/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), written for this project from the calls the
 * project makes. It is not that SDK: there are no map tiles and no map services here.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Map view usable in layouts. Child 0 is a plain map surface (tapping it reports the tapped point
 * to the map's click listener); the markers of its {@link BaiduMap} and the info window are laid
 * over it at their positions, using a Web Mercator projection around the map's target.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new Surface(context);
        surface.setBackgroundColor(Color.parseColor("#E9E5DC"));
        addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The stand-in has no zoom controls, so there is nothing to show or hide.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Nothing runs in the background here, so there is nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Nothing runs in the background here, so there is nothing to pause.
     */
    public void onPause() {
    }

    /**
     * Drops the overlays and the info window.
     */
    public void onDestroy() {
        map.clear();
        showOverlays();
    }

    /**
     * Rebuilds the children over the surface from the map's markers and info window.
     */
    void showOverlays() {
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView icon = new ImageView(getContext());
            if (marker.icon != null) {
                icon.setImageResource(marker.icon.resourceId);
            }
            icon.setTag(marker);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.onMarkerClickListener != null) {
                        map.onMarkerClickListener.onMarkerClick(marker);
                    }
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (map.infoWindow != null) {
            View view = map.infoWindow.view;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng position;
            int yOffset = 0;
            if (map.infoWindow != null && child == map.infoWindow.view) {
                position = map.infoWindow.position;
                yOffset = map.infoWindow.yOffset;
            } else if (child.getTag() instanceof Marker) {
                position = ((Marker) child.getTag()).position;
            } else {
                continue;
            }
            if (position == null) {
                continue;
            }
            Point p = toScreen(position);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(p.x - w / 2, p.y + yOffset - h, p.x - w / 2 + w, p.y + yOffset);
        }
    }

    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.status.zoom);
    }

    private Point anchor() {
        Point screen = map.status.targetScreen;
        return screen != null ? screen : new Point(getWidth() / 2, getHeight() / 2);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private Point toScreen(LatLng point) {
        LatLng target = map.status.target != null ? map.status.target : point;
        double size = worldSize();
        Point anchor = anchor();
        int x = (int) Math.round(anchor.x + worldX(point.longitude, size) - worldX(target.longitude, size));
        int y = (int) Math.round(anchor.y + worldY(point.latitude, size) - worldY(target.latitude, size));
        return new Point(x, y);
    }

    private LatLng fromScreen(float x, float y) {
        LatLng target = map.status.target;
        double size = worldSize();
        Point anchor = anchor();
        double wx = worldX(target.longitude, size) + x - anchor.x;
        double wy = worldY(target.latitude, size) + y - anchor.y;
        double longitude = wx / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(latitude, longitude);
    }

    /**
     * The plain map surface; a tap on it goes to the map's click listener.
     */
    private class Surface extends View {

        Surface(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null
                    && map.status.target != null) {
                map.onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
            return true;
        }
    }
}
