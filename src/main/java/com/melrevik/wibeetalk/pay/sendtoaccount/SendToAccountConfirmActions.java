/*
 * Two actions the confirm screen's listener implements; the click and SMS handlers in this package
 * invoke them.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

public interface SendToAccountConfirmActions {
    void onCancel();

    void onConfirm();
}
