/*
 * Ends a non-file talk's turn after its result code arrives: queue entries with its cKey are
 * dropped, the listener gets the code, and a QueueDrainer is scheduled 200 ms later to send the
 * next talk or disconnect.
 */
package com.melrevik.wibeetalk.chatmanage;

final class PublishTask
  implements Runnable
{
  final PublishCallback callback;
  final int code;
  
  PublishTask(PublishCallback callback, int code)
  {
    this.callback = callback;
    this.code = code;
  }
  
  @Override
  public final void run()
  {
    for (int i = -1 + this.callback.drainer.sender.talkQueue.size(); i >= 0; i--) {
      if (this.callback.drainer.sender.talkQueue.get(i).getCkey().equals(this.callback.talk.getCkey())) {
        this.callback.drainer.sender.talkQueue.remove(i);
      }
    }
    if (this.callback.drainer.sender.listener != null) {
      this.callback.drainer.sender.listener.onSendResult(this.code, this.callback.talk);
    }
    this.callback.drainer.sender.handler.postDelayed(new QueueDrainer(this.callback.drainer.sender), 200L);
  }
}
