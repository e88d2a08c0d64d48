/*
 * Routes account-screen events to DontalkAccountManageActivity, reading its flags showSignUpFlow,
 * showCertifyOption, showBackOption and destroyed to decide what each event does. Depending on the
 * event, it finishes the activity, goes back, starts registration, or stacks the email-check or
 * account-find fragment on the current fragment's manager. The login path shows progress on the
 * current login fragment, then asks UserManager to log in. LoginResultCallback later hides that
 * progress and shows the account screen or an error dialog.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.integrationjoin.WibeeAccountFindFragment;
import com.melrevik.wibeetalk.userobject.UserManager;

final class AccountManageActivityListener implements AccountManageListener {
    final DontalkAccountManageActivity activity;

    AccountManageActivityListener(DontalkAccountManageActivity dontalkAccountManageActivity) {
        this.activity = dontalkAccountManageActivity;
    }

    @Override
    public final void onLoginSuccess() {
        // In both the sign-up and certify modes, a successful login only closes the activity; no
        // login request is made.
        if (this.activity.showSignUpFlow) {
            this.activity.finish();
        } else if (this.activity.showCertifyOption) {
            this.activity.finish();
        } else {
            ((DontalkSignUpDontalkAccountLoginFragment) this.activity.currentFragment).setProgressVisibility(View.VISIBLE);
            UserManager.getInstance().requestLogin(this.activity, new LoginResultCallback(this));
        }
    }

    @Override
    public final void onNewStartRequested() {
        this.activity.startDontalkAccountRegister();
    }

    @Override
    public final void onSignUpRequested() {
        DontalkAccountAvailableEmailCheckFragment dontalkAccountAvailableEmailCheckFragment = new DontalkAccountAvailableEmailCheckFragment();
        // Routes the email typed in the new fragment to showEmailConfirm; EmailInputCallback
        // ignores null or empty input.
        dontalkAccountAvailableEmailCheckFragment.callback = new EmailInputCallback(this.activity);
        (this.activity.currentFragment != null ?
                this.activity.currentFragment.getFragmentManager() : this.activity.getSupportFragmentManager())
                .beginTransaction().add(android.R.id.content, dontalkAccountAvailableEmailCheckFragment, "DontalkAccountAvailablePasswordCheckFragment").addToBackStack("DontalkAccountAvailablePasswordCheckFragment").commitAllowingStateLoss();
    }

    @Override
    public final void onRequestFinished() {
        this.activity.finish();
    }

    @Override
    public final void onFindAccountRequested() {
        // The transaction is skipped once the activity is destroyed, so no fragment is added to a
        // dead activity.
        if (!this.activity.destroyed) {
            WibeeAccountFindFragment wibeeAccountFindFragment = new WibeeAccountFindFragment();
            (this.activity.currentFragment != null ?
                    this.activity.currentFragment.getFragmentManager() : this.activity.getSupportFragmentManager())
                    .beginTransaction().add(android.R.id.content, wibeeAccountFindFragment, "WibeeAccountFindFragment").addToBackStack("WibeeAccountFindFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public final void onBackRequested() {
        if (!this.activity.destroyed) {
            this.activity.onBackPressed();
        }
    }

    @Override
    public final void onRequestStarted() {
        if (!this.activity.destroyed) {
            // The request-start event leads to a back step only when the activity was opened with
            // showBackOption.
            if (this.activity.showBackOption) {
                this.activity.onBackPressed();
            }
        }
    }
}
