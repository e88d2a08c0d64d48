/*
 * Unwinds the integration-join screens once a password change finishes. It pops the top back-stack
 * entry, then, for each of five tags still found, requests one more pop from that fragment's
 * manager. Because popBackStack only enqueues the pop, fragments under the top can still be found
 * by tag, so up to six pops may be queued.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.PasswordChangeFinishedCallback;

final class FragmentResetCallback implements PasswordChangeFinishedCallback {
    final IntegrationJoinControlActivity activity;

    FragmentResetCallback(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.getSupportFragmentManager().popBackStack();

        // The tag is looked up twice per check, once to test for null and once to pop, so the
        // fragment must still be attached between the two lookups.
        if (activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment") != null) {
            activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailCertiFragment").getFragmentManager().popBackStack();
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment") != null) {
            activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpEmailConfirmFragment").getFragmentManager().popBackStack();
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("WibeeAccountFindFragment") != null) {
            activity.getSupportFragmentManager().findFragmentByTag("WibeeAccountFindFragment").getFragmentManager().popBackStack();
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("WibeePasswordChangeFragment") != null) {
            activity.getSupportFragmentManager().findFragmentByTag("WibeePasswordChangeFragment").getFragmentManager().popBackStack();
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpDontalkAccountLoginFragment") != null) {
            activity.getSupportFragmentManager().findFragmentByTag("DontalkSignUpDontalkAccountLoginFragment").getFragmentManager().popBackStack();
        }
    }
}
