/*
 * Handles account login screen events for the sign-up activity. Login success finishes with OK and
 * "profile_edit" false, and a sign-up request shows the email check fragment. Back pops the login
 * fragment, and a find-account request shows the find fragment unless the activity has been
 * destroyed. A new-start request always asks for confirmation in a cancel/new-start dialog handled
 * by SignUpCancelDialogListener.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SignUpLoginCallback implements AccountManageListener {

    final DontalkSignUpDontalkAccountLoginFragment fragment;

    final DontalkSignUpActivity activity;

    SignUpLoginCallback(DontalkSignUpActivity activity, DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.activity = activity;
        this.fragment = fragment;
        
    }
    
    @Override
    public final void onLoginSuccess()
    {
        Intent intent = new Intent();
        intent.putExtra("profile_edit", false);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
    
    @Override
    public final void onNewStartRequested()
    {
        // Unlike AccountLoginCallback, no finishing check picks the dialog here, so the cancel
        // variant with the caution text is shown every time.
        CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
        String leftButtonText = this.activity.getString(R.string.cancel);
        String rightButtonText = this.activity.getString(R.string.dontalk_dontalk_account_login_new_start);
        dialog.showMessageWithTwoButtons(this.activity.getString(R.string.auth_caution_popup_text_1), null, leftButtonText, rightButtonText, new SignUpCancelDialogListener(this, dialog));
        dialog.show();
    }
    
    @Override
    public final void onSignUpRequested()
    {
        DontalkSignUpActivity.showEmailCheckFragment(this.activity);
    }
    
    @Override
    public final void onBackRequested()
    {
        // Pops through the login fragment's own manager, so only the stack that fragment belongs
        // to is unwound.
        this.fragment.getFragmentManager().popBackStack();
    }
    
    @Override
    public final void onFindAccountRequested()
    {
        // Skipped once the destroyed flag is set, so no fragment is shown on an activity that has
        // been torn down.
        if(this.activity.destroyed) {
            return;
        }
        this.activity.showAccountFindFragment();
    }
    
    /**
     * Request start and finish are empty hooks, so no progress state changes from here.
     */
    @Override
    public final void onRequestStarted()
    {
    }
    
    @Override
    public final void onRequestFinished()
    {
    }
}
