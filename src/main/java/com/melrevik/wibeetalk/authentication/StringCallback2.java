package com.melrevik.wibeetalk.authentication;

/**
 * Callback interface that delivers one string message through onMessage.
 */
public interface StringCallback2 {
  void onMessage(String str);
}
