/*
 * Two methods: setKeypadVisibility takes a visibility value, and showAuthMessage takes an account
 * and two status strings.
 */
package com.melrevik.wibeetalk.pay.join;

public interface PayJoinKeypadController {
    void setKeypadVisibility(int visibility);

    void showAuthMessage(String account, String actAuthSts, String secureDiv);
}
