/*
 * Reacts to a content operation on the gallery screen by hiding the activity's progress bar and
 * turning a negative result code into a short toast. Both callbacks do nothing once the activity
 * is flagged destroyed, so late results never touch a torn-down screen.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.Toast;

import com.cyritro.pot.smart.common.MessageToaster;

final class GalleryErrorListener implements ProgressCallback {
    final GalleryActivity activity;
    
    GalleryErrorListener(final GalleryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onStart() {
        if (this.activity.destroyed) {
            return;
        }
        this.activity.progressBar.setVisibility(View.GONE);
    }
    
    @Override
    public final void onProgress(final int n) {
        if (this.activity.destroyed) {
            return;
        }
        this.activity.progressBar.setVisibility(View.GONE);
        // Codes -2, -5, -3 and -4 each map to their own message resource; any other value only
        // hides the progress bar.
        if (n == -2) {
            Toast.makeText(this.activity, this.activity.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
            return;
        }
        if (n == -5) {
            com.cyritro.pot.smart.common.toast.ToastUtil.showWithDuration(this.activity, this.activity.getString(R.string.network_error), 0);
            return;
        }
        if (n == -3) {
            Toast.makeText(this.activity, this.activity.getString(R.string.dontalk_exception_notice), Toast.LENGTH_SHORT).show();
            return;
        }
        if (n == -4) {
            Toast.makeText(this.activity, this.activity.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
        }
    }
}
