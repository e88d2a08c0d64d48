package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;

/**
 * Saves what the terms screen sends as the login token and closes the activity with a
 * profile_edit result.
 */
final class SignUpTermsAgreedCallback implements TermsAgreedCallback
{
    final DontalkSignUpActivity activity;

    SignUpTermsAgreedCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message)
    {
        activity.saveLoginToken(message);
        Intent intent = new Intent();
        intent.putExtra("profile_edit", true);
        // -1 is RESULT_OK. The caller can then read the "profile_edit" extra as true.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
