/*
 * Single callback, onFinished, signalling that a password change has finished.
 */
package com.melrevik.wibeetalk.authentication;

public interface PasswordChangeFinishedCallback {
  void onFinished();
}
