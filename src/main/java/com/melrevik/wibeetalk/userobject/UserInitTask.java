/*
 * Reloads friends on a background thread, using the context passed as the first execute argument,
 * which must be a Context. On completion it waits 100 ms and then posts a runnable that sends the
 * friend-reload notification with the constructor's context.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

final class UserInitTask extends AsyncTask {
    final UserManager owner;
    final Context context;

    UserInitTask(UserManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = (Context) params[0];
        owner.reloadFriends(context);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        new Handler().postDelayed(new DelayedNotifyRunnable(this), 100);
    }
}
