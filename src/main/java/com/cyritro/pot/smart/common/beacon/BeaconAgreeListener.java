/*
 * Callback that BeaconAgreeFragment calls when the user presses its agree button.
 */
package com.cyritro.pot.smart.common.beacon;

public interface BeaconAgreeListener {
	void onAgreed();
}
