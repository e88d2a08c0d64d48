/*
 * Broadcast receiver that, when an install broadcast names the app's own package, calls
 * onPackageAdded on each listener held by the shared AuthConnector.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PackageAddedReceiver extends BroadcastReceiver {
    final AuthConnector service;
    public PackageAddedReceiver(AuthConnector authService) {
        this.service = authService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the data URI, for example the text after
        // "package:".
        Uri uri = intent.getData();
        String packageName = uri.getSchemeSpecificPart();
        String action = intent.getAction();
        // Any other broadcast action is ignored before the package name is compared.
        if (action.equals("android.intent.action.PACKAGE_ADDED") != true) {
            return;
        }
        if (!packageName.equals("com.telsarix.v3mobileplus")) {
            return;
        }
        // Listeners are read straight from the connector, so registration there decides who is
        // told.
        if (this.service.listeners != null && this.service.listeners.size() > 0) {
            for (ServiceEventListener listener : this.service.listeners) {
                listener.onPackageAdded();
            }
        }
    }
}
