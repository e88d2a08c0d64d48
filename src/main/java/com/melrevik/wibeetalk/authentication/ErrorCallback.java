/*
 * Sign-up result listener that opens the password change fragment with the given message; the code
 * argument is ignored.
 */
package com.melrevik.wibeetalk.authentication;

final class ErrorCallback implements SignUpResultListener {

    final DontalkSignUpActivity activity;

    ErrorCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onResult(String message, int code)
    {
        DontalkSignUpActivity.showPasswordChangeFragment(this.activity, message);
    }
}
