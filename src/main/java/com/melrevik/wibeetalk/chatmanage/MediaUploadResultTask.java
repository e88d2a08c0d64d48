/*
 * Acts on a media upload result on the sender's handler thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.TalkLoader;

final class MediaUploadResultTask
  implements Runnable
{
  final MediaUploadCallback callback;
  final int code;
  
  MediaUploadResultTask(MediaUploadCallback callback, int code)
  {
    this.callback = callback;
    this.code = code;
  }
  
  @Override
  public final void run()
  {
    // On 10000 the talk is stored through TalkLoader and then published; on 10003 it is published
    // without storing; any other code goes straight to the publish callback, which ends this
    // talk's turn in the queue.
    if ((this.code == 10000) && (this.callback.talk != null))
    {
      new StringBuilder().append("publishMessage(), cKey ").append(this.callback.talk.getCkey()).append(" talk upload file success");
      TalkLoader.insertTalk(this.callback.sender.context, this.callback.talk);
      this.callback.sender.publish(this.callback.talk, this.callback.callback);
      return;
    }
    new StringBuilder().append("publishMessage(), cKey ").append(this.callback.talk.getCkey()).append(" talk upload file fail");
    if (this.code == 10003)
    {
      this.callback.sender.publish(this.callback.talk, this.callback.callback);
      return;
    }
    if (this.callback.callback != null) {
      this.callback.callback.onIndexSelected(this.code);
    }
  }
}
