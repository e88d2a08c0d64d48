/*
 * Handles a tap on the album's write button. If PostUploadManager reports a pending post, it shows
 * a dialog saying an upload is in progress; otherwise it opens MoimPostingActivity for this moim.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Write button click listener; opens the posting screen unless an upload is in progress.
 */
final class AlbumWriteClickListener implements View.OnClickListener {

    final MoimAlbumActivity activity;

    AlbumWriteClickListener(MoimAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tap is dropped when Global.canClick() returns false or the activity is already
        // destroyed.
        if (!Global.canClick() || activity.destroyed) return;

        if (PostUploadManager.getInstance().hasPendingPost()) {
            CustomAlertDialog d = new CustomAlertDialog(activity);
            d.setMessageWithButtons(
                    activity.getString(
                            R.string.wibeetalk_moim_now_uploading_noti), (String) null, (String) null);
            d.show();
        } else {
            Intent intent = new Intent(activity, MoimPostingActivity.class);
            intent.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
            intent.putExtra("mode", 0);
            // The result comes back to the activity's onActivityResult with request code 1000, and
            // the posting screen receives mode 0.
            activity.startActivityForResult(intent, 1000);
        }
    }
}
