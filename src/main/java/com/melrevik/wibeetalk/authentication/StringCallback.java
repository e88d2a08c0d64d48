/*
 * Message callback that opens the sign-up activity's email confirm fragment with the received
 * message.
 */
package com.melrevik.wibeetalk.authentication;

final class StringCallback implements MessageCallback2 {

    final DontalkSignUpActivity activity;

    StringCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onMessage(String message)
    {
        DontalkSignUpActivity.showEmailConfirmFragment(this.activity, message);
    }
}
