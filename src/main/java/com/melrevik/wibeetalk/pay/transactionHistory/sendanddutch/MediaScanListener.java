/*
 * MediaScannerConnection scan-completion listener that keeps a reference to a
 * PaySendConfirmationFragment.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   final PaySendConfirmationFragment fragment;

   MediaScanListener(PaySendConfirmationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
   }
}
