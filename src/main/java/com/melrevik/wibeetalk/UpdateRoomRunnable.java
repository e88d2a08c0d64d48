/*
 * Updates one room row through a ContentResolver, filling the values from the RoomInfo on the
 * thread that runs it.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class UpdateRoomRunnable implements Runnable {

    final RoomInfo roomInfo;
    final Context context;
    final ContentValues values;
    final ContentResolver resolver;
    final Uri uri;

    UpdateRoomRunnable(RoomInfo roominfo, Context context, ContentValues contentvalues, ContentResolver contentresolver, Uri uri) {
        roomInfo = roominfo;
        this.context = context;
        values = contentvalues;
        resolver = contentresolver;
        this.uri = uri;
    }

    @Override
    public final void run() {
        roomInfo.onAddToDatabase(context, values);
        // No selection or arguments are passed, so the URI alone decides which row is updated.
        resolver.update(uri, values, null, null);
    }
}
