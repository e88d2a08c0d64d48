package com.melrevik.wibeetalk.authentication;

/**
 * Receives a single text message.
 */
public interface MessageCallback2 {
  void onMessage(String str);
}
