/*
 * Handles the result of loading a file to attach in the chat room. It hides the room's loading
 * view, then either shows a short "cannot load" toast or passes the first loaded path to the room
 * for sending.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.FileLoadListener;

import java.util.ArrayList;

final class AttachFileCallback implements FileLoadListener {
    final Context context;
    final ChatRoomActivity activity;

    AttachFileCallback(final ChatRoomActivity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onFileLoaded(final ArrayList<String> list) {
        // The loading view is hidden before the list is checked, so it clears on failure as well
        // as on success.
        this.activity.loadingView.setVisibility(View.GONE);
        // A null or empty list counts as a failed load. Only entry 0 is sent, and any further
        // paths are ignored.
        if (list == null || list.size() == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.cannot_load_file), Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.sendAttachedFile(list.get(0));
    }
}
