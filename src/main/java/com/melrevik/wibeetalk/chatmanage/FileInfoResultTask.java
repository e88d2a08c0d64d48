/*
 * Turns the file-message result map into a code for the listener's IndexCallback on the Handler
 * thread. It reports 10000 when Global.safeRet accepts the map and the map holds a non-null
 * fileInfo entry, and 10010 otherwise. With no IndexCallback nothing is reported.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;

import java.util.Map;

final class FileInfoResultTask
  implements Runnable
{
  final FileInfoCallback callback;
  final Map result;
  
  FileInfoResultTask(FileInfoCallback paramFileInfoCallback, Map paramMap)
  {
    this.callback = paramFileInfoCallback;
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
      if (this.callback.listener.callback != null) {
        this.callback.listener.callback.onIndexSelected(10000);
      }
      return;
    }
    if (this.callback.listener.callback != null)
    {
      this.callback.listener.callback.onIndexSelected(10010);
      return;
    }
  }
}
