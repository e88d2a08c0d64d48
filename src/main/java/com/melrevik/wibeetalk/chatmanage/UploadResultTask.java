/*
 * Maps the file-message result to a code for the IndexCallback on the Handler thread. It reports
 * 10000 when Global.safeRet accepts the map and fileInfo is non-null, and 10010 otherwise; for
 * example, a null fileInfo entry gives 10010. Nothing is reported without a callback.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;

import java.util.Map;

final class UploadResultTask
  implements Runnable
{
  final UploadCompleteCallback callback;
  final Map result;
  
  UploadResultTask(UploadCompleteCallback paramUploadCompleteCallback, Map paramMap)
  {
    this.callback = paramUploadCompleteCallback;
    this.result = paramMap;
  }
  
  @Override
  public final void run()
  {
    boolean bool = Global.safeRet(this.result);
    int i = 0;
    if (bool)
    {
      Object localObject = this.result.get("fileInfo");
      i = 0;
      if (localObject != null) {
        i = 1;
      }
    }
    if (i != 0)
    {
      if (this.callback.callback != null) {
        this.callback.callback.onIndexSelected(10000);
      }
      return;
    }
    if (this.callback.callback != null)
    {
      this.callback.callback.onIndexSelected(10010);
      return;
    }
  }
}
