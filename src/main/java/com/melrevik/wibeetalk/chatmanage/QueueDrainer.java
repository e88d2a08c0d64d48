/*
 * Takes one step of sending the queue, always working on the head talk. An empty queue or null
 * head ends the session: disconnect then reset when a client exists, otherwise reset at once. A
 * failed head is dropped and the drainer reschedules itself; a head still uploading is left alone.
 * File talks go through the file-message path, media through an upload, and the rest straight to
 * publish, each ending in a task that removes the talk and schedules the next drainer.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.Handler;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;

final class QueueDrainer
  implements Runnable
{
  final ChatSender sender;
  
  QueueDrainer(ChatSender sender)
  {
    this.sender = sender;
  }
  
  @Override
  public final void run()
  {
    new StringBuilder().append("sendProcess(), talks size is ").append(this.sender.talkQueue.size()).toString();
    if ((this.sender.talkQueue.size() == 0) || (this.sender.talkQueue.get(0) == null))
    {
      if (this.sender.client != null)
      {
        this.sender.disconnect(new DisconnectDrainCallback(this));
        return;
      }
      this.sender.reset();
      return;
    }
    NewTalkInfo talk = this.sender.talkQueue.get(0);
    if (talk.getFailed())
    {
      this.sender.talkQueue.remove(0);
      this.sender.handler.postDelayed(new QueueDrainer(this.sender), 200L);
      return;
    }
    // Returning without scheduling means draining stops here until something else posts a
    // QueueDrainer.
    if (talk.isUploadProgressing()) {
      return;
    }
    if ("file".equals(talk.getType()))
    {
      Context context = this.sender.context;
      Handler handler = this.sender.handler;
      PublishResultCallback resultCallback = new PublishResultCallback(this, talk);
      if ("file".equals(talk.getType()))
      {
        FileInfo fileInfo = talk.getFileInfo();
        if (fileInfo == null)
        {
          resultCallback.onIndexSelected(10002);
          return;
        }
        // With no local path, or send type 2, only the file message is sent; otherwise the file is
        // uploaded first.
        if ((talk.getLocalPath() == null) || (fileInfo.getSendType() == 2))
        {
          FileInfoManager.getInstance().sendFileMessage(context, talk, new UploadCompleteCallback(resultCallback, handler));
          return;
        }
        ChatRoomManager.getInstance(context).uploadTalkAsync(context, talk, new FileUploadListener(context, talk, resultCallback, handler));
      }
      return;
    }
    PublishCallback publishCallback = new PublishCallback(this, talk);
    String type = talk.getType();
    new StringBuilder().append("publishMessage(), talk cKey is ").append(talk.getCkey()).toString();
    if (("image".equals(type)) || ("video".equals(type)) || ("audio".equals(type)))
    {
      ChatRoomManager.getInstance(this.sender.context).uploadTalkAsync(this.sender.context, talk, new MediaUploadCallback(this.sender, talk, publishCallback));
      return;
    }
    this.sender.publish(talk, publishCallback);
  }
}
