/*
 * Follows the upload of a file talk's data. When the upload finishes with code 10000 or 10003, it
 * sends the file message through FileInfoManager, and that result returns via FileInfoCallback and
 * FileInfoResultTask. Any other code posts an UploadFailureTask, which cancels the upload
 * notification and passes the code straight to the IndexCallback. Progress updates are ignored.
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
  
  FileUploadListener(Context paramContext, NewTalkInfo paramNewTalkInfo, IndexCallback paramIndexCallback, Handler paramHandler)
  {
    this.context = paramContext;
    this.talk = paramNewTalkInfo;
    this.callback = paramIndexCallback;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onFileFinished(String paramString, int paramInt)
  {
    // Both codes lead to the same file-message step; for example, 10003 is not reported as a
    // failure here.
    if ((10000 == paramInt) || (10003 == paramInt))
    {
      FileInfoManager localFileInfoManager = FileInfoManager.getInstance();
      Context localContext = this.context;
      NewTalkInfo localNewTalkInfo = this.talk;
      FileInfoCallback localFileInfoCallback = new FileInfoCallback(this);
      localFileInfoManager.sendFileMessage(localContext, localNewTalkInfo, localFileInfoCallback);
      return;
    }
    UploadFailureTask localUploadFailureTask = new UploadFailureTask(this, paramInt);
    this.handler.post(localUploadFailureTask);
  }
  
  @Override
  public final void onFileProgress(String paramString, long paramLong) {}
}
