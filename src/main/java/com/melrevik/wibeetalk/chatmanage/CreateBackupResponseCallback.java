/*
 * Handles the parsed BackupAPIResponseData for a create-backup request. When ret is true it stores
 * the backup-done value 1 in PreferenceStore for the held Context, then hands true and the
 * response to the BackupResultListener. Rejections and request failures give the listener false
 * and null, and they leave the preference untouched.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.domains.BackupAPIResponseData;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class CreateBackupResponseCallback extends GsonResponseHandler {
    final BackupResultListener callback;
    final Context context;
    final ChatManager chatManager;

    CreateBackupResponseCallback(ChatManager chatManager, Gson gson, Type type, BackupResultListener callback, Context context) {
        super(gson, type);
        this.chatManager = chatManager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Object backupAPIResponseData) {
        BackupAPIResponseData responseData = (BackupAPIResponseData) backupAPIResponseData;
        // A null response, or a ret that is null or false, ends here without writing the
        // preference.
        if (responseData == null || responseData.ret == null || !responseData.ret.booleanValue()) {
            if (this.callback != null) {
                this.callback.onBackupResult(false, null);
            }
            return;
        }
        // The preference is stored first, so the listener's success handling can already read the
        // value 1.
        PreferenceStore.getInstance().setBackupDone(this.context, 1);
        if (this.callback != null) {
            this.callback.onBackupResult(true, responseData);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (this.callback != null) {
            this.callback.onBackupResult(false, null);
        }
    }
}
