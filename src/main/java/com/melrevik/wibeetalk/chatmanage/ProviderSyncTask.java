/*
 * Restores the talk database from a file in the background and, when that succeeds, reloads
 * ChatManager's in-memory state. execute expects a Context and a path. doInBackground acquires the
 * TalkProvider client, clears the database first when force is set, takes the outcome of
 * restoreDatabase and returns it as a Boolean. On the main thread, onPostExecute then clears
 * ChatManager.busy and reloads rooms, recent chats, the cache and room indexes using the Context
 * given to the constructor.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.TalkContract;
import com.melrevik.wibeetalk.TalkProvider;

final class ProviderSyncTask extends AsyncTask {
    final Context context;
    final boolean force;
    final ChatManager chatManager;

    ProviderSyncTask(ChatManager chatManager, boolean force, Context context) {
        this.chatManager = chatManager;
        this.force = force;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean result = false;
        Context context = (Context) params[0];
        String path = (String) params[1];
        ContentResolver cr = context.getContentResolver();
        ContentProviderClient client = null;
        if (cr != null) {
            client = cr.acquireContentProviderClient(TalkContract.contentUri);
        }
        if (client != null) {
            TalkProvider provider = (TalkProvider) client.getLocalContentProvider();
            if (this.force) {
                provider.clearDatabase(context);
            }
            if (provider.restoreDatabase(context, path)) {
                result = true;
            }
            client.release();
        }
        // With no resolver, no provider client or a failed restore, result stays false; then no
        // reload happens and busy is left unchanged.
        return Boolean.valueOf(result);
    }

    @Override
    protected void onPostExecute(Object ret) {
        boolean success = false;
        Boolean successFlag = (Boolean) ret;
        if (successFlag.booleanValue()) {
            success = true;
        }
        if (success) {
            this.chatManager.busy = false;
            this.chatManager.loadRooms(this.context, null);
            this.chatManager.loadRecentChats(this.context);
            this.chatManager.loadCache(this.context);
            this.chatManager.loadRoomIndexes(this.context, null);
        }
    }
}
