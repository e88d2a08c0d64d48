/*
 * Reacts to a video the user picks. The one-argument form plays the uri at once. The two-argument
 * form shows a progress bar and looks up the alias in a storage bucket, passing the result to
 * VideoFileInfoCallback. needPreload chooses which bucket name is used.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.multiphoto.StringSelectCallback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class VideoPlayCallback implements StringSelectCallback {
    final ImageDetailActivity activity;
    /**
     * True selects the moim posts bucket and false the S3 bucket name.
     */
    final boolean needPreload;

    VideoPlayCallback(ImageDetailActivity activity, boolean needPreload) {
        this.activity = activity;
        this.needPreload = needPreload;
    }

    @Override
    public void onSelected(final String uri) {
        if (activity.isDestroyed) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri), "video/*");
        activity.startActivity(intent);
    }

    @Override
    public void onSelected(final String uri, final String alias) {
        if (activity.isDestroyed) {
            return;
        }
        // A null alias returns before the progress bar is shown, so no lookup starts and nothing
        // needs hiding.
        if (alias == null) {
            return;
        }

        activity.progressBar.setVisibility(View.VISIBLE);
        // Despite its name, this holds the bucket name passed to the S3 lookup.
        String userNumber;
        if (this.needPreload) {
            userNumber = PreferenceStore.getInstance().getMoimPostsBucket(activity);
        } else {
            userNumber = PreferenceStore.getInstance().getS3BucketName(activity);
        }

        // The progress bar shown above is hidden in VideoFileInfoCallback.
        Global.getFileInfoInAmazonS3(activity, userNumber, alias, new VideoFileInfoCallback(this, alias, uri));
    }
}
