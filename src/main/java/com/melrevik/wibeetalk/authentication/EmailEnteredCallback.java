package com.melrevik.wibeetalk.authentication;

/**
 * Receives a single text message.
 */
public interface EmailEnteredCallback {
  void onMessage(String str);
}
