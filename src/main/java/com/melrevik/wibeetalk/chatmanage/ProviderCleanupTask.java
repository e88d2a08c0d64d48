/*
 * Background task that, for any key other than "inactive" (including null), backs up the talk
 * database to a path and then deletes it through the local TalkProvider. execute must receive the
 * Context first and the backup path second. doInBackground returns that Context in both branches,
 * so onPostExecute, on the main thread, always passes it to ChatManager.clearCache, even when the
 * database step was skipped.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.TalkContract;
import com.melrevik.wibeetalk.TalkProvider;

final class ProviderCleanupTask extends AsyncTask<Object, Void, Object> {
    final String key;
    final ChatManager chatManager;

    ProviderCleanupTask(ChatManager chatManager, String key) {
        this.chatManager = chatManager;
        this.key = key;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Context context = (Context) params[0];
        String path = (String) params[1];
        // An "inactive" key skips the backup and deletion of the database.
        if (this.key == null || !this.key.equals("inactive")) {
            TalkProvider provider;
            ContentResolver cr = context.getContentResolver();
            ContentProviderClient client = null;
            if (cr != null) {
                client = cr.acquireContentProviderClient(TalkContract.contentUri);
            }
            if (client != null) {
                provider = (TalkProvider) client.getLocalContentProvider();
                // Backup must run before deletion, or there would be nothing left to copy to the
                // path.
                provider.backupDatabase(context, path);
                provider.deleteDatabase(context);
                client.release();
            }
            return params[0];
        } else {
            return params[0];
        }
    }

    @Override
    protected void onPostExecute(Object param) {
        this.chatManager.clearCache((Context) param);
    }
}
