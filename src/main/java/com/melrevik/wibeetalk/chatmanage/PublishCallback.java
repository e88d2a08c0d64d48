/*
 * Receives the final result code for a non-file talk and posts a PublishTask to the sender's
 * Handler. That task removes the talk from the queue, reports it to the ChatSendListener and
 * schedules the next drain.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;

final class PublishCallback
  implements IndexCallback
{
  final QueueDrainer drainer;
  final NewTalkInfo talk;
  
  PublishCallback(QueueDrainer paramQueueDrainer, NewTalkInfo paramNewTalkInfo)
  {
    this.drainer = paramQueueDrainer;
    this.talk = paramNewTalkInfo;
  }
  
  @Override
  public final void onIndexSelected(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder().append("pulbishMessage(), result code is ").append(paramInt).append(", talk cKey is ");
    String str = this.talk.getCkey();
    PublishTask localPublishTask = new PublishTask(this, paramInt);
    this.drainer.sender.handler.post(localPublishTask);
  }
}
