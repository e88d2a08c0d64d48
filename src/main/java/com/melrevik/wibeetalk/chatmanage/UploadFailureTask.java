/*
 * Handles a file upload that ended with a code other than 10000 or 10003: it cancels the upload
 * notification and passes that same code to the listener's callback.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.file.FileInfoManager;

final class UploadFailureTask
  implements Runnable
{
  final FileUploadListener listener;
  final int code;
  
  UploadFailureTask(FileUploadListener listener, int code)
  {
    this.listener = listener;
    this.code = code;
  }
  
  @Override
  public final void run()
  {
    FileInfoManager.getInstance().cancelUploadNotification(this.listener.talk.getFileInfo());
    if (this.listener.callback != null) {
      this.listener.callback.onIndexSelected(this.code);
    }
  }
}
