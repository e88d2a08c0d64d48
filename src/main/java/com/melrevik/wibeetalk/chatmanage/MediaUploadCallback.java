/*
 * Receives the end of an image, video or audio upload started by QueueDrainer and posts the result
 * code to the sender's Handler as a MediaUploadResultTask. The task carries the talk and the
 * PublishCallback that finally reports to the queue. Progress is ignored.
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
  
  MediaUploadCallback(ChatSender paramChatSender, NewTalkInfo paramNewTalkInfo, IndexCallback paramIndexCallback)
  {
    this.sender = paramChatSender;
    this.talk = paramNewTalkInfo;
    this.callback = paramIndexCallback;
  }
  
  @Override
  public final void onFileFinished(String paramString, int paramInt)
  {
    MediaUploadResultTask localMediaUploadResultTask = new MediaUploadResultTask(this, paramInt);
    this.sender.handler.post(localMediaUploadResultTask);
  }
  
  @Override
  public final void onFileProgress(String paramString, long paramLong) {}
}
