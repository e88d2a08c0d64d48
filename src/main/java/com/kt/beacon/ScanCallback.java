/*
 * Receives each BLE advertisement from the adapter and passes the device, RSSI and raw record to a
 * new BeaconScanTask, so parsing runs off the callback thread.
 */
package com.kt.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class ScanCallback implements BluetoothAdapter.LeScanCallback {
    private final BeaconScanner scanner;

    ScanCallback(BeaconScanner scanner) {
        this.scanner = scanner;
    }

    /*
     * BLE 스캔 시 콜백
     * */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // A new task is needed per result, since an AsyncTask instance can execute only once.
        BeaconScanTask task = new BeaconScanTask(scanner, device, rssi, scanRecord);
        task.execute();
    }
}
