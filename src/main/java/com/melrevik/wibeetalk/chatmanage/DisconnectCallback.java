/*
 * Reports the outcome of an MQTT disconnect as a ResultCallback flag, true on success and false on
 * failure.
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
  
  DisconnectCallback(ChatSender sender, ResultCallback callback)
  {
    this.sender = sender;
    this.callback = callback;
  }
  
  @Override
  public final void onFailure(IMqttToken token, Throwable exception)
  {
    // The failure's throwable is neither logged nor passed on; only the flag reaches the callback,
    // and a null callback ignores both outcomes.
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
