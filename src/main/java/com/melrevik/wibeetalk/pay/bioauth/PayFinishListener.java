package com.melrevik.wibeetalk.pay.bioauth;

/**
 * 납부 화면이 모두 종료 될 경우 fragment 단에서 전달 받을 리스너
 * 
 * 
 */
public interface PayFinishListener {

  /**
   * Called once the pay flow finishes.
   */
  void onPayFinish();
}
