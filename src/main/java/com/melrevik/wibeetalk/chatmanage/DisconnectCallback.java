/*
 * Reports the outcome of an MQTT disconnect to an optional ResultCallback as true or false. reset
 * passes null, so its disconnect reports nothing. QueueDrainer passes a DisconnectDrainCallback,
 * which resets the sender whatever the outcome.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class DisconnectCallback
  implements IMqttActionListener
{
  final ChatSender sender;
  final ResultCallback callback;
  
  DisconnectCallback(ChatSender paramChatSender, ResultCallback paramResultCallback)
  {
    this.sender = paramChatSender;
    this.callback = paramResultCallback;
  }
  
  @Override
  public final void onFailure(IMqttToken paramIMqttToken, Throwable paramThrowable)
  {
    if (this.callback != null) {
      this.callback.onResult(false);
    }
  }
  
  @Override
  public final void onSuccess(IMqttToken paramIMqttToken)
  {
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }
}
