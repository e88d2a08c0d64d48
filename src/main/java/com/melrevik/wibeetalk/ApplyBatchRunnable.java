/*
 * Turns a list of rooms into one batch of provider requests and applies it in a single call on the
 * talk content URI.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

final class ApplyBatchRunnable implements Runnable {

    final ArrayList rooms;
    final Context context;

    ApplyBatchRunnable(ArrayList rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    public final void run()
    {
        ArrayList<DbRequest> requests = new ArrayList<>();
        for (RoomInfo room : (ArrayList<RoomInfo>) rooms)
        {
            int action;
            Uri uri;
            // A room whose id is above -1 has a row to target, so it gets an ACTION_VALUES request
            // on its own URI. A room with a lower id gets an ACTION_ITEM request on the rooms
            // collection URI.
            if (room.getId() > -1L)
            {
                action = DbRequest.ACTION_VALUES;
                uri = RoomContract.getRoomUri(room.getId(), false);
            } else
            {
                action = DbRequest.ACTION_ITEM;
                uri = RoomContract.roomsUri;
            }
            requests.add(DbRequest.create(context, uri, room, action));
        }

        RoomDatabaseWriter.applyBatch(context, TalkContract.contentUri, requests);
    }
}
