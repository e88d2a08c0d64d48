package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.authentication.ActionCallback2;

final class FragmentResetCallback implements ActionCallback2 {
    final IntegrationJoinControlActivity activity;

    FragmentResetCallback(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        // This pops the top entry first, then pops once more for each listed sign-up fragment
        // still found by tag, through that fragment's own manager.
        activity.getSupportFragmentManager().c();

        // Lookups are repeated after each pop because the previous pop can change which tagged
        // fragments remain.
        if (activity.getSupportFragmentManager().a("DontalkSignUpEmailCertiFragment") != null) {
            activity.getSupportFragmentManager().a("DontalkSignUpEmailCertiFragment").getFragmentManager().c();
        }
        if (activity.getSupportFragmentManager().a("DontalkSignUpEmailConfirmFragment") != null) {
            activity.getSupportFragmentManager().a("DontalkSignUpEmailConfirmFragment").getFragmentManager().c();
        }
        if (activity.getSupportFragmentManager().a("WibeeAccountFindFragment") != null) {
            activity.getSupportFragmentManager().a("WibeeAccountFindFragment").getFragmentManager().c();
        }
        if (activity.getSupportFragmentManager().a("WibeePasswordChangeFragment") != null) {
            activity.getSupportFragmentManager().a("WibeePasswordChangeFragment").getFragmentManager().c();
        }
        if (activity.getSupportFragmentManager().a("DontalkSignUpDontalkAccountLoginFragment") != null) {
            activity.getSupportFragmentManager().a("DontalkSignUpDontalkAccountLoginFragment").getFragmentManager().c();
        }
    }
}
