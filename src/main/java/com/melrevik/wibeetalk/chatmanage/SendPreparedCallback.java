/*
 * Receives whether the sender is ready to publish, whether from no network, an already-connected
 * client or a connect outcome. It posts a SendTask with that flag to the sender's Handler, so the
 * talk is serialized and published on that thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.IndexCallback;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.ResultCallback;

final class SendPreparedCallback
  implements ResultCallback
{
  final IndexCallback callback;
  final ChatSender sender;
  final NewTalkInfo talk;
  
  SendPreparedCallback(ChatSender paramChatSender, NewTalkInfo paramNewTalkInfo, IndexCallback paramIndexCallback)
  {
    this.sender = paramChatSender;
    this.talk = paramNewTalkInfo;
    this.callback = paramIndexCallback;
  }
  
  @Override
  public final void onResult(boolean paramBoolean)
  {
    SendTask localSendTask = new SendTask(this, paramBoolean);
    this.sender.handler.post(localSendTask);
  }
}
