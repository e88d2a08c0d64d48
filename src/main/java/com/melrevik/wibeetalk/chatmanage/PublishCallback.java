/*
 * Receives the final result code for a non-file talk, from publish or from a failed media upload,
 * and posts PublishTask to the sender's handler so the queue is updated on that thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;

final class PublishCallback
  implements IndexCallback
{
  final QueueDrainer drainer;
  final NewTalkInfo talk;
  
  PublishCallback(QueueDrainer drainer, NewTalkInfo talk)
  {
    this.drainer = drainer;
    this.talk = talk;
  }
  
  @Override
  public final void onIndexSelected(int code)
  {
    new StringBuilder().append("pulbishMessage(), result code is ").append(code).append(", talk cKey is ").append(this.talk.getCkey());
    this.drainer.sender.handler.post(new PublishTask(this, code));
  }
}
