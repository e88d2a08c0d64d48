/*
 * Adds one talk to the sender's queue on the handler thread, skipping a talk whose cKey is already
 * present, and starts draining when the queue was empty.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.Iterator;

final class EnqueueTask
  implements Runnable
{
  final NewTalkInfo talk;
  final ChatSender sender;
  
  EnqueueTask(ChatSender sender, NewTalkInfo talk)
  {
    this.sender = sender;
    this.talk = talk;
  }
  
  @Override
  public final void run()
  {
    boolean alreadyQueued = false;
    if (this.sender.talkQueue != null)
    {
      Iterator<NewTalkInfo> iterator = this.sender.talkQueue.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getCkey().equals(this.talk.getCkey()))
        {
          alreadyQueued = true;
          break;
        }
      }
    }
    // a talk whose cKey is already queued is not added again
    if (alreadyQueued) {
      return;
    }
    new StringBuilder().append("add(), talk cKey is ").append(this.talk.getCkey());
    // An empty queue means no drainer is pending, so a fresh client is forced and a QueueDrainer
    // is scheduled 200 ms out; the talk is added right after, well before that drainer runs.
    if (this.sender.talkQueue.size() == 0)
    {
      this.sender.client = null;
      this.sender.handler.postDelayed(new QueueDrainer(this.sender), 200L);
    }
    this.sender.talkQueue.add(this.talk);
  }
}
