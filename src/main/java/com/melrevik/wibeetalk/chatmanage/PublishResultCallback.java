/*
 * Receives the final result code for a file talk, from the file-message or upload-failure path,
 * and posts PublishResultTask to the sender's handler so the queue changes happen on that thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;

final class PublishResultCallback
  implements IndexCallback
{
  final QueueDrainer drainer;
  final NewTalkInfo talk;
  
  PublishResultCallback(QueueDrainer drainer, NewTalkInfo talk)
  {
    this.drainer = drainer;
    this.talk = talk;
  }
  
  @Override
  public final void onIndexSelected(int code)
  {
    new StringBuilder().append("pulbishMessage(), result code is ").append(code).append(", talk cKey is ").append(this.talk.getCkey());
    this.drainer.sender.handler.post(new PublishResultTask(this, code));
  }
}
