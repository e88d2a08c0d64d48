/*
 * Completes a file box refresh: it redraws the pages only on success and always hides the progress
 * bar that `FileBoxRefreshListener` showed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.api.Callback;

import java.util.Map;

final class FileBoxRefreshCallback implements Callback {

   final FileBoxRefreshListener parent;
   
   FileBoxRefreshCallback(FileBoxRefreshListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onResult(boolean isSuccess, Map<String, Object> response) {
      if (isSuccess) {
         parent.activity.refreshPages();
      }
      // Hidden on failure too, so the spinner never stays visible.
      parent.activity.progressBar.setVisibility(View.GONE);
   }
}
