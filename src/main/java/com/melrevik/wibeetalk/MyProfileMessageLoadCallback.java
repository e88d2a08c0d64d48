/*
 * After a profile message request, hides the progress bar and, if allOk, shows the message now
 * held in UserManager's my-info object.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class MyProfileMessageLoadCallback implements BooleanCallback {

    @Override
    public final void onResult(boolean allOk) {
        if (activity.destroyed) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);

        // On false the view keeps its previous text; the spinner is hidden either way.
        if (allOk) {
            activity.messageView.setText(UserManager.getInstance().getMyInfo().getProfileMessage());
        }
    }

    MyProfileMessageLoadCallback(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    final MyProfileFragmentActivity activity;
}
