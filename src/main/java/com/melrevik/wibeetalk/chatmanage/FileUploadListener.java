/*
 * Follows a file talk's upload: when it finishes with 10000 or 10003 the file message is sent and
 * FileInfoCallback reports its result, and any other code goes to UploadFailureTask on the
 * handler.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.Handler;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TransferCallback;
import com.melrevik.wibeetalk.file.FileInfoManager;

final class FileUploadListener
  implements TransferCallback
{
  final IndexCallback callback;
  final Context context;
  final Handler handler;
  final NewTalkInfo talk;
  
  FileUploadListener(Context context, NewTalkInfo talk, IndexCallback callback, Handler handler)
  {
    this.context = context;
    this.talk = talk;
    this.callback = callback;
    this.handler = handler;
  }
  
  @Override
  public final void onFileFinished(String key, int result)
  {
    // 10003 takes the same path as 10000, so both lead to sendFileMessage rather than the failure
    // task.
    if ((10000 == result) || (10003 == result))
    {
      FileInfoManager.getInstance().sendFileMessage(this.context, this.talk, new FileInfoCallback(this));
      return;
    }
    this.handler.post(new UploadFailureTask(this, result));
  }
  
  @Override
  public final void onFileProgress(String key, long bytes) {}
}
