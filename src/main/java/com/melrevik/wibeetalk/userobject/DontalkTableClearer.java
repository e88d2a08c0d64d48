/*
 * When run, issues a single delete on the user table through the ContentResolver supplied at
 * construction.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.ContentResolver;

final class DontalkTableClearer implements Runnable {
    final ContentResolver resolver;

    DontalkTableClearer(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public final void run() {
        // Null selection and null arguments give the provider no row filter.
        int affectedRows = resolver.delete(UserKeys.userTableUri, null, null);
        StringBuilder text = new StringBuilder();
        text.append(affectedRows);
        text.append(" row deleted.");
    }
}
