/*
 * Receives the result of sending a file message without a prior upload and posts it to the given
 * handler, where UploadResultTask maps it to 10000 or 10010.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Handler;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.IndexCallback;

import java.util.Map;

final class UploadCompleteCallback
  implements Callback
{
  final IndexCallback callback;
  final Handler handler;
  
  UploadCompleteCallback(IndexCallback callback, Handler handler)
  {
    this.callback = callback;
    this.handler = handler;
  }
  
  @Override
  public final void onResult(boolean success, Map<String, Object> result)
  {
    this.handler.post(new UploadResultTask(this, result));
  }
}
