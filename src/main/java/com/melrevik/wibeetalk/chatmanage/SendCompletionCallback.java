package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Maps the MQTT publish outcome to 10000 for success or 10010 for failure.
 */
final class SendCompletionCallback
  implements IMqttActionListener
{
  final SendTask task;
  
  SendCompletionCallback(SendTask paramSendTask)
  {
    this.task = paramSendTask;
  }
  
  @Override
  public final void onFailure(IMqttToken paramIMqttToken, Throwable paramThrowable)
  {
    // _publish reports its own failures with a null throwable.
    if (paramThrowable != null) {
      paramThrowable.printStackTrace();
    }
    if (this.task.callback.callback != null) {
      this.task.callback.callback.onIndexSelected(10010);
    }
  }
  
  @Override
  public final void onSuccess(IMqttToken paramIMqttToken)
  {
    if (this.task.callback.callback != null) {
      this.task.callback.callback.onIndexSelected(10000);
    }
  }
}
