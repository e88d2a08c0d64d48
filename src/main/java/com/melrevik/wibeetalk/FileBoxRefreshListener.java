/*
 * Starts a file list reload from the file box dialog. It dismisses the dialog, shows the progress
 * bar, and hands `FileBoxRefreshCallback` to the loader to finish the refresh.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class FileBoxRefreshListener implements ItemCallback {
   
   final DontalkFileBoxActivity activity;
   final CustomAlertDialog dialog;
   
   FileBoxRefreshListener(DontalkFileBoxActivity activity, CustomAlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onAction() {
      if (dialog != null) {
         dialog.dismiss();
      }

      // The progress bar is shown before loading, and the callback is responsible for hiding it.
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.loadFileList(new FileBoxRefreshCallback(this));
   }
}
