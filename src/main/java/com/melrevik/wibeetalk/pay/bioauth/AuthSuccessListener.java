package com.melrevik.wibeetalk.pay.bioauth;

/**
 * 생체 인증 성공을 알리는 리스너
 * 
 *
 */
public interface AuthSuccessListener {

  /**
   * Called when authentication succeeds.
   */
  void onAuthSuccess();
}
