/*
 * Resets the sender on its Handler once the idle-queue disconnect has finished, which also fires
 * onQueueEmpty.
 */
package com.melrevik.wibeetalk.chatmanage;

final class DisconnectDrainTask
  implements Runnable
{
  final DisconnectDrainCallback callback;
  
  DisconnectDrainTask(DisconnectDrainCallback paramDisconnectDrainCallback)
  {
    this.callback = paramDisconnectDrainCallback;
  }
  
  @Override
  public final void run()
  {
    this.callback.drainer.sender.reset();
  }
}
