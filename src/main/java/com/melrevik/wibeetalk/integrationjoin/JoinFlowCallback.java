package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;

import com.melrevik.wibeetalk.authentication.AccountManageListener;
import com.melrevik.wibeetalk.authentication.DontalkAccountAvailableEmailCheckFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpDontalkAccountLoginFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpTermsFragment;

/**
 * Bridges the Dontalk account login screen to the integration join activity: it opens the email
 * check and terms screens and closes the flow.
 */
final class JoinFlowCallback implements AccountManageListener {
    final ControlStepListener flow;
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    JoinFlowCallback(ControlStepListener flow, DontalkSignUpDontalkAccountLoginFragment fragment) {
        super();
        this.flow = flow;
        this.fragment = fragment;
    }

    @Override
    public final void checkProfileEdit() {
        // Returns when the flag is set; it does nothing either way.
        if(IntegrationJoinControlActivity.access$19600(this.flow.activity)) {
            return;
        }
    }

    @Override
    public final void closeFragment() {
        this.fragment.getFragmentManager().c();
    }

    @Override
    public final void finishWithResult() {
        Intent intent = new Intent();
        // Reports that the profile was not edited along with RESULT_OK.
        intent.putExtra("profile_edit", false);
        this.flow.activity.setResult(-1, intent);
        this.flow.activity.finish();
    }

    /**
     * Cancel and finish are intentionally no-ops for this flow.
     */
    @Override
    public final void onFlowCancel() {
    }

    @Override
    public final void onFlowFinish() {
    }

    @Override
    public final void openEmailCheckFragment() {
        DontalkAccountAvailableEmailCheckFragment emailCheckFragment = new DontalkAccountAvailableEmailCheckFragment();
        emailCheckFragment.setCallback(new IntegrationInputListener(this));
        this.flow.activity.getSupportFragmentManager().a().a(android.R.id.content, emailCheckFragment, "DontalkAccountAvailableEmailCheckFragment").a("DontalkAccountAvailableEmailCheckFragment").b();
    }

    @Override
    public final void openTermsFragment() {
        DontalkSignUpTermsFragment termsFragment = new DontalkSignUpTermsFragment();
        termsFragment.setCallback(new OptionCheckedListener(this));
        // The terms screen is added under the tag "DontalkCallAuthenticationFragment"; lookups by
        // tag must use that name, not the class name.
        this.flow.activity.getSupportFragmentManager().a().a(android.R.id.content, termsFragment, "DontalkCallAuthenticationFragment").a("DontalkCallAuthenticationFragment").b();
    }
}
