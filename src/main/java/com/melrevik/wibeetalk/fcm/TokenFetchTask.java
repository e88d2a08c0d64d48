/*
 * Fetches the current Firebase instance ID token off the main thread and passes it, back on the
 * main thread, to GcmRegistrationHelper.registerIfChanged. The Context given to execute is used in
 * the background to reset the backoff, while the constructor's Context is used for registration.
 */
package com.melrevik.wibeetalk.fcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Background task that fetches the FCM token.
 */
public final class TokenFetchTask extends AsyncTask<Context, Object, String> {

    final Context context;

    public TokenFetchTask(Context context){
        this.context = context;
    }

    @Override
    protected final String doInBackground(Context[] params) {
        return fetchToken(params);
    }

    @Override
    protected final void onPostExecute(String token)
    {
        if (token != null) {

            GcmRegistrationHelper.registerIfChanged(context, token);

        }
    }

    private static String fetchToken(Context... params) {
        String token = null;
        Context ctx = params[0];
        // Any exception leaves token null, which onPostExecute skips; the backoff is reset only
        // when getToken returns without throwing.
        try {

            token = FirebaseInstanceId.getInstance().getToken();

            GcmRegistrationHelper.resetBackoff(ctx);
        } catch (Exception ex) { }

        return token;
    }

}
