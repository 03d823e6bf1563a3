/*
 * Finds the device position once and reports the city name on the main thread. start() checks the
 * permission, takes the newest last-known fix across enabled providers and uses it when it is
 * under two minutes old. Otherwise it registers a listener that removes itself on the first fix.
 * Each fix goes to onLocation, which geocodes on a new thread, stores the point and hands the name
 * to deliver, which posts to the main looper. stopLocation may be called at any time to drop a
 * pending request.
 */
package com.obsalia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obsalia.entity.Nmr_Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：取得当前位置，保存到本地（"locationPoint"，Nmr_Location），并把所在城市名回调给调用方
 * <p>
 * start() first asks the front activity (StaticContext.CONTEXT) for ACCESS_FINE_LOCATION with
 * request code 8 when it is missing; the activity calls start() again once it is granted. A recent
 * last-known position is used at once, otherwise one fix is requested from the network or GPS
 * provider. The city name comes from the platform Geocoder; the listener gets "" when no provider
 * is enabled or the name cannot be found.
 */
public class LocationUtil {

    /**
     * Request code passed to CommonUtil.checkPermission; the activity's permission result has to
     * be matched on this value to call start() again.
     */
    private static final int REQUEST_LOCATION = 8;
    /**
     * 上次定位结果在此时长(毫秒)内可以直接使用
     */
    private static final long LAST_LOCATION_MAX_AGE = 2 * 60 * 1000;

    private final OnLocationResultListener mListener;
    /**
     * Lets deliver post from the geocoding thread, so the listener runs on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocationManager mLocationManager;
    /**
     * Non-null only while a request is registered; stopLocation clears it.
     */
    private LocationListener mLocationListener;

    public interface OnLocationResultListener {
        /**
         * @param cityName 当前城市名，定位失败时为""
         */
        void onLocationResult(String cityName);
    }

    public LocationUtil(OnLocationResultListener listener) {
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (!CommonUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION)) {
            return;
        }
        // Removes any request left by an earlier start() so two listeners do not run side by side.
        stopLocation();
        Context context = StaticContext.CONTEXT.getApplicationContext();
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            deliver("");
            return;
        }
        Location last = null;
        // Keeps the fix with the largest time among all enabled providers, not the first one
        // found.
        for (String provider : mLocationManager.getProviders(true)) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // A fresh enough fix skips the provider request entirely.
        if (last != null && System.currentTimeMillis() - last.getTime() < LAST_LOCATION_MAX_AGE) {
            onLocation(last);
            return;
        }
        String provider;
        // Network is preferred over GPS; with neither enabled the listener gets "" right away.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            deliver("");
            return;
        }
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                stopLocation();
                onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Zero minimum time and distance ask for a fix as soon as one is available; the listener
        // removes its updates before handling the fix, so later fixes are not requested.
        mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
    }

    /**
     * 停止定位，之后不再回调
     */
    public void stopLocation() {
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        // Cleared even when no manager exists, so a later start() begins with no listener.
        mLocationListener = null;
    }

    /**
     * 保存位置，再在子线程中查城市名（Geocoder会访问网络）
     */
    private void onLocation(final Location location) {
        // The application context is taken on the calling thread and kept for the Geocoder on the
        // worker thread.
        final Context context = StaticContext.CONTEXT.getApplicationContext();
        new Thread(() -> {
            Nmr_Location point = new Nmr_Location();
            point.setLatitude(location.getLatitude());
            point.setLongitude(location.getLongitude());
            // Stays "" unless an address is found; in that case the point is saved with
            // coordinates only.
            String cityName = "";
            if (Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        // Locality is preferred, then the sub-admin area; when both are null the
                        // name is "".
                        cityName = address.getLocality() != null ? address.getLocality()
                                : (address.getSubAdminArea() != null ? address.getSubAdminArea() : "");
                        point.setCityName(cityName);
                        point.setAddr(address.getAddressLine(0));
                    }
                } catch (IOException e) {
                    // A geocoder IO failure is logged, and the coordinates are still saved and ""
                    // is delivered.
                    AppLog.e("LocationUtil: " + e.getMessage());
                }
            }
            // Overwrites the previously saved location on every fix.
            SharedUtil.setObj(SharedKey.LOCATION_POINT, point);
            deliver(cityName);
        }).start();
    }

    private void deliver(final String cityName) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onLocationResult(cityName == null ? "" : cityName);
            }
        });
    }
}
