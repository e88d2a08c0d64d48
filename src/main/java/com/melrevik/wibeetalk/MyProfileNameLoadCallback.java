/*
 * After a user name request, hides the progress bar and, if allOk, shows the user name from
 * UserManager's my-info object in chatNameView.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class MyProfileNameLoadCallback implements BooleanCallback {

    @Override
    public final void onResult(boolean allOk) {
        if (activity.destroyed) {
            return;
        }

        activity.progressBar.setVisibility(View.GONE);

        // On false the previous name stays on screen; the spinner is hidden either way.
        if (allOk) {
            activity.chatNameView.setText(UserManager.getInstance().getMyInfo().getUserName(activity));
        }
    }

    MyProfileNameLoadCallback(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    final MyProfileFragmentActivity activity;
}
