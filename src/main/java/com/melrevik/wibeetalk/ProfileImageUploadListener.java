/*
 * Receives a processed profile image with its file, thumbnail and original paths and URIs. It
 * shows the progress bar and passes all of them to UserManager.uploadProfileImage, with
 * ProfileImageUploadCallback taking the result. The start and finish notifications do no work.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileImageUploadListener implements com.melrevik.wibeetalk.userobject.UserProfileListener
{
    final MyPublicProfileEditActivity activity;

    ProfileImageUploadListener(MyPublicProfileEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProfileLoaded(final Bitmap image, final String filePath, final Uri fileUri, final String thumbPath, final Uri thumbUri, final String originalPath, final Uri originalUri)
    {
        // A destroyed activity skips the upload, so no request starts after the screen is gone.
        if (activity.destroyed)
        {
            return;
        }

        activity.customProgressBar.setVisibility(View.VISIBLE);

        // The image, path and URI arguments are forwarded in the order received; the result
        // arrives in ProfileImageUploadCallback.
        UserManager.getInstance().uploadProfileImage(activity, 1, image, filePath, fileUri, thumbPath, thumbUri, originalPath, originalUri, new ProfileImageUploadCallback(this), null);
    }

    @Override
    public final void onStart()
    {
        if (activity.destroyed)
        {
            return;
        }
    }

    @Override
    public final void onFinish()
    {
    }
}
