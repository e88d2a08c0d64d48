/*
 * Turns one raw advertisement packet into a DataBeacon by reading fixed byte offsets; parse does
 * all the work and returns null for a missing or short packet.
 */
package com.kt.beacon.parser;

import android.bluetooth.BluetoothDevice;

import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.BeaconUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Class Beacon Parser TypeA
 *
 */
public final class BeaconParserTypeA {

    private BluetoothDevice device;
    private int rssi;
    private byte[] data;

    /**
     * Instantiates a new BeaconParserTypeA.
     *
     * @param device the device
     * @param rssi   the rssi
     * @param data   the data
     */
    public BeaconParserTypeA(BluetoothDevice device, int rssi, byte[] data) {
        this.device = device;
        this.rssi = rssi;
        this.data = data;
    }

    /**
     * Parse beacon packet DataBeacon.
     *
     * @return the DataBeacon
     */
    public final DataBeacon parse() {
        // Byte 30 is the last one read, so shorter packets are rejected.
        if (data == null || data.length < 31) {
            return null;
        }
        byte[] dst = new byte[16];
        System.arraycopy(data, 9, dst, 0, 16);

        String uuid = BeaconUtil.getInstance().toHexString(dst);
        byte majorHigh = data[25];
        byte majorLow = data[26];
        // Since & binds tighter than |, the high byte shifted into bits 8 to 15 joins the unsigned
        // low byte: 0x01 and 0xFF give 511.
        int major = 65280 & (majorHigh << 8) | 255 & majorLow;
        byte minorHigh = data[27];
        byte minorLow = data[28];
        int minor = 65280 & (minorHigh << 8) | 255 & minorLow;
        byte txPower = data[29];
        byte battery = this.data[30];
        // Keeps only the low four bits of the first major byte, so 0x3A gives 10.
        byte batteryLevel = (byte) (this.data[25] & 0x0f);
        byte beaconData = this.data[25];
        DataBeacon beacon = new DataBeacon();
        beacon.setUuid(BeaconUtil.getInstance().toHexString(this.data));
        beacon.setName(uuid.toUpperCase(Locale.getDefault()));
        beacon.setDevice(this.device);
        beacon.setMajor(major);
        beacon.setMinor(minor);
        // Stored as a positive number, so -70 becomes 70, which DataBeacon.updateZones puts in the
        // Near range; the distance below still gets the signed value.
        beacon.setRssi(Math.abs(rssi));
        beacon.setCalibration(Math.abs(rssi));
        beacon.setTxPower(txPower);
        beacon.setBattery(battery);
        beacon.setAccuracy(BeaconUtil.getInstance().calculateDistance(txPower, rssi));
        beacon.setCreateTime(Calendar.getInstance().getTimeInMillis());
        beacon.setBatteryLevel(batteryLevel);
        beacon.setBeaconData(beaconData);
        return beacon;
    }
}
