/*
 * Single-method interface that signals an operation has finished, without passing a result.
 */
package com.melrevik.wibeetalk.authentication;

public interface FinishedCallback {
  void onFinished();
}
