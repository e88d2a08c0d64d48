/*
 * Turns the result of an MQTT connect attempt into a ResultCallback flag: true on success, false
 * on failure after printing the stack trace.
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
  
  ConnectCallback(ChatSender sender, ResultCallback callback)
  {
    this.sender = sender;
    this.callback = callback;
  }
  
  @Override
  public final void onFailure(IMqttToken token, Throwable exception)
  {
    exception.printStackTrace();
    // A null callback makes both outcomes silent.
    if (this.callback != null) {
      this.callback.onResult(false);
    }
  }
  
  @Override
  public final void onSuccess(IMqttToken token)
  {
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }
}
