/*
 * Receives authentication outcomes for the sign-up activity. Each success records the login ID and
 * advances to the step chosen from result and authType, a cancel clears the fragment stack, and
 * completion finishes the activity with its result.
 */
package com.melrevik.wibeetalk.authentication;

final class SignUpCallback implements DontalkAuthenticationCallback {

    final DontalkSignUpActivity activity;

    SignUpCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onAuthenticated(String loginId, String authKey, int result, int authType)
    {
        this.activity.saveLoginId(loginId);
        DontalkSignUpActivity.showNextStep(this.activity, result, authType);
    }
    
    @Override
    public final void onAuthenticatedWithChange(String loginId, String authKey, int result, int authType, boolean isClient)
    {
        this.activity.saveLoginId(loginId);
        DontalkSignUpActivity.showNextStep(this.activity, result, authType);
        // Set after showNextStep returns, so the flag that AccountLoginCallback reads applies to
        // later new-start requests, not to code that runs inside showNextStep.
        this.activity.finishing = isClient;
    }
    
    @Override
    public final void onCancel()
    {
        this.activity.popAllFragments();
    }
    
    @Override
    public final void onComplete()
    {
        this.activity.finishWithResult();
    }
}
