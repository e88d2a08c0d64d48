/*
 * Adds one talk to the sender's queue on the sender's Handler, skipping any talk whose cKey is
 * already queued.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.Iterator;

final class EnqueueTask
  implements Runnable
{
  final NewTalkInfo talk;
  final ChatSender sender;
  
  EnqueueTask(ChatSender paramChatSender, NewTalkInfo paramNewTalkInfo)
  {
    this.sender = paramChatSender;
    this.talk = paramNewTalkInfo;
  }
  
  @Override
  public final void run()
  {
    ChatSender localChatSender = this.sender;
    NewTalkInfo localNewTalkInfo = this.talk;
    boolean bool = false;
    if (localChatSender.talkQueue != null)
    {
      Iterator localIterator = localChatSender.talkQueue.iterator();
      while (localIterator.hasNext()) {
        if (((NewTalkInfo)localIterator.next()).getCkey().equals(localNewTalkInfo.getCkey()))
        {
          bool = true;
          break;
        }
      }
    }
    // a talk whose cKey is already queued is not added again
    if (bool) {
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder().append("add(), talk cKey is ");
    String str = this.talk.getCkey();
    // An empty queue starts a new QueueDrainer after 200 ms and drops the old client so that
    // publish builds a new one. The talk is added after scheduling, and the drainer still sees it
    // because it runs later on the same Handler.
    if (this.sender.talkQueue.size() == 0)
    {
      this.sender.client = null;
      QueueDrainer localQueueDrainer = new QueueDrainer(this.sender);
      this.sender.handler.postDelayed(localQueueDrainer, 200L);
    }
    this.sender.talkQueue.add(this.talk);
  }
}
