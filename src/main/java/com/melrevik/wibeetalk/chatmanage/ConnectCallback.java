/*
 * Forwards the outcome of an MQTT connect attempt to a ResultCallback as true or false, and does
 * nothing when that callback is null. ChatSender.publish passes a SendPreparedCallback, which
 * posts the result to the sender's Handler.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class ConnectCallback
  implements IMqttActionListener
{
  final ChatSender sender;
  final ResultCallback callback;
  
  ConnectCallback(ChatSender paramChatSender, ResultCallback paramResultCallback)
  {
    this.sender = paramChatSender;
    this.callback = paramResultCallback;
  }
  
  @Override
  public final void onFailure(IMqttToken paramIMqttToken, Throwable paramThrowable)
  {
    paramThrowable.printStackTrace();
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
