/*
 * Sends a link built by ShareMessageBuilder, but first checks that the package named in
 * isAppInstalled is installed at a high enough version. share() builds the string first, so
 * builder errors surface as ShareException before any other check. If the app is missing or too
 * old, an alert naming MIN_ACCEPTABLE_VERSION is shown and nothing is launched.
 */
package com.melrevik.wibeetalk.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

public final class ShareLauncher {
    /**
     * Used only in the alert text. The installed-version test compares the numeric versionCode
     * instead.
     */
    private final static String MIN_ACCEPTABLE_VERSION = "1.1.1";

    private static ShareLauncher instance;

    private ShareLauncher() {
    }

    /**
     * Creates the single shared instance lazily on the first call. The class keeps no per-call
     * state.
     */
    public static ShareLauncher getInstance() {
        if (instance == null) {
            instance = new ShareLauncher();
        }
        return instance;
    }

    /**
     * A null context or built string throws ShareException, and no dialog or intent is created.
     */
    public final void share(Context context, ShareMessageBuilder builder) throws ShareException {
        String message = builder.build();

        if (context == null || message == null) {
            throw new ShareException("context or url is null.");
        }

        if (!isAppInstalled(context)) {
            String promptMessage;

            // The prompt is chosen by comparing the default locale's language with Korea's
            // language. Any other language gets the English text. In both cases %s is filled with
            // MIN_ACCEPTABLE_VERSION.
            if (Locale.KOREA.getLanguage() != null && Locale.KOREA.getLanguage().equals(Locale.getDefault().getLanguage())) {
                promptMessage = "\ufffd\ufffd\ufffd\ufffd %s\ufffd\u033b\ufffd\ufffd\ufffd  \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02bf\ufffd\ufffd\u0574\u03f4\ufffd.";
            } else {
                promptMessage = "There is no installed WibeeTalk version higher than %s";
            }

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(String.format(promptMessage, MIN_ACCEPTABLE_VERSION))
                    .setPositiveButton(android.R.string.ok, new ShareInstallListener(this, context)).create();

            dialog.show();
            return;
        }

        // The built string becomes the intent's data URI under ACTION_SEND with no explicit
        // component, so the platform resolves which activity handles it.
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(message));
        context.startActivity(intent);
    }

    private static boolean isAppInstalled(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.melrevik.wibeetalk",
                    PackageManager.GET_ACTIVITIES);

            if (info != null) {
                // A package that is not installed throws NameNotFoundException, which is caught
                // and yields false. A versionCode below 10101 also yields false.
                return info.versionCode >= 10101;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }
}
