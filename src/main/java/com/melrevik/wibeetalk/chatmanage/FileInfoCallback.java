/*
 * Receives the server result of sending a file message and posts it to the upload listener's
 * Handler as a FileInfoResultTask. Only the result map is passed on; the boolean flag is dropped.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.api.Callback;

import java.util.Map;

final class FileInfoCallback
  implements Callback
{
  final FileUploadListener listener;
  
  FileInfoCallback(FileUploadListener paramFileUploadListener)
  {
    this.listener = paramFileUploadListener;
  }
  
  @Override
  public final void onResult(boolean paramBoolean, Map<String, Object> paramMap)
  {
    FileInfoResultTask localFileInfoResultTask = new FileInfoResultTask(this, paramMap);
    this.listener.handler.post(localFileInfoResultTask);
  }
}
