package com.melrevik.wibeetalk.pay.bioauth;

/**
 * 생체인증 정보에 대한 리스너
 * 
 *
 */
public interface BioAuthTypeListener {

  /**
   * Receives the chosen biometric type: 1 for fingerprint, 0 for iris.
   */
  void onTypeSelected(int type);
}
