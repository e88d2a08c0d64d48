/*
 * Used when the queue has drained: whatever the disconnect result, it posts a task that resets the
 * sender on its handler.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;

final class DisconnectDrainCallback
  implements ResultCallback
{
  final QueueDrainer drainer;
  
  DisconnectDrainCallback(QueueDrainer drainer)
  {
    this.drainer = drainer;
  }
  
  @Override
  public final void onResult(boolean success)
  {
    this.drainer.sender.handler.post(new DisconnectDrainTask(this));
  }
}
