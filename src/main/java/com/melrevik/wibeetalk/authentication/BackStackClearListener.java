package com.melrevik.wibeetalk.authentication;

/**
 * On finish, calls c() on the support fragment manager, then on the manager of each listed
 * fragment tag still found.
 */
final class BackStackClearListener implements ActionCallback2 {
    final DontalkAccountManageActivity activity;

    BackStackClearListener(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onFinished() {
        this.activity.getSupportFragmentManager().popBackStack();
        // Each tag is looked up and checked for null first, so only fragments still present are
        // touched.
        if (this.activity.getSupportFragmentManager().
                a("DontalkSignUpEmailCertiFragment") != null) {
            this.activity.getSupportFragmentManager().
                    a("DontalkSignUpEmailCertiFragment").getFragmentManager().c();
        }
        if (this.activity.getSupportFragmentManager().
                a("DontalkSignUpEmailConfirmFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("DontalkSignUpEmailConfirmFragment").getFragmentManager().popBackStack();
        }
        if (this.activity.getSupportFragmentManager().
                a("DontalkAccountAvailableEmailCheckFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("DontalkAccountAvailableEmailCheckFragment").getFragmentManager().popBackStack();
        }
        if (this.activity.getSupportFragmentManager().
                a("WibeeAccountFindFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("WibeeAccountFindFragment").getFragmentManager().popBackStack();
        }
        if (this.activity.getSupportFragmentManager().findFragmentByTag("WibeePasswordChangeFragment") != null) {
            this.activity.getSupportFragmentManager()
                    .findFragmentByTag("WibeePasswordChangeFragment").getFragmentManager().popBackStack();
        }
    }
}
