/*
 * Turns one raw advertisement packet of at least 27 bytes into a DataBeacon at its own offsets,
 * running the packet through PacketParser.applyKey before major and minor are read; parse returns
 * null for a missing or short packet.
 */
package com.kt.beacon.parser;

import android.bluetooth.BluetoothDevice;

import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.PacketParser;

import java.util.Calendar;
import java.util.Locale;

/**
 * Class Beacon Parser TypeB
 * 
 *
 */
public final class BeaconParserTypeB {

    private BluetoothDevice device;
    private int rssi;
    private byte[] data;

    /**
     * Instantiates a new BeaconParserTypeB.
     *
     * @param device the device
     * @param rssi   the rssi
     * @param data   the data
     */
    public BeaconParserTypeB(BluetoothDevice device, int rssi, byte[] data) {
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
        if (data == null || data.length < 27) {
            return null;
        }
        byte[] dst = new byte[16];
        // The 16-byte identifier is copied before the key is applied, so the name is built from
        // the bytes as received.
        System.arraycopy(data, 4, dst, 0, 16);
        String uuid = BeaconUtil.getInstance().toHexString(dst);
        PacketParser packetParser = new PacketParser();
        // Decodes the major and minor bytes (20 to 23) in place with the key of the day.
        packetParser.applyKey(data);

        byte majorHigh = data[20];
        byte majorLow = data[21];
        // The high byte is masked into bits 8 to 15 and the low byte is taken unsigned, so 0x00
        // and 0x80 give 128 rather than a negative number.
        int major = 65280 & (majorHigh << 8) | 255 & majorLow;
        byte minorHigh = data[22];
        byte minorLow = data[23];
        int minor = 65280 & (minorHigh << 8) | 255 & minorLow;
        byte txPower = data[24];
        byte battery = this.data[25];
        // The level is the low four bits of byte 26, while beaconData keeps the whole byte.
        byte batteryLevel = (byte) (this.data[26] & 0x0f);
        byte beaconData = this.data[26];
        DataBeacon beacon = new DataBeacon();
        // The uuid field gets the hex of the whole packet, read after the key was applied, while
        // the name gets only the 16-byte slice in upper case.
        beacon.setUuid(BeaconUtil.getInstance().toHexString(this.data));
        beacon.setName(uuid.toUpperCase(Locale.getDefault()));
        beacon.setDevice(this.device);
        beacon.setMajor(major);
        beacon.setMinor(minor);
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
