/*
 * Inserts one room row on the loader thread and writes the new row id back onto the RoomInfo.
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

    InsertRoomRunnable(RoomInfo roomInfo, Context context, ContentValues values, ContentResolver resolver, Uri uri) {
        this.roomInfo = roomInfo;
        this.context = context;
        this.values = values;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // The room fills the values here, on the loader thread, rather than when the runnable was
        // built.
        roomInfo.onAddToDatabase(context, values);
        Uri insertedUri = resolver.insert(uri, values);
        // A null result means the insert produced no row, and the room keeps its old id.
        if(insertedUri == null) {
            return;
        } else {
            // The id is read from the last path segment of the returned URI. Later updates then
            // target this row.
            long id = ContentUris.parseId(insertedUri);
            roomInfo.setId(id);
            return;
        }
    }
}
