/*
 * Handles the friend ids returned by ContactSyncManager.syncContacts. It replaces contactNames
 * with them, reports success, then stores the current time as the contact sync time and posts the
 * friend-recommendation reload. A failure only reports false, with no message shown.
 */
package com.melrevik.wibeetalk.prefs;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserIdListener;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactSyncSuccessCallback implements UserIdListener {
    final ContactSyncManager manager;
    final Context context;
    final ResultCallback callback;

    ContactSyncSuccessCallback(ContactSyncManager contactSyncManager, ResultCallback resultCallback, Context context) {
        this.manager = contactSyncManager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    public final void onFailure(String message) {
        // The failure callback is reported to the caller as failure.
        if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    @Override
    public final void onUserIdsResolved(ArrayList<String>  jids) {
        // Clearing first leaves exactly the latest ids; a null list leaves contactNames empty but
        // still counts as success.
        this.manager.contactNames.clear();
        if (jids != null) {
            Iterator it = jids.iterator();
            while (it.hasNext()) {
                this.manager.contactNames.add((String) it.next());
            }
        }
        if (this.callback != null) {
            // The caller hears true before the sync time is saved and the reload notice is posted.
            this.callback.onResult(true);
        }
        PreferenceStore.getInstance();
        // The time is saved in milliseconds only on success, so a failed fetch leaves the previous
        // sync time in place.
        PreferenceStore.setContactSyncTime(this.context, System.currentTimeMillis());
        // Other listeners of recommendFriendReload can reload recommendations now that the friend
        // list has changed.
        Global.postNoti(this.context, DontalkService.recommendFriendReload);
    }
}
