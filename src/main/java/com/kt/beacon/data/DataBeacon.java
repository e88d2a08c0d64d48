package com.kt.beacon.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;

import java.util.ArrayList;

/**
 * Data class of Beacon.
 *
 */
public class DataBeacon extends BaseData implements Parcelable {
    private String uuid;
    private BluetoothDevice device;
    private String name;
    private int major;
    private int minor;
    private int txPower;
    private int rssi;
    private int calibration;
    private int battery;
    private double accuracy;
    private long createTime;
    private int batteryLevel;
    private int beaconData;
    private BeaconRange range;
    private ArrayList<Integer> rssiHistory = new ArrayList<>();
    private int unknownCount = 0;
    private boolean sent = false;
    private ArrayList<ZoneState> zoneStates = new ArrayList<>();
    private ZoneState leaveState = new ZoneState();
    private ZoneState enterState = new ZoneState();
    private ZoneState proximityState = new ZoneState();

    /**
     * Instantiates a new DataBeacon.
     *
     */
    public DataBeacon() {
    }

    /**
     * Instantiates a new DataBeacon.
     *
     * @param source the source
     */
    public DataBeacon(Parcel source) {
        // Fields are read in exactly the order writeToParcel writes them. Calibration, the RSSI
        // history, the sent flag and the zone states are not parcelled and come back as their
        // defaults.
        uuid = source.readString();
        device = source.readParcelable(BluetoothDevice.class.getClassLoader());
        name = source.readString();
        major = source.readInt();
        minor = source.readInt();
        txPower = source.readInt();
        rssi = source.readInt();
        battery = source.readInt();
        accuracy = source.readDouble();
        createTime = source.readLong();
        batteryLevel = source.readInt();
        beaconData = source.readInt();
    }

    /**
     * Update zones.
     *
     * @param oldRange the old range
     */
    public final void updateZones(BeaconRange oldRange) {
        // Replaces all four zone lists and states on every call, so earlier results are never
        // mutated.
        zoneStates = new ArrayList<ZoneState>();
        leaveState = new ZoneState();
        enterState = new ZoneState();
        proximityState = new ZoneState();
        // Expects a positive RSSI magnitude: 1-60 is Immediately, 61-80 is Near, above 80 is Far,
        // and 0 or negative is Unknown.
        if (rssi > 0 && rssi <= 60) {
            proximityState = new ZoneState(BeaconRange.Immediately, TransitionType.NONE);
        } else if (rssi > 60 && rssi <= 80) {
            proximityState = new ZoneState(BeaconRange.Near, TransitionType.NONE);
        } else if (rssi > 80) {
            proximityState = new ZoneState(BeaconRange.Far, TransitionType.NONE);
        } else {
            proximityState = new ZoneState(BeaconRange.Unknown, TransitionType.NONE);
        }
        range = proximityState.range;
        // If the range is unchanged, both states are INNER. Otherwise the old range gets LEAVE and
        // the new one ENTER, even when the old range is null or Unknown.
        if (range == oldRange) {
            leaveState = new ZoneState(oldRange, TransitionType.INNER);
            enterState = new ZoneState(range, TransitionType.INNER);
        } else {
            leaveState = new ZoneState(oldRange, TransitionType.LEAVE);
            enterState = new ZoneState(range, TransitionType.ENTER);
        }
        // The list order is fixed at proximity, leave, enter.
        zoneStates.add(0, proximityState);
        zoneStates.add(1, leaveState);
        zoneStates.add(2, enterState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change in order or type here must be mirrored in DataBeacon(Parcel).
        dest.writeString(uuid);
        dest.writeParcelable(device, 0);
        dest.writeString(name);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(txPower);
        dest.writeInt(rssi);
        dest.writeInt(battery);
        dest.writeDouble(accuracy);
        dest.writeLong(createTime);
        dest.writeInt(batteryLevel);
        dest.writeInt(beaconData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // tag is a static field in BaseData, so this assignment changes the tag that every
        // BaseData subclass prints.
        tag = "Data_Beacon";
        setLines("\nMac : " + device + "\ntxpower : " + txPower + "\nrssi : " + rssi
                + "\nbattery : " + battery + "\naccuracy : " + accuracy + "\nisSend : " + sent
                + "\ncreateTime : " + createTime + "\nRange : "
                + BeaconUtil.getInstance().proximityName(range) + "\nunknownCount : " + getUnknownCount()
                + "\nbatteryLevel" + batteryLevel + "\nbeacon_data" + beaconData);
        return super.toString();
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name the name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the major.
     *
     * @return the major
     */
    public final int getMajor() {
        return major;
    }

    /**
     * Sets the major.
     *
     * @param major the major
     */
    public final void setMajor(int major) {
        this.major = major;
    }

    /**
     * Sets the txPower.
     *
     * @param txPower the tx power
     */
    public final void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    /**
     * Gets the minor.
     *
     * @return the minor
     */
    public final int getMinor() {
        return minor;
    }

    /**
     * Sets the minor.
     *
     * @param minor the minor
     */
    public final void setMinor(int minor) {
        this.minor = minor;
    }

    /**
     * Gets the rssi.
     *
     * @return the rssi
     */
    public final int getRssi() {
        return rssi;
    }

    /**
     * Sets the rssi.
     *
     * @param rssi the rssi
     */
    public final void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Sets the accuracy.
     *
     * @param accuracy the accuracy
     */
    public final void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Sets the uuid.
     *
     * @param uuid the uuid
     */
    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Gets the CreateTime.
     *
     * @return the CreateTime
     */
    public final long getCreateTime() {
        return createTime;
    }

    /**
     * Sets the CreateTime.
     *
     * @param createTime the creation time
     */
    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Sets the battery.
     *
     * @param battery power
     */
    public final void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Sets the Bluetooth device.
     *
     * @param device Bluetooth device.
     */
    public final void setDevice(BluetoothDevice device) {
        this.device = device;

    }

    /**
     * Gets the beacon range.
     *
     * @return the beacon range
     */
    public final BeaconRange getRange() {
        return range;
    }

    /**
     * getUnknownCount return unknown count in beacon.
     *
     * @return unknown count
     */
    private int getUnknownCount() {
        BeaconLogger.log("getUnknownCount : " + unknownCount);
        return unknownCount;
    }

    /**
     * Set unknownCount to 0.
     *
     */
    public final void resetUnknownCount() {
        BeaconLogger.log("setUnknownCount : 0");
        unknownCount = 0;
    }

    /**
     * incrementUnknownCount and return getUnknownCount.
     *
     * @return the incrementUnknownCount
     */
    public final int incrementUnknownCount() {
        unknownCount += 1;
        return getUnknownCount();
    }

    /**
     * Gets the calibration.
     *
     * @return Beacon calibration
     */
    public final int getCalibration() {
        return calibration;
    }

    /**
     * {@link #getCalibration()}.
     *
     * @param calibration Beacon calibration
     */
    public final void setCalibration(int calibration) {
        this.calibration = calibration;
    }

    /**
     * Gets the sent.
     *
     * @return the sent
     */
    public final boolean isSent() {
        return sent;
    }

    /**
     * Sets the sent.
     *
     * @param isSent the sent
     */
    public final void setSent(boolean isSent) {
        sent = isSent;
    }

    /**
     * Gets the rssi history.
     *
     * @return the rssi history
     */
    public final ArrayList<Integer> getRssiHistory() {
        return rssiHistory;
    }

    /**
     * add rssi for rssi history.
     *
     * @param rssi the rssi
     */
    public final void addRssi(int rssi) {
        // Converts a signed RSSI into the stored form -rssi + 100, so -70 is stored as 170. A
        // positive magnitude of 70 would be stored as 30.
        int positiveRssi = rssi * -1;
        rssiHistory.add(positiveRssi + 100);
    }

    /**
     * Gets the average rssi using rssi history.
     *
     * @return the average rssi
     */
    public final int getAverageRssi() {
        // With one sample, that sample is returned: a single 170 gives 170.
        int historySize = rssiHistory.size();
        if (historySize == 1) {
            return rssiHistory.get(0);
        }
        int total = 0;
        for (int i = 0; i < historySize; i++) {
            total += rssiHistory.get(i);
        }
        // An empty history returns -100 before any division, which avoids dividing by zero.
        if (historySize == 0) {
            return -100;
        }
        if (total == 0) {
            // If the samples add up to exactly zero, the result is -200 divided by the count, for
            // example -100 for two samples.
            return -200 / historySize;
        }
        // Integer division truncates: samples 170 and 171 give 170.
        return total / historySize;
    }

    /**
     * Clear the rssi history.
     */
    public final void clearRssiHistory() {
        rssiHistory.clear();
    }

    /**
     * Gets the batter level.
     *
     * @return the batter level
     */
    public final int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Sets the battery level.
     *
     * @param batteryLevel the battery level
     */
    public final void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * Gets the beacon data.
     *
     * @return the beacon data
     */
    public final int getBeaconData() {
        return beaconData;
    }

    /**
     * Sets the beacon data.
     *
     * @param beaconData the beacon data
     */
    public final void setBeaconData(int beaconData) {
        this.beaconData = beaconData;
    }

    public static final Parcelable.Creator<DataBeacon> CREATOR = new DataBeaconCreator();
}
