package com.kt.beacon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class PointData.
 * Position to save the x, y points.
 *  
 */
public class PointData extends BaseData implements Parcelable {

    /** x point. */
    public Float pointX;

    /** y point. */
    public Float pointY;

    /**
     * This assigns the static tag in BaseData, which also changes the tag printed by every other
     * data class.
     */
    @Override
    public String toString() {
        tag = "KT_Data_Point";
        setLines("x : " + pointX, "y : " + pointY);
        return super.toString();
    }

    public PointData() {
    }

    /**
     * The Constructor of PointData.
     *
     * @param source the source
     */
    public PointData(Parcel source) {
        pointX = source.readFloat();
        pointY = source.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed Float fields are unboxed here, so a null coordinate throws
        // NullPointerException.
        dest.writeFloat(pointX);
        dest.writeFloat(pointY);
    }

    public static final Parcelable.Creator<PointData> CREATOR = new PointDataCreator();
}
