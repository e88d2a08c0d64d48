/*
 * Plays the same role as PublishCallback for file talks. The code from the upload or file-message
 * step is posted to the sender's Handler as a PublishResultTask, so queue removal and the next
 * drain happen on that thread whichever thread reported the code.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;

final class PublishResultCallback
  implements IndexCallback
{
  final QueueDrainer drainer;
  final NewTalkInfo talk;
  
  PublishResultCallback(QueueDrainer paramQueueDrainer, NewTalkInfo paramNewTalkInfo)
  {
    this.drainer = paramQueueDrainer;
    this.talk = paramNewTalkInfo;
  }
  
  @Override
  public final void onIndexSelected(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder().append("pulbishMessage(), result code is ").append(paramInt).append(", talk cKey is ");
    String str = this.talk.getCkey();
    PublishResultTask localPublishResultTask = new PublishResultTask(this, paramInt);
    this.drainer.sender.handler.post(localPublishResultTask);
  }
}
