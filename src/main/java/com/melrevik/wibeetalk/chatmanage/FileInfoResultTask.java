/*
 * Turns a file-message result map into a code for the listener's IndexCallback: 10000 when
 * Global.safeRet accepts the map and it holds a non-null fileInfo entry, 10010 otherwise.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;

import java.util.Map;

final class FileInfoResultTask
  implements Runnable
{
  final FileInfoCallback callback;
  final Map result;
  
  FileInfoResultTask(FileInfoCallback callback, Map result)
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
      if (this.callback.listener.callback != null) {
        this.callback.listener.callback.onIndexSelected(10000);
      }
      return;
    }
    // A null listener callback means neither code is delivered.
    if (this.callback.listener.callback != null)
    {
      this.callback.listener.callback.onIndexSelected(10010);
      return;
    }
  }
}
