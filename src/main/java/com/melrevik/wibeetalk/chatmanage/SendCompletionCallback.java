/*
 * Converts the outcome of an MQTT publish into the talk's IndexCallback code: 10000 on success and
 * 10010 on failure, each skipped when there is no IndexCallback.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class SendCompletionCallback
  implements IMqttActionListener
{
  final SendTask task;
  
  SendCompletionCallback(SendTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void onFailure(IMqttToken token, Throwable exception)
  {
    // _publish reports its own failures with a null throwable.
    if (exception != null) {
      exception.printStackTrace();
    }
    // On the queue path this IndexCallback is a PublishCallback, so either code ends the talk's
    // turn.
    if (this.task.callback.callback != null) {
      this.task.callback.callback.onIndexSelected(10010);
    }
  }
  
  @Override
  public final void onSuccess(IMqttToken token)
  {
    if (this.task.callback.callback != null) {
      this.task.callback.callback.onIndexSelected(10000);
    }
  }
}
