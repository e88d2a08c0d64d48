/*
 * Receives the result of sending a file message and posts it to the upload listener's handler,
 * where FileInfoResultTask turns it into a code.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.api.Callback;

import java.util.Map;

final class FileInfoCallback
  implements Callback
{
  final FileUploadListener listener;
  
  FileInfoCallback(FileUploadListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onResult(boolean success, Map<String, Object> result)
  {
    this.listener.handler.post(new FileInfoResultTask(this, result));
  }
}
