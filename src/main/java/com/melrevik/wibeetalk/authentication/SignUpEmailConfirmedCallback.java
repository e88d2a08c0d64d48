/*
 * Once email confirmation reports a result, moves the sign-up activity on to the email
 * certification fragment and passes the message along; the code argument is not used.
 */
package com.melrevik.wibeetalk.authentication;

final class SignUpEmailConfirmedCallback implements ConfirmResultListener {

    final DontalkSignUpActivity activity;

    SignUpEmailConfirmedCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onResult(String message, int code)
    {
        DontalkSignUpActivity.showEmailCertiFragment(this.activity, message);
    }
}
