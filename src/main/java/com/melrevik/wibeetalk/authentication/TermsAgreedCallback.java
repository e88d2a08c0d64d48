package com.melrevik.wibeetalk.authentication;

/**
 * Receives a single text message.
 */
public interface TermsAgreedCallback {
  void onMessage(String str);
}
