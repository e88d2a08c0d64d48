/*
 * Click handler on a loaded profile photo that pops the fragment back stack and opens
 * PhotoDetailActivity for the signed-in user's photos, expecting a result under request code 1600.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfilePhotoClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Global.canClick() gates the action, so a rejected click changes nothing.
        if (!Global.canClick()) {
            return;
        }

        listener.activity.getSupportFragmentManager().popBackStack();

        Intent intent = new Intent(listener.activity, PhotoDetailActivity.class);
        UserManager manager = UserManager.getInstance();

        intent.putExtra("userIdx", manager.getMyInfo().useridx());
        // The view tag carries the photo position: tag "3" gives 3, and no tag gives -1; a tag
        // that is not a number makes parseInt throw NumberFormatException.
        intent.putExtra("selectedPosition",
                (v.getTag() != null) ? Integer.parseInt(String.valueOf(v.getTag())) : -1);
        intent.putExtra("mode", 0);

        listener.activity.startActivityForResult(intent, 1600);
    }

    final ProfilePhotoLoadCallback listener;

    ProfilePhotoClickListener(ProfilePhotoLoadCallback loadCallback) {
        listener = loadCallback;
    }
}
