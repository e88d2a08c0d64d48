/*
 * Runs the delete action chosen from the image detail menu. It dismisses the menu dialog and finds
 * the photo on the pager's current page. It then picks the URL to delete from that photo's status
 * and passes it, with the photo's date added, to PostCache.deleteAttachFile. The outcome arrives
 * later in a DeleteResultCallback bound to the same activity, and the progress bar shown here
 * stays visible until then.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class DeleteConfirmCallback implements ItemCallback {
    final ImageDeleteClickListener listener;
    final CustomAlertDialog menuDlg;

    DeleteConfirmCallback(final ImageDeleteClickListener listener, final CustomAlertDialog menuDlg) {
        this.listener = listener;
        this.menuDlg = menuDlg;
    }

    @Override
    public void onAction() {
        // Nothing runs once the activity is destroyed, so no dialog or view of a finished screen
        // is touched.
        if (this.listener.activity.isDestroyed) {
            return;
        }
        if (this.menuDlg != null) {
            this.menuDlg.dismiss();
        }
        int pos = this.listener.activity.photoPager.getCurrentItem();
        ImageDetailActivity activity = this.listener.activity;
        MultiPhotoInfo photo = activity.photoList.get(pos);
        if (photo != null) {
            if (activity.photoPager != null) {
                String url;
                if (activity.photoList == null) {
                    return;
                }
                // Status 0 and 2 delete by the photo's URI and status 1 by its local path; any
                // other status leaves url null, and no request is sent.
                switch (photo.getStatus()) {
                    case 0:
                    case 2:
                        url = photo.getUri();
                        break;
                    case 1:
                        url = photo.getPath();
                        break;
                    default:
                        url = null;
                }
                if (url != null) {
                    // The current page is read again just before the request, and the photo sent
                    // is the one at that index.
                    int current = activity.photoPager.getCurrentItem();
                    photo = activity.photoList.get(current);
                    if (photo != null) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        PostCache.getInstance().deleteAttachFile(activity, photo.getDateAdded(), url, new DeleteResultCallback(activity));
                    }
                }
            }
        }
    }
}
