/*
 * After a password change finishes, pops the top back-stack entry of the sign-up activity. Then,
 * for each of four tagged fragments it still finds, it pops once more through that fragment's own
 * manager. This unwinds the email and account-find steps as well.
 */
package com.melrevik.wibeetalk.authentication;

final class FragmentCloseCallback implements PasswordChangeFinishedCallback {

    final DontalkSignUpActivity activity;

    FragmentCloseCallback(DontalkSignUpActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onFinished()
    {
        // popBackStack is asynchronous, so the tag lookups below can still find fragments that
        // this pop is about to remove.
        this.activity.getSupportFragmentManager().popBackStack();
        // Also close the account related fragments that may still be on the back stack.
        if(this.activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment") != null) {
            this.activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment").getFragmentManager().popBackStack();
        }
        if(this.activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment") != null) {
            this.activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment").getFragmentManager().popBackStack();
        }
        if(this.activity.getSupportFragmentManager().findFragmentByTag("WibeeAccountFindFragment") != null) {
            this.activity.getSupportFragmentManager().findFragmentByTag("WibeeAccountFindFragment").getFragmentManager().popBackStack();
        }
        if(this.activity.getSupportFragmentManager().findFragmentByTag("WibeePasswordChangeFragment") != null) {
            this.activity.getSupportFragmentManager().findFragmentByTag("WibeePasswordChangeFragment").getFragmentManager().popBackStack();
        }
    }
}
