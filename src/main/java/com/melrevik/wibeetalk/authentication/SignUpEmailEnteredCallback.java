/*
 * Passes the entered email message to the sign-up activity, which shows the email confirmation
 * fragment for it.
 */
package com.melrevik.wibeetalk.authentication;

final class SignUpEmailEnteredCallback implements EmailEnteredCallback {

    final DontalkSignUpActivity activity;

    SignUpEmailEnteredCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onMessage(String message)
    {
        DontalkSignUpActivity.showEmailConfirmFragment(this.activity, message);
    }
}
