/*
 * Handles the user's answer on the background confirmation popup for a cropped image. Either
 * answer hides the progress bar that BackgroundCropImageCallback.onCropped turned on. On confirm,
 * it writes the bitmap as a JPEG to the default background path reported by ChatManager, removes
 * the "def_room_backgroundImage" preference and shows a confirmation toast.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.fragments.SelectionListener;
import com.melrevik.wibeetalk.tools.ImageUtils;

final class BackgroundConfirmCallback implements SelectionListener {
    final BackgroundCropImageCallback parent;
    final Bitmap bitmap;
    BackgroundConfirmCallback(BackgroundCropImageCallback parent, Bitmap bitmap) {
        super();
        this.parent = parent;
        this.bitmap = bitmap;
    }

    /**
     * Cancelling only hides the progress bar; the cropped bitmap is not written anywhere.
     */
    public final void onCancel() {
        this.parent.activity.findViewById(R.id.custom_progressbar).setVisibility(View.GONE);
    }

    public final void onConfirm() {
        this.parent.activity.findViewById(R.id.custom_progressbar).setVisibility(View.GONE);
        // If saving throws, a short "error" toast appears and the method returns before the
        // preference is touched, so the stored setting stays as it was.
        try {
            ImageUtils.saveBitmapAsJpeg(this.bitmap, ChatManager.getInstance(this.parent.activity).getDefaultBackgroundPath(this.parent.activity));
        }
        catch(Exception e) {
            Toast.makeText(this.parent.activity, "error", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences prefs = this.parent.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, and the key is removed rather than
        // overwritten.
        prefs.edit().remove("def_room_backgroundImage").commit();
        Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.dontalk_chatroom_background_changed), Toast.LENGTH_SHORT).show();
    }
}
