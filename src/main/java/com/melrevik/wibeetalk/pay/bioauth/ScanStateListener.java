/*
 * Callback contract through which the scan fragment reports a numeric status and a busy flag.
 */
package com.melrevik.wibeetalk.pay.bioauth;

public interface ScanStateListener {
    void setStatus(int status);
    void setBusy(boolean busy);
}
