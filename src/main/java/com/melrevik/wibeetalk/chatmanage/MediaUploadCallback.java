/*
 * Receives the finish of an image, video or audio upload started by QueueDrainer and posts the
 * result code to the sender's handler, where MediaUploadResultTask publishes the talk or reports
 * failure; progress is ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TransferCallback;

final class MediaUploadCallback
  implements TransferCallback
{
  final IndexCallback callback;
  final ChatSender sender;
  final NewTalkInfo talk;
  
  MediaUploadCallback(ChatSender sender, NewTalkInfo talk, IndexCallback callback)
  {
    this.sender = sender;
    this.talk = talk;
    this.callback = callback;
  }
  
  @Override
  public final void onFileFinished(String key, int result)
  {
    this.sender.handler.post(new MediaUploadResultTask(this, result));
  }
  
  @Override
  public final void onFileProgress(String key, long bytes) {}
}
