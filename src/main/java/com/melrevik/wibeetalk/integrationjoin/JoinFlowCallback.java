/*
 * Acts on the sign-up login screen's choices on behalf of the flow's activity. A finished login
 * closes that activity with RESULT_OK, and Back pops the login fragment. The sign-up and new-start
 * choices stack the email-check or terms fragment over android.R.id.content. Each pushed fragment
 * gets a listener that wraps this object, so later steps can reach the same flow and fragment.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.authentication.AccountManageListener;
import com.melrevik.wibeetalk.authentication.DontalkAccountAvailableEmailCheckFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpDontalkAccountLoginFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpTermsFragment;

final class JoinFlowCallback implements AccountManageListener {
    final ControlStepListener flow;
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    JoinFlowCallback(ControlStepListener flow, DontalkSignUpDontalkAccountLoginFragment fragment) {
        super();
        this.flow = flow;
        this.fragment = fragment;
    }

    @Override
    public final void onFindAccountRequested() {
        // Returns at once when the flow's activity is marked closing, and otherwise also ends here
        // with no further action.
        if(this.flow.activity.closing) {
            return;
        }
    }

    @Override
    public final void onBackRequested() {
        this.fragment.getFragmentManager().popBackStack();
    }

    @Override
    public final void onLoginSuccess() {
        Intent intent = new Intent();
        // The result Intent carries "profile_edit" set to false for whoever reads this activity's
        // result.
        intent.putExtra("profile_edit", false);
        this.flow.activity.setResult(Activity.RESULT_OK, intent);
        this.flow.activity.finish();
    }

    @Override
    public final void onRequestStarted() {
    }

    @Override
    public final void onRequestFinished() {
    }

    @Override
    public final void onSignUpRequested() {
        DontalkAccountAvailableEmailCheckFragment emailCheckFragment = new DontalkAccountAvailableEmailCheckFragment();
        emailCheckFragment.setCallback(new IntegrationInputListener(this));
        // The fragment is added rather than replaced, so the login fragment stays underneath and
        // Back returns to it; commit() throws if the activity has already saved its state.
        this.flow.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, emailCheckFragment, "DontalkAccountAvailableEmailCheckFragment").addToBackStack("DontalkAccountAvailableEmailCheckFragment").commit();
    }

    @Override
    public final void onNewStartRequested() {
        DontalkSignUpTermsFragment termsFragment = new DontalkSignUpTermsFragment();
        termsFragment.setCallback(new OptionCheckedListener(this));
        // The tag and back-stack name here are "DontalkCallAuthenticationFragment", not the terms
        // class name, so any lookup by tag or popBackStack by name must use that string.
        this.flow.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, termsFragment, "DontalkCallAuthenticationFragment").addToBackStack("DontalkCallAuthenticationFragment").commit();
    }
}
