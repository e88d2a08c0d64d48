package com.melrevik.wibeetalk.integrationjoin;

/**
 * Callbacks from the terms agreement step of the integration join flow.
 */
public interface IntegrationJoinStepListener {

	/** Called when the required terms have been agreed. */
	void onTermsChanged();

	/** Called when the user wants to proceed to manual sign-up / login. */
	void onSignUpRequested();
}
