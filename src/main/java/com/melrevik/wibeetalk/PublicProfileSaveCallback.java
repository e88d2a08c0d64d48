/*
 * Hides the progress bar and refreshes the edit screen after a public profile save, whatever the
 * result.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class PublicProfileSaveCallback implements ResultCallback
{
    final PublicProfileSaveAction parent;

    PublicProfileSaveCallback(PublicProfileSaveAction parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean result)
    {
        parent.host.activity.customProgressBar.setVisibility(View.GONE);
        parent.host.activity.refreshAfterEdit();
    }
}
