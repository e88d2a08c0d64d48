/*
 * Runs the phone-book read off the UI thread for syncContactsWithProgress. It then hands the
 * collected contacts to UserManager for upload on the UI thread. A null result ends the sync at
 * once: it hides the progress and reports failure.
 */
package com.melrevik.wibeetalk.prefs;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Map;

final class ContactUploadTask extends AsyncTask {
    final ContactSyncManager manager;
    final ResultCallback callback;
    final Context context;

    ContactUploadTask(ContactSyncManager contactSyncManager, ResultCallback resultCallback, Context context) {
        this.manager = contactSyncManager;
        this.callback = resultCallback;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // params[0] must be the Context passed to execute; the collected list becomes the result
        // for onPostExecute.
        return ContactSyncManager.collectPhoneContacts(((Context[]) params)[0]);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<Map<String, String>> contacts = (ArrayList) result;
        // When the result is null, hideProgress resets the syncing flags before the optional
        // callback hears false, so a new sync can start.
        if (contacts == null) {
            this.manager.hideProgress();
            if (this.callback != null) {
                this.callback.onResult(false);
                return;
            }
            return;
        }
        // When the list is non-null, even if empty, it is uploaded and ContactUploadDoneListener
        // receives the outcome through this task.
        UserManager.getInstance().uploadContacts(this.context, contacts, new ContactUploadDoneListener(this));
    }
}
