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

/**
 * Sends chat talks over MQTT one at a time from a FIFO queue. All queue changes are posted to the
 * handler, so the queue is only touched on the thread that built this object.
 */
public final class ChatSender
{
  SampleAsyncCallBack client = null;
  Context context;
  Handler handler = null;
  String brokerUrl = null;
  String clientSuffix = null;
  ChatSendListener listener = null;
  String password = null;
  int qos = 0;
  String topic = null;
  ArrayList<NewTalkInfo> talkQueue = null;
  int timeout = 0;
  String username = null;
  
  ChatSender(Context paramContext, String paramString1, String paramString2, int paramInt1, int paramInt2, String paramString3, String paramString4, String paramString5, ChatSendListener paramChatSendListener)
  {
    this.context = paramContext;
    this.talkQueue = new ArrayList();
    this.brokerUrl = paramString1;
    this.topic = paramString2;
    this.clientSuffix = paramString3;
    this.qos = paramInt1;
    this.timeout = paramInt2;
    this.username = paramString4;
    this.password = paramString5;
    this.listener = paramChatSendListener;
    // The handler binds to the constructing thread's looper, so the constructor must run on a
    // thread with a looper.
    this.handler = new Handler();
  }
  
  private SampleAsyncCallBack createClient()
  {
    // The timestamp keeps ids distinct between reconnects of the same user. For example
    // "a_42_1700000000000" plus the suffix is cut to 22 characters below.
    String str1 = "a_" + UserManager.getInstance().getUserIdx() + "_" + System.currentTimeMillis();
    String str2 = str1 + this.clientSuffix;
    String str3;
    // the client id is cut to its first 22 characters
    if ((str2 != null) && (str2.length() > 22)) {
      str3 = str2.substring(0, 22);
    } else {
      str3 = str2;
    }
    ConnectionListener localConnectionListener = new ConnectionListener(this);
    SampleAsyncCallBack localSampleAsyncCallBack;
    try
    {
      localSampleAsyncCallBack = new SampleAsyncCallBack(this.context, this.brokerUrl, str3, true, false, this.timeout, this.username, this.password, localConnectionListener);
    }
    catch (MqttException localMqttException)
    {
      localMqttException.printStackTrace();
      // If construction throws, there is no client to subscribe with.
      return null;
    }
    localSampleAsyncCallBack._subscribe(null, 0);
    return localSampleAsyncCallBack;
  }
  
  public final void disconnect(ResultCallback paramResultCallback)
  {
    // With no client there is nothing to disconnect, and the callback is never called.
    if (this.client == null) {
      return;
    }
    this.client._disconnect(new DisconnectCallback(this, paramResultCallback));
  }
  
  public final void enqueue(NewTalkInfo paramNewTalkInfo)
  {
    // Without a context nothing is queued, and the talk is dropped silently.
    if (this.context == null) {
      return;
    }
    this.handler.post(new EnqueueTask(this, paramNewTalkInfo));
  }
  
  final void publish(NewTalkInfo paramNewTalkInfo, IndexCallback paramIndexCallback)
  {
    if (paramNewTalkInfo == null) {
      return;
    }
    SendPreparedCallback localSendPreparedCallback = new SendPreparedCallback(this, paramNewTalkInfo, paramIndexCallback);
    // With no network this goes the same way as a failed connect, and SendTask then resets the
    // whole queue.
    if (!Global.isNetworkAvailable(this.context))
    {
      localSendPreparedCallback.onResult(false);
      return;
    }
    if (this.client == null) {
      this.client = createClient();
    }
    if (this.client == null)
    {
      localSendPreparedCallback.onResult(false);
      return;
    }
    // An already connected client skips the connect step and publishes at once.
    if (this.client._isConnected())
    {
      localSendPreparedCallback.onResult(true);
      return;
    }
    this.client._connect(new ConnectCallback(this, localSendPreparedCallback));
  }
  
  /**
   * Drops the client and every queued talk. Video talks have their upload aborted and their
   * progress state cleared first, so the UI stops showing them as in progress.
   */
  final void reset()
  {
    // Disconnect is asynchronous; the client reference is cleared at once, without waiting for it
    // to finish.
    disconnect(null);
    this.client = null;
    Iterator localIterator = this.talkQueue.iterator();
    while (localIterator.hasNext())
    {
      NewTalkInfo localNewTalkInfo = (NewTalkInfo)localIterator.next();
      if (localNewTalkInfo.getType().equals("video"))
      {
        Global.abortFileUpload(null, localNewTalkInfo);
        localNewTalkInfo.setCanceled(true);
        localNewTalkInfo.setUploadProgressing(false);
        localNewTalkInfo.setProgressPercentage(0);
      }
    }
    this.talkQueue.clear();
    if (this.listener != null) {
      this.listener.onQueueEmpty();
    }
  }
}
