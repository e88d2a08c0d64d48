package com.melrevik.wibeetalk.authentication;

/**
 * Passes the certified e-mail to the activity; the code is not used.
 */
final class SignUpEmailCertifiedCallback implements SignUpResultListener {

    final DontalkSignUpActivity activity;

    SignUpEmailCertifiedCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onResult(String email, int code)
    {
        DontalkSignUpActivity.showPasswordChangeFragment(this.activity, email);
    }
}
