/*
 * Rewrites one room's row on the loader thread. The room fills the values there, and the update
 * uses the room's URI with no selection, so the URI alone picks the row.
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

    UpdateRoomRunnable(RoomInfo roomInfo, Context context, ContentValues values, ContentResolver resolver, Uri uri) {
        this.roomInfo = roomInfo;
        this.context = context;
        this.values = values;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void run() {
        roomInfo.onAddToDatabase(context, values);
        resolver.update(uri, values, null, null);
    }
}
