/*
 * Unwinds the account flow after a password change by popping the activity's back stack and the
 * stack that holds each known flow fragment. The tags are checked in a fixed order: certification,
 * email confirm, email check, account find, password change.
 */
package com.melrevik.wibeetalk.authentication;

/**
 * On finish, pops the support fragment manager's back stack, then the back stack of each listed
 * fragment tag still found.
 */
final class BackStackClearListener implements PasswordChangeFinishedCallback {
    final DontalkAccountManageActivity activity;

    BackStackClearListener(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onFinished() {
        // popBackStack is queued rather than run at once, so the tag lookups below still see the
        // fragments that were present before any pop runs.
        this.activity.getSupportFragmentManager().popBackStack();
        if (this.activity.getSupportFragmentManager().
                findFragmentByTag("DontalkSignUpEmailCertiFragment") != null) {
            // Each pop goes through the fragment's own manager, so a tag that is still present
            // adds exactly one more queued pop to the stack that holds it.
            this.activity.getSupportFragmentManager().
                    findFragmentByTag("DontalkSignUpEmailCertiFragment").getFragmentManager().popBackStack();
        }
        if (this.activity.getSupportFragmentManager().
                findFragmentByTag("DontalkSignUpEmailConfirmFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("DontalkSignUpEmailConfirmFragment").getFragmentManager().popBackStack();
        }
        if (this.activity.getSupportFragmentManager().
                findFragmentByTag("DontalkAccountAvailableEmailCheckFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("DontalkAccountAvailableEmailCheckFragment").getFragmentManager().popBackStack();
        }
        if (this.activity.getSupportFragmentManager().
                findFragmentByTag("WibeeAccountFindFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("WibeeAccountFindFragment").getFragmentManager().popBackStack();
        }
        // The password-change fragment is checked last; when all five tags are present, six pops
        // are queued in total.
        if (this.activity.getSupportFragmentManager().findFragmentByTag("WibeePasswordChangeFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("WibeePasswordChangeFragment").getFragmentManager().popBackStack();
        }
    }
}
