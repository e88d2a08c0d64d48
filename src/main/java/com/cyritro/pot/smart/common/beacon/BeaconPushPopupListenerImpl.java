/*
 * Routes popup button choices: confirm runs the popup's push action and then finishes the popup,
 * while cancel only finishes it.
 */
package com.cyritro.pot.smart.common.beacon;

/**
 * 푸쉬 팝업 버튼 액션 리스너
 */
final class BeaconPushPopupListenerImpl implements BeaconPushPopupListener {
	final BeaconPushPopup popup;

	BeaconPushPopupListenerImpl(BeaconPushPopup popup) {
		this.popup = popup;
	}
	
  @Override
  public final void onConfirm() {
  	this.popup.handlePushAction();
    this.popup.finish();
  }

	@Override
	public final void onCancel() {
		this.popup.finish();
	}
}
