package com.melrevik.wibeetalk.authentication;

/**
 * Receives the e-mail address entered on the availability check screen.
 */
public interface EmailEnteredCallback {
  void onMessage(String email);
}
