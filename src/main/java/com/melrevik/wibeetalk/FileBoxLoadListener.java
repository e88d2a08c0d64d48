/*
 * Handles the result of loading the file list. When the activity is not busy, it hides the
 * progress bar, and on a successful response it sets the right button's state and redraws the
 * pages.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.api.Callback;

import java.util.Map;

final class FileBoxLoadListener implements Callback {

   final DontalkFileBoxActivity activity;
   
   FileBoxLoadListener(DontalkFileBoxActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean isSuccess, Map<String, Object> response) {
      // While the activity is busy, the whole result is ignored, including hiding the progress
      // bar.
      if (activity.busy) {
         return;
      }

      activity.progressBar.setVisibility(View.GONE);

      if (isSuccess && Global.safeRet(response)) {
         // The right button is enabled only when at least one item is selected, and a null
         // selection list counts as empty.
         if ((activity.selectedItems == null) || (activity.selectedItems.size() == 0)) {
            activity.rightTextButton.setEnabled(false);
         } else {
            activity.rightTextButton.setEnabled(true);
         }

         activity.refreshPages();
      }
   }
}
