/*
 * Resets the sender on the handler thread after the drain-time disconnect, clearing client and
 * queue and signalling onQueueEmpty.
 */
package com.melrevik.wibeetalk.chatmanage;

final class DisconnectDrainTask
  implements Runnable
{
  final DisconnectDrainCallback callback;
  
  DisconnectDrainTask(DisconnectDrainCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    this.callback.drainer.sender.reset();
  }
}
