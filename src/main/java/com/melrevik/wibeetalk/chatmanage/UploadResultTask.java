/*
 * Maps a file-message result to a code for the queue's callback: 10000 when Global.safeRet accepts
 * the map and fileInfo is present, else 10010, as FileInfoResultTask does but for the path without
 * an upload.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;

import java.util.Map;

final class UploadResultTask
  implements Runnable
{
  final UploadCompleteCallback callback;
  final Map result;
  
  UploadResultTask(UploadCompleteCallback callback, Map result)
  {
    this.callback = callback;
    this.result = result;
  }
  
  @Override
  public final void run()
  {
    boolean ok = Global.safeRet(this.result);
    int hasFileInfo = 0;
    if (ok)
    {
      Object fileInfo = this.result.get("fileInfo");
      hasFileInfo = 0;
      if (fileInfo != null) {
        hasFileInfo = 1;
      }
    }
    if (hasFileInfo != 0)
    {
      if (this.callback.callback != null) {
        this.callback.callback.onIndexSelected(10000);
      }
      return;
    }
    // With no callback the result is dropped.
    if (this.callback.callback != null)
    {
      this.callback.callback.onIndexSelected(10010);
      return;
    }
  }
}
