/*
 * Finishes a contact upload. It always stops the progress display and marks the sync done in
 * preferences only on success. It then passes the result to the caller's callback, if one was
 * given.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.ResultCallback;

final class ContactUploadDoneListener implements ResultCallback {
    final ContactUploadTask task;

    ContactUploadDoneListener(ContactUploadTask contactUploadTask) {
        this.task = contactUploadTask;
    }

    @Override
    public final void onResult(boolean result) {
        this.task.manager.hideProgress();
        if (result) {
            ContactSyncManager.markContactsSynced(this.task.context);
        }
        if (this.task.callback != null) {
            this.task.callback.onResult(result);
        }
    }
}
