/*
 * Events an authentication screen reports to its owner: success, success with an inactive-account
 * change, cancellation and completion.
 */
package com.melrevik.wibeetalk.authentication;

public interface DontalkAuthenticationCallback {
    void onAuthenticated(String phoneNumber, String label, int memberType, int idType);

    void onAuthenticatedWithChange(String phoneNumber, String label, int memberType, int idType, boolean inActive);

    void onCancel();

    void onComplete();
}
