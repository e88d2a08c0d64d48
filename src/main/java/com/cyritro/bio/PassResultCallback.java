package com.cyritro.bio;

/**
 * callback set on SamsungCertManager for Samsung Pass results
 */
public interface PassResultCallback {
}
