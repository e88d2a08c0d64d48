package com.cyritro.pot.smart.common.beacon;

/**
 * Receives the two button choices of a beacon push popup.
 */
public interface BeaconPushPopupListener {
	
	/**
	 * 푸쉬 팝업 확인 클릭.
	 * 
	 * @Method Name : onConfirm
	 * @Return : 
	 */
  void onConfirm();
	
  /**
   * 푸쉬 팝업 취소 클릭.
   * 
   * @Method Name : onCancel
   * @Return : 
   */
  void onCancel();
}
