/*
 * Receives MQTT client events for a ChatSender; only a lost connection acts, by posting a task
 * that resets the sender on its handler thread, while delivery and incoming-message events are
 * ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

final class ConnectionListener
  implements MqttCallback
{
  final ChatSender sender;
  
  ConnectionListener(ChatSender sender)
  {
    this.sender = sender;
  }
  
  @Override
  public final void connectionLost(Throwable cause)
  {
    this.sender.handler.post(new ConnectionLostTask(this));
  }
  
  @Override
  public final void deliveryComplete(IMqttDeliveryToken token) {}
  
  @Override
  public final void messageArrived(String topic, MqttMessage message) {}
}
