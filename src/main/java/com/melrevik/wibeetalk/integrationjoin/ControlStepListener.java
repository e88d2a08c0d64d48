/*
 * Implements the terms step callbacks for the integration join control activity. It advances the
 * step after terms are agreed and routes sign-up requests by account state. Both callbacks return
 * at once when the activity reports itself destroyed. A sign-up request goes to one of three
 * places: account registration for non-members, a login fragment overlaid on the content when the
 * launching intent carries certi_complete as true, or otherwise a sign-up screen flagged
 * join_only_wibee_talk.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;

import com.melrevik.wibeetalk.authentication.DontalkAccountRegisterActivity;
import com.melrevik.wibeetalk.authentication.DontalkSignUpActivity;
import com.melrevik.wibeetalk.authentication.DontalkSignUpDontalkAccountLoginFragment;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ControlStepListener implements IntegrationJoinStepListener {

	final IntegrationJoinControlActivity activity;

	ControlStepListener(IntegrationJoinControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTermsChanged() {
		// Guard condition: Return if destroyed
		if (IntegrationJoinControlActivity.isDestroyed(activity)) return;

		// Move to the next step
		IntegrationJoinControlActivity.setStep(activity, 1);
		// The step is set to 1 before the views are refreshed, so updateStepViews draws the new
		// step; checkV3Mobile runs only after that refresh.
		activity.updateStepViews();

		// Initialize security
		activity.checkV3Mobile();
	}

	@Override
	public final void onSignUpRequested() {
		// Guard condition: Return if destroyed
		if (IntegrationJoinControlActivity.isDestroyed(activity)) return;

		// Branch by account type
		if (UserManager.getInstance().accountType == AccountType.NON_MEMBER) {
			// Non-member: navigate to account register
			Intent intent = new Intent(activity, DontalkAccountRegisterActivity.class);
			intent.putExtra("view_mode", 1);
			activity.startActivityForResult(intent, IntegrationJoinControlActivity.REQUEST_PASS_THROUGH);

		} else if (activity.getIntent() != null && activity.getIntent().getBooleanExtra("certi_complete", false)) {
			// Certification completed: show login fragment as overlay
			DontalkSignUpDontalkAccountLoginFragment loginFragment = new DontalkSignUpDontalkAccountLoginFragment();
			// The login fragment reports back through JoinFlowCallback, which is handed both this
			// listener and the fragment itself.
			loginFragment.setListener(new JoinFlowCallback(this, loginFragment));

			// The fragment is added over android.R.id.content under one tag that also names its
			// back stack entry, so Back removes it; commitAllowingStateLoss lets the transaction
			// go through even after the activity has saved its state.
			activity.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, loginFragment, "DontalkSignUpDontalkAccountLoginFragment")
					.addToBackStack("DontalkSignUpDontalkAccountLoginFragment")
					.commitAllowingStateLoss();

		} else {
			// Otherwise: sign up for Wibee Talk only
			Intent intent = new Intent(activity, DontalkSignUpActivity.class);
			intent.putExtra("join_only_wibee_talk", true);
			activity.startActivityForResult(intent, IntegrationJoinControlActivity.REQUEST_WIBEE_TALK_ONLY);
		}
	}
}
