/*
 * Handles the result of cropping the user's own profile picture. When a bitmap arrives and the
 * network is up, it closes the crop screens and gives the bitmap to the listener with three
 * chat-file names built from the device key and their file Uris. When the network is down, it
 * shows an error and keeps the screens open until the third such attempt. A null bitmap closes the
 * screens and shows one cannot-load dialog held by the owning UserManager; the dialog's dismiss
 * listener receives this callback.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.melrevik.wibeetalk.CropImageFragment;
import com.melrevik.wibeetalk.CropResultListener;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagefilter.ImageFilterFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.File;

final class ProfileImageCallback implements CropResultListener {
    final UserManager owner;
    final CropImageFragment fragment;
    final android.support.v4.app.FragmentManager fragmentActivity;
    final Context context;
    final UserProfileListener callback;
    /**
     * Counts crop results that arrived with no network, one after another; it resets to 0 on the
     * third such failure and on every successful hand-off.
     */
    int networkFailCount;

    ProfileImageCallback(UserManager owner, CropImageFragment fragment, android.support.v4.app.FragmentManager fragmentActivity, Context context, UserProfileListener callback) {
        this.owner = owner;
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.context = context;
        this.callback = callback;
        this.networkFailCount = 0;
    }

    @Override
    public final void onCropped(Bitmap bm) {
        if (bm != null) {
            if (!Global.isNetworkAvailable(context)) {
                networkFailCount++;
                // Example: the first and second offline results leave the crop screens open, the
                // third closes them and resets the count, and a fourth offline result then counts
                // as 1.
                if (networkFailCount == 3) {
                    fragment.clearBackStack();
                    fragmentActivity.popBackStack();
                    networkFailCount = 0;
                }
                // If the screen now in android.R.id.content is the image filter screen, its saving
                // state is reset before returning.
                Fragment currentFragment = fragment.getFragmentManager().findFragmentById(android.R.id.content);
                if (currentFragment != null && currentFragment instanceof ImageFilterFragment) {
                    ((ImageFilterFragment) currentFragment).resetSaving();
                }
                Toast.makeText(context, context.getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
                // On this path the listener gets onStart rather than onProfileLoaded.
                if (callback != null)
                    callback.onStart();
                return;
            }
            fragment.clearBackStack();
            fragmentActivity.popBackStack();
            networkFailCount = 0;
            String deviceKeyName = GeneralUtils.makeDeviceKeyName(context);
            // The three names differ only in prefix: a device key of abc gives pf_i_o_abc,
            // pf_i_t_abc and pf_i_st_abc, and String.valueOf turns a null key into the text null.
            String profileChatFileName = "pf_i_o_".concat(String.valueOf(deviceKeyName));
            String profileThumbChatFileName = "pf_i_t_".concat(String.valueOf(deviceKeyName));
            String profileSmallThumbFileName = "pf_i_st_".concat(String.valueOf(deviceKeyName));
            Uri originalUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileChatFileName));
            Uri thumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileThumbChatFileName));
            Uri smallThumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileSmallThumbFileName));
            try {
                if (originalUri == null) {
                    originalUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileChatFileName));
                }
                if (thumbUri == null) {
                    thumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileThumbChatFileName));
                }
                if (smallThumbUri == null) {
                    smallThumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileSmallThumbFileName));
                }
            } catch (Exception ignored) {
                originalUri = null;
                thumbUri = null;
                smallThumbUri = null;
            }
            // Any Uri that is still null, including all three after the catch above, is rebuilt
            // here outside the try, so an exception thrown at this point is not caught in this
            // method.
            if (originalUri == null) {
                originalUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileChatFileName));
            }
            if (thumbUri == null) {
                thumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileThumbChatFileName));
            }
            if (smallThumbUri == null) {
                smallThumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, profileSmallThumbFileName));
            }
            if (callback != null)
                callback.onProfileLoaded(bm, profileChatFileName, originalUri, profileThumbChatFileName, thumbUri, profileSmallThumbFileName, smallThumbUri);
        } else {
            fragment.clearBackStack();
            fragmentActivity.popBackStack();
            // A new dialog is created only while owner.alertDialog is null, so a second null
            // result while that field is set shows nothing new.
            if (owner.alertDialog == null) {
                owner.alertDialog = new CustomAlertDialog(context);
                owner.alertDialog.setMessageWithButtons(context.getString(R.string.cannot_load_file), null, null);
                owner.alertDialog.setOnDismissListener(new ProfileImageDismissListener(this));
                owner.alertDialog.show();
            }
        }
    }

    @Override
    public final void onDismissed() {
        // Deletes the file whose path is held in ProfileSlidingActivity.pendingAction, if it
        // exists; the delete result is not checked.
        File pendingImage = new File(ProfileSlidingActivity.pendingAction);
        if (pendingImage.exists()) {
            pendingImage.delete();
        }
    }

    @Override
    public final void onFailed() {
        // A failed crop only calls onFinish on the listener, if there is one.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
