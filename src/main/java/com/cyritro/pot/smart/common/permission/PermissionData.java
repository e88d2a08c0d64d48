/*
 * One permission entry that can be sent through an Intent or Bundle as a Parcelable. All five
 * strings are written and read back in a fixed order.
 */
package com.cyritro.pot.smart.common.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 권한 한 건: 권한 이름, 화면에 보일 제목과 설명, 묶음(group), 필수 여부("Y"/"N").
 */
public class PermissionData implements Parcelable {

    /**
     * Android uses this creator to rebuild entries from a Parcel.
     */
    public static final Parcelable.Creator<PermissionData> CREATOR = new PermissionDataCreator();

    public String permission;
    public String title;
    public String description;
    public String group;
    public String required;

    public PermissionData(String permission, String title, String description, String group, String required) {
        this.permission = permission;
        this.title = title;
        this.description = description;
        this.group = group;
        this.required = required;
    }

    /**
     * The fields must be read in the same order that writeToParcel writes them. Changing either
     * order alone would shift the values into the wrong fields.
     */
    PermissionData(Parcel parcel) {
        permission = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        group = parcel.readString();
        required = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any order here must match the Parcel constructor.
        dest.writeString(permission);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(group);
        dest.writeString(required);
    }
}
