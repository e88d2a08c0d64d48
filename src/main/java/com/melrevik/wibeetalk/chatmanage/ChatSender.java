/*
 * Sends chat talks over an MQTT client, one at a time from a queue that is read and changed by
 * tasks posted to the handler. enqueue posts an EnqueueTask, which schedules a QueueDrainer; the
 * drainer uploads media where needed and calls publish, which makes sure a connected client exists
 * before SendTask posts the JSON. The client is built lazily, and reset drops it, cancels queued
 * video uploads and empties the queue. The Handler is created in the constructor, so the sender
 * must be built on a thread with a Looper.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.Handler;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChatSender
{
  /**
   * Built lazily by publish; set to null by reset and by EnqueueTask when the queue starts from
   * empty.
   */
  SampleAsyncCallBack client = null;
  Context context;
  Handler handler = null;
  String brokerUrl = null;
  String clientSuffix = null;
  ChatSendListener listener = null;
  String password = null;
  int qos = 0;
  String topic = null;
  /**
   * Talks waiting to send; the head is the one in progress, and it leaves the queue only when its
   * result task runs, when it is marked failed, or on reset.
   */
  ArrayList<NewTalkInfo> talkQueue = null;
  int timeout = 0;
  String username = null;
  
  ChatSender(Context context, String brokerUrl, String topic, int qos, int timeout, String clientSuffix, String username, String password, ChatSendListener listener)
  {
    this.context = context;
    this.talkQueue = new ArrayList();
    this.brokerUrl = brokerUrl;
    this.topic = topic;
    this.clientSuffix = clientSuffix;
    this.qos = qos;
    this.timeout = timeout;
    this.username = username;
    this.password = password;
    this.listener = listener;
    this.handler = new Handler();
  }
  
  private SampleAsyncCallBack createClient()
  {
    // Example: user index 12345 gives "a_12345_" plus a 13-digit millisecond time, 21 characters;
    // a two-character suffix makes 23, so the cut below drops the suffix's last character.
    String idBase = "a_" + UserManager.getInstance().getUserIdx() + "_" + System.currentTimeMillis();
    String idWithSuffix = idBase + this.clientSuffix;
    String clientId;
    // the client id is cut to its first 22 characters
    if ((idWithSuffix != null) && (idWithSuffix.length() > 22)) {
      clientId = idWithSuffix.substring(0, 22);
    } else {
      clientId = idWithSuffix;
    }
    ConnectionListener connectionListener = new ConnectionListener(this);
    SampleAsyncCallBack newClient;
    try
    {
      newClient = new SampleAsyncCallBack(this.context, this.brokerUrl, clientId, true, false, this.timeout, this.username, this.password, connectionListener);
    }
    catch (MqttException e)
    {
      e.printStackTrace();
      // If construction throws, there is no client to subscribe with.
      return null;
    }
    // The client is asked to subscribe with null and 0 as soon as it is built, before publish ever
    // connects it.
    newClient._subscribe(null, 0);
    return newClient;
  }
  
  public final void disconnect(ResultCallback callback)
  {
    // With no client nothing happens and the callback is not called.
    if (this.client == null) {
      return;
    }
    this.client._disconnect(new DisconnectCallback(this, callback));
  }
  
  public final void enqueue(NewTalkInfo talk)
  {
    // Adding is posted to the handler so the queue only changes from handler tasks; a null context
    // drops the talk.
    if (this.context == null) {
      return;
    }
    this.handler.post(new EnqueueTask(this, talk));
  }
  
  final void publish(NewTalkInfo talk, IndexCallback callback)
  {
    if (talk == null) {
      return;
    }
    // Every outcome goes through preparedCallback: false when offline or when no client could be
    // built, true when already connected, otherwise the connect result; SendTask then sends on
    // true or resets on false.
    SendPreparedCallback preparedCallback = new SendPreparedCallback(this, talk, callback);
    if (!Global.isNetworkAvailable(this.context))
    {
      preparedCallback.onResult(false);
      return;
    }
    if (this.client == null) {
      this.client = createClient();
    }
    if (this.client == null)
    {
      preparedCallback.onResult(false);
      return;
    }
    if (this.client._isConnected())
    {
      preparedCallback.onResult(true);
      return;
    }
    this.client._connect(new ConnectCallback(this, preparedCallback));
  }
  
  final void reset()
  {
    // The disconnect is not awaited and the client is dropped at once, so the next publish builds
    // a new one.
    disconnect(null);
    this.client = null;
    Iterator<NewTalkInfo> iterator = this.talkQueue.iterator();
    while (iterator.hasNext())
    {
      NewTalkInfo talk = iterator.next();
      // Only video talks have their upload aborted and progress cleared; talks of other types are
      // simply dropped with the queue.
      if (talk.getType().equals("video"))
      {
        Global.abortFileUpload(null, talk);
        talk.setCanceled(true);
        talk.setUploadProgressing(false);
        talk.setProgressPercentage(0);
      }
    }
    this.talkQueue.clear();
    // The listener hears onQueueEmpty on every reset, including resets after a failed connect or a
    // lost connection.
    if (this.listener != null) {
      this.listener.onQueueEmpty();
    }
  }
}
