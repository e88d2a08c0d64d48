/*
 * Inserts one room through a ContentResolver and writes the new row id back into the RoomInfo;
 * RoomDatabaseWriter hands it to its loader thread.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

final class InsertRoomRunnable implements Runnable {
    final RoomInfo roomInfo;
    final Context context;
    final ContentValues values;
    final ContentResolver resolver;
    final Uri uri;

    InsertRoomRunnable(RoomInfo roominfo, Context context, ContentValues contentvalues, ContentResolver contentresolver, Uri uri) {
        roomInfo = roominfo;
        this.context = context;
        values = contentvalues;
        resolver = contentresolver;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // onAddToDatabase fills the initially empty values first, on the thread running this task,
        // so the insert carries the room's current fields.
        roomInfo.onAddToDatabase(context, values);
        Uri insertedUri = resolver.insert(uri, values);
        // A null URI from insert leaves the room's id unchanged. Otherwise parseId reads the last
        // path segment, so a URI ending in /42 gives 42.
        if(insertedUri == null) {
            return;
        } else {
            long l = ContentUris.parseId(insertedUri);
            roomInfo.setId(l);
            return;
        }
    }
}
