package com.kt.beacon.location;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.kt.beacon.event.BeaconLogger;

/**
 * 마지막으로 받은 단말 위치와 블루투스 상태를 알려준다.
 */
public final class GpsTracker {

    /** GPS 캠페인이 위치 수신을 켜 둔 동안 true. */
    public static boolean gpsForcedOn = false;

    private static GpsTracker instance;

    private double latitude;
    private double longitude;

    public static GpsTracker getInstance() {
        if (instance == null) {
            instance = new GpsTracker();
        }
        return instance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * GPS, 없으면 네트워크 사업자의 마지막 위치를 기억하고 돌려준다. 위치 권한이 없거나 위치가 없으면 null.
     */
    public Location requestLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            BeaconLogger.error("location permission : " + e.getMessage());
        }
        if (location != null) {
            setLocation(location);
        }
        return location;
    }

    void setLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /** 블루투스가 없거나 꺼져 있으면 true. */
    public boolean isBluetoothOff() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null || !adapter.isEnabled();
    }

    /** GPS 캠페인의 위치 수신을 멈춘다. */
    public void stopLocationUpdates() {
        LocationTracker.getInstance().stopUpdates();
    }
}
