/*
 * Reacts to events from the account login screen on behalf of the sign-up activity. A successful
 * login ends the activity with an OK result whose "profile_edit" extra is false. Sign-up and
 * account-find requests ask the activity to show the matching fragment, and back pops the login
 * fragment's stack. A new-start request opens a two-button confirmation dialog, and the activity's
 * finishing flag decides its text, buttons and listener.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class AccountLoginCallback implements AccountManageListener {

    final DontalkSignUpDontalkAccountLoginFragment fragment;

    final DontalkSignUpActivity activity;

    AccountLoginCallback(DontalkSignUpActivity activity, DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.activity = activity;
        this.fragment = fragment;
        
    }
    
    @Override
    public final void onLoginSuccess()
    {
        // The caller reads "profile_edit" set to false as meaning no profile editing step follows
        // this login.
        Intent intent = new Intent();
        intent.putExtra("profile_edit", false);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
    
    @Override
    public final void onNewStartRequested()
    {
        // With the finishing flag set, the left button returns to account login and
        // AccountLoginDialogListener handles the choice. Otherwise the left button is a plain
        // cancel, the caution text is shown and SignUpDialogListener handles the choice.
        if(this.activity.finishing) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
            String leftButtonText = this.activity.getString(R.string.wibeetalk_account_login);
            String rightButtonText = this.activity.getString(R.string.dontalk_dontalk_account_login_new_start);
            dialog.showMessageWithTwoButtons(this.activity.getString(R.string.weibeetalk_certi_new_start_alert_text), null, leftButtonText, rightButtonText, new AccountLoginDialogListener(this, dialog));
            dialog.show();
        }
        else {
            CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
            String leftButtonText = this.activity.getString(R.string.cancel);
            String rightButtonText = this.activity.getString(R.string.dontalk_dontalk_account_login_new_start);
            dialog.showMessageWithTwoButtons(this.activity.getString(R.string.auth_caution_popup_text_1), null, leftButtonText, rightButtonText, new SignUpDialogListener(this, dialog));
            dialog.show();
        }
    }
    
    @Override
    public final void onSignUpRequested()
    {
        DontalkSignUpActivity.showEmailCheckFragment(this.activity);
    }
    
    @Override
    public final void onBackRequested()
    {
        // Pops through the fragment's own manager, so only the stack the login fragment belongs to
        // is unwound.
        this.fragment.getFragmentManager().popBackStack();
    }
    
    @Override
    public final void onFindAccountRequested()
    {
        // Skipped once the activity's destroyed flag is set, so no fragment is shown on an
        // activity that has been torn down.
        if(this.activity.destroyed) {
            return;
        }
        this.activity.showAccountFindFragment();
    }
    
    /**
     * Request start and finish need no handling here, so both hooks are empty.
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
