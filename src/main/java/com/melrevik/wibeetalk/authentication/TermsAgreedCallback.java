package com.melrevik.wibeetalk.authentication;

/**
 * Receives what the sign-up terms screen sends once the terms are agreed: the event-receive
 * choice as a JSON list.
 */
public interface TermsAgreedCallback {
  void onMessage(String message);
}
