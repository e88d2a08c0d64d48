/*
 * Writes one UserInfo to the user table when run. The object fills the ContentValues itself, then
 * an existing row is updated by id. Otherwise a new row is inserted and the object takes the id
 * the provider returns.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

final class UserInfoDatabaseSaver implements Runnable {
    final UserManager owner;
    final Context context;
    final UserInfo userInfo;

    UserInfoDatabaseSaver(UserManager manager, Context context, UserInfo info) {
        this.owner = manager;
        this.context = context;
        this.userInfo = info;
    }

    @Override
    public final void run() {
        ContentValues values = new ContentValues();
        ContentResolver resolver = this.context.getContentResolver();
        this.userInfo.onAddToDatabase(this.context, values);
        // The code treats an id of zero or above as an existing row and a negative id as not yet
        // stored.
        if (this.userInfo.getId() >= 0L) {
            resolver.update(UserKeys.buildUserUri(this.userInfo.getId()), values, null, null);
            return;
        }
        // parseId throws if insert returns null or a Uri without an id; the error is printed and
        // the object's id is left unchanged.
        try {
            long recordId = ContentUris.parseId(resolver.insert(UserKeys.userTableUri, values));
            this.userInfo.setId(recordId);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
