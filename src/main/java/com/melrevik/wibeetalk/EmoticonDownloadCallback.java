/*
 * Passes emoticon package download events from a store downloader back to the emoticon view, which
 * it reaches through the owning click listener's view field. A start event closes the downloader
 * and shows a message dialog; a success reloads the packages; a failure is ignored.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.EmoticonPackageDownloader;
import com.melrevik.wibeetalk.store.PackageDownloaderListener;

final class EmoticonDownloadCallback implements PackageDownloaderListener {
   
   final EmoticonDownloadClickListener owner;
   
   EmoticonDownloadCallback(EmoticonDownloadClickListener outer) {
      this.owner = outer;
   }

   @Override
   public final void onDownloadFailure(String packageId) {
      // do nothing...
   }
   
   @Override
   public final void onDownloadStart(EmoticonPackageDownloader downloader) {
      // A null downloader skips the dismiss, but the dialog is still shown.
      if (downloader != null) {
         downloader.dismiss();
      }
      
      CustomAlertDialog dialog = new CustomAlertDialog(owner.view.context);
      // Both button labels are null, so the dialog carries only the message text from resources.
      dialog.setMessageWithButtons(owner.view.context.getString(R.string.dontalk_emoticon_download_already_installed), (String) null, (String) null);
      dialog.show();
   }

   /**
    * A finished download reloads the package list so the view shows the new package.
    */
   @Override
   public final void onDownloadSuccess(String packageId) {
      owner.view.refreshPackages();
   }
   
}
