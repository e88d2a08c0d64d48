/*
 * Holds three integer gyro axis values, formats them for logging through BaseData, and carries
 * them across a Parcel via GyroDataCreator.
 */
package com.kt.beacon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * gyro data class.
 *
 */
public class GyroData extends BaseData implements Parcelable {
    private int gyroX;
    private int gyroY;
    private int gyroZ;

    @Override
    public String toString() {
        // tag is static in BaseData, so this changes the log prefix for every BaseData instance
        // until another toString sets it.
        tag = "KT_Data_Gyro";
        setLines("x : " + gyroX, "y : " + gyroY, "z : " + gyroZ);
        return super.toString();
    }

    public GyroData() {
    }

    /**
     * Instantiates a new GyroData.
     *
     * @param source the source
     */
    public GyroData(Parcel source) {
        // Reads x, y, z in the order writeToParcel writes them; changing one order alone swaps the
        // axes.
        gyroX = source.readInt();
        gyroY = source.readInt();
        gyroZ = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gyroX);
        dest.writeInt(gyroY);
        dest.writeInt(gyroZ);
    }

    public static final Parcelable.Creator<GyroData> CREATOR = new GyroDataCreator();
}
