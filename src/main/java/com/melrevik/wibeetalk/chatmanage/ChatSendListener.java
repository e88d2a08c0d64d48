/*
 * Callbacks a ChatSender uses to report each send result and an emptied queue.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

public abstract interface ChatSendListener
{
  public abstract void onQueueEmpty();
  
  public abstract void onSendResult(int code, NewTalkInfo talk);
}
