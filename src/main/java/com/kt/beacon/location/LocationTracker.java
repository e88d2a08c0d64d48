package com.kt.beacon.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.kt.beacon.event.BroadcastSender;
import com.kt.beacon.event.JsonBuilder;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.request.GpsEventRequest;

/**
 * GPS 캠페인: GPS 위치를 받아 두었다가 마지막 위치를 서버에 보낸다.
 */
public final class LocationTracker implements LocationListener {

    private static LocationTracker instance;

    private Context context;
    private Location lastLocation;

    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    public void startGpsTracking(Context context) {
        this.context = context.getApplicationContext();
        LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
            GpsTracker.gpsForcedOn = true;
        } catch (SecurityException e) {
            BeaconLogger.error("location permission : " + e.getMessage());
        }
    }

    public void stopUpdates() {
        if (context != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
        GpsTracker.gpsForcedOn = false;
    }

    /** 마지막으로 받은 위치를 서버와 앱에 보내고 위치 수신을 멈춘다. 받은 위치가 없으면 멈추기만 한다. */
    public void sendFinalLocation() {
        Location location = lastLocation;
        if (location != null && context != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String body = JsonBuilder.getInstance().buildGeofenceJson(latitude, longitude);
            GpsEventRequest request = new GpsEventRequest(context, "");
            BroadcastSender.getInstance().sendGeofenceEvent(context, latitude, longitude, body);
            request.setBody(body);
            new HttpRequestTask(context, new Handler(Looper.getMainLooper())).execute(request);
        }
        stopUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        GpsTracker.getInstance().setLocation(location);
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
}
