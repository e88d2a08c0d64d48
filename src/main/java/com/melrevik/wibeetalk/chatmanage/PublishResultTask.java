/*
 * Ends a file talk's turn: removes it from the queue, reports the code to the listener and
 * schedules the next drain 200 ms later.
 */
package com.melrevik.wibeetalk.chatmanage;

final class PublishResultTask
  implements Runnable
{
  final PublishResultCallback callback;
  final int code;
  
  PublishResultTask(PublishResultCallback callback, int code)
  {
    this.callback = callback;
    this.code = code;
  }
  
  @Override
  public final void run()
  {
    // Walking backwards lets remove(i) run without skipping entries, and every entry with the same
    // cKey goes, not just the head.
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
