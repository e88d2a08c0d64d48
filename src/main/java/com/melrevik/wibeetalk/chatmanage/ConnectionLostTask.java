/*
 * Runs on the sender's handler after a lost connection and resets the sender, dropping its client
 * and queue.
 */
package com.melrevik.wibeetalk.chatmanage;

final class ConnectionLostTask
  implements Runnable
{
  final ConnectionListener listener;
  
  ConnectionLostTask(ConnectionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    this.listener.sender.reset();
  }
}
