/*
 * Callback for the primary and secondary actions of the account-input view.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

public interface PaySendToAccountInputListener {
    void onPrimaryAction();
    void onSecondaryAction();
}
