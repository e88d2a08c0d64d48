/*
 * Handles the friend ids fetched by syncContactsForUser. It replaces
 * ContactSyncManager.contactNames with the returned ids and reports the outcome to an optional
 * callback. On failure it shows the server message as a short toast first.
 */
package com.melrevik.wibeetalk.prefs;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserIdListener;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactSyncToastCallback implements UserIdListener {
    final ContactSyncManager manager;
    final Context context;
    final ResultCallback callback;

    ContactSyncToastCallback(ContactSyncManager contactSyncManager, ResultCallback resultCallback, Context context) {
        this.manager = contactSyncManager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onFailure(String message) {
        if (message != null) {
            // The toast appears only for a non-null message, while the callback hears false in
            // every failure case.
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public final void onUserIdsResolved(ArrayList<String> jids) {
        // The list is emptied before refilling, so it never mixes old and new ids; a null list
        // still reports true.
        this.manager.contactNames.clear();
        if (jids != null) {
            Iterator it = jids.iterator();
            while (it.hasNext()) {
                this.manager.contactNames.add((String) it.next());
            }
        }
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }
}
