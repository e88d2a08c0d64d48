package com.kt.beacon.callback;

import com.kt.beacon.data.DataBeacon;

/**
 * 비콘 스캐너가 알려주는 사건: 비콘 leave(onBeaconDetected), 새 비콘 enter(onBeaconLost),
 * 위치 수신, 스캔 결과 한 건 처리.
 */
public interface BeaconCallback {

    void onBeaconDetected(DataBeacon beacon);

    void onBeaconLost(DataBeacon beacon);

    void onLocationReceived(double latitude, double longitude);

    void onInitialized();
}
