/*
 * Ends the sign-up activity according to the integration-join outcome. onCreate finishes with
 * result code 0, and onJoined finishes with OK and "profile_edit" false. onSkip finishes as well,
 * and sets OK with "profile_edit" true only when the current user's account type is NEW_ACCOUNT.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinCallback;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileEditCallback implements IntegrationJoinCallback {

    final DontalkSignUpActivity activity;

    ProfileEditCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onCreate()
    {
        // 0 is the value of Activity.RESULT_CANCELED.
        this.activity.setResult(0);
        this.activity.finish();
    }
    
    @Override
    public final void onJoined()
    {
        // Does nothing once the destroyed flag is set; onCreate and onSkip have no such check.
        if(this.activity.destroyed) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("profile_edit", false);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
    
    @Override
    public final void onSkip()
    {
        // For any other account type no result is set here, so the caller gets the result code set
        // earlier, which is RESULT_CANCELED by default.
        if(UserManager.getInstance().accountType == AccountType.NEW_ACCOUNT) {
            Intent intent = new Intent();
            intent.putExtra("profile_edit", true);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.finish();
    }
}
