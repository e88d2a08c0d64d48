/*
 * Click handler for the OK button of the alert ShareLauncher shows when the target app is missing.
 * It holds the launcher and the context the alert was shown in.
 */
package com.melrevik.wibeetalk.c;

import android.content.Context;
import android.content.DialogInterface;

final class ShareInstallListener implements android.content.DialogInterface.OnClickListener {
    final ShareLauncher launcher;
    final Context context;

    ShareInstallListener(ShareLauncher shareLauncher, Context contextCopy) {
        this.launcher = shareLauncher;
        this.context = contextCopy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
