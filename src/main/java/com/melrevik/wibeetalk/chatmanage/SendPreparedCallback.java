/*
 * Carries a talk and its result callback through publish's connection check; whatever flag
 * arrives, it posts SendTask to the sender's handler, which resets on false and sends on true.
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
  
  SendPreparedCallback(ChatSender sender, NewTalkInfo talk, IndexCallback callback)
  {
    this.sender = sender;
    this.talk = talk;
    this.callback = callback;
  }
  
  @Override
  public final void onResult(boolean success)
  {
    this.sender.handler.post(new SendTask(this, success));
  }
}
