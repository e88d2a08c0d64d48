package com.melrevik.wibeetalk.fragments;

/**
 * Confirm and cancel outcomes of a dialog.
 */
public interface DialogListener {
    void onConfirm();

    void onCancel();
}
