/*
 * Handles the cancel button of a contents download dialog. It stops the running download task,
 * passes the title of every item from currentIndex onward to addFailed, hands failedFiles to the
 * dialog's listener and shows a cancel toast. It then asks the media scanner to index the finished
 * files and hides the dialog.
 */
package com.melrevik.wibeetalk;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.File;
import java.util.Arrays;

final class DownloadCancelListener implements View.OnClickListener {
    final ContentsDownloadDialog dialog;

    DownloadCancelListener(ContentsDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A dismissed dialog ignores the click, so none of the cancel steps run a second time.
        if (this.dialog.dismissed) {
            return;
        }

        if (this.dialog.downloadTask != null) {
            // Passing true asks that running work be interrupted rather than left to finish.
            this.dialog.downloadTask.cancel(true);
        }        
        // The item in progress at currentIndex counts as failed too, and all of these are recorded
        // before failedFiles goes to the listener.
        for (int i = dialog.currentIndex; i < dialog.items.size(); i++) {
            dialog.addFailed(((DownloadStatus) this.dialog.items.get(i)).getTitle());
        }
        
        if (this.dialog.listener != null) {
            this.dialog.listener.onItemsSelected(this.dialog.failedFiles);
        }
                
        Toast.makeText(this.dialog.getActivity(), this.dialog.getActivity().getString(R.string.dontalk_file_save_cancel_toast_message), Toast.LENGTH_SHORT).show();
        
        // Only items before currentIndex were finished; entries titled expired are skipped and
        // are left out of the scan.
        final String paths[] = new String[this.dialog.currentIndex];
        // paths is sized for the worst case and count tracks the filled slots; for example,
        // currentIndex 3 with one expired item gives count 2, so two paths are scanned.
        int count = 0;
        for(int f1 = 0; f1 < this.dialog.currentIndex; f1++) {
            // If currentIndex is past the list size, the extra slots simply stay unused.
            if(this.dialog.items.size() > f1) {
                final DownloadStatus item = (DownloadStatus) this.dialog.items.get(f1);
                String title = null;
                title = item.getTitle();
                if("expired".equals(title)) {
                    continue;
                } else {
                    String link = item.getLink();
                    paths[count++] = GeneralUtils.getAppDirectory() + File.separator + link;
                }
            }
        }
        // The null mime types and null callback leave type detection to the scanner and ignore
        // completion.
        MediaScannerConnection.scanFile(this.dialog.getActivity(), Arrays.copyOf(paths, count), null, null);
        
        this.dialog.hideDialog(true);
    }
}
