/*
 * Callback contract through which the cancel fragment reports a numeric status and a busy flag.
 */
package com.melrevik.wibeetalk.pay.bioauth;

public interface CancelStateListener {
    void setStatus(int status);
    void setBusy(boolean busy);
}
