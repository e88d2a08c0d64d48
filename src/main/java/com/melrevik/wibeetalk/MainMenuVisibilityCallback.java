/*
 * Boolean callback for the main menu: unless its activity is already destroyed, it hides the
 * progress bar and stores the result in PreferenceStore as backup flag 1 or 0, and a true result
 * also starts room loading.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MainMenuVisibilityCallback implements BooleanCallback {

    @Override
    public final void onResult(boolean visible) {
        // Stops a late result from touching the views of an activity that is already gone.
        if (activity.isDestroyed) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);

        if (visible) {
            PreferenceStore prefs = PreferenceStore.getInstance();
            prefs.setBackupDone(activity, 1);

            // Only the true branch loads rooms; false just records 0.
            activity.showLoadingAndLoadRooms();
            return;
        }

        PreferenceStore prefs2 = PreferenceStore.getInstance();
        prefs2.setBackupDone(activity, 0);
    }

    final MainMenuActivity activity;

    MainMenuVisibilityCallback(MainMenuActivity activity) {
        super();

        this.activity = activity;
    }
}
