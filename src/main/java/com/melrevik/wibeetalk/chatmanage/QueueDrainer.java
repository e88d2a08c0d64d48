/*
 * Processes the head of the sender's queue, one talk per run, on the sender's Handler. An empty
 * queue or null head ends the chain: a live client is disconnected first and the sender reset
 * afterwards; otherwise reset runs at once. A failed head is dropped and the next run scheduled.
 * File talks go through FileUploadListener or FileInfoManager with a PublishResultCallback, media
 * talks upload first via MediaUploadCallback, and other talks publish directly. Each path ends in
 * a task that removes the talk and schedules the next run.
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
  
  QueueDrainer(ChatSender paramChatSender)
  {
    this.sender = paramChatSender;
  }
  
  @Override
  public final void run()
  {
    new StringBuilder().append("sendProcess(), talks size is ").append(this.sender.talkQueue.size()).toString();
    if ((this.sender.talkQueue.size() == 0) || (this.sender.talkQueue.get(0) == null))
    {
      if (this.sender.client != null)
      {
        ChatSender localChatSender2 = this.sender;
        DisconnectDrainCallback localDisconnectDrainCallback = new DisconnectDrainCallback(this);
        localChatSender2.disconnect(localDisconnectDrainCallback);
        return;
      }
      this.sender.reset();
      return;
    }
    NewTalkInfo localNewTalkInfo = (NewTalkInfo)this.sender.talkQueue.get(0);
    if (localNewTalkInfo.getFailed())
    {
      this.sender.talkQueue.remove(0);
      QueueDrainer localQueueDrainer = new QueueDrainer(this.sender);
      this.sender.handler.postDelayed(localQueueDrainer, 200L);
      return;
    }
    // A talk with an upload in progress returns without posting another run, so draining resumes
    // only when something else schedules a QueueDrainer.
    if (localNewTalkInfo.isUploadProgressing()) {
      return;
    }
    if ("file".equals(localNewTalkInfo.getType()))
    {
      Context localContext = this.sender.context;
      Handler localHandler = this.sender.handler;
      PublishResultCallback localPublishResultCallback = new PublishResultCallback(this, localNewTalkInfo);
      if ("file".equals(localNewTalkInfo.getType()))
      {
        FileInfo localFileInfo = localNewTalkInfo.getFileInfo();
        // A file talk without FileInfo is finished at once with code 10002, which removes it from
        // the queue and moves on.
        if (localFileInfo == null)
        {
          localPublishResultCallback.onIndexSelected(10002);
          return;
        }
        // No local path, or send type 2, means only the file message is sent. Otherwise the local
        // file is uploaded first through uploadTalkAsync.
        if ((localNewTalkInfo.getLocalPath() == null) || (localFileInfo.getSendType() == 2))
        {
          FileInfoManager localFileInfoManager = FileInfoManager.getInstance();
          UploadCompleteCallback localUploadCompleteCallback = new UploadCompleteCallback(localPublishResultCallback, localHandler);
          localFileInfoManager.sendFileMessage(localContext, localNewTalkInfo, localUploadCompleteCallback);
          return;
        }
        ChatRoomManager localChatRoomManager = ChatRoomManager.getInstance(localContext);
        FileUploadListener localFileUploadListener = new FileUploadListener(localContext, localNewTalkInfo, localPublishResultCallback, localHandler);
        localChatRoomManager.uploadTalkAsync(localContext, localNewTalkInfo, localFileUploadListener);
      }
      return;
    }
    ChatSender localChatSender1 = this.sender;
    PublishCallback localPublishCallback = new PublishCallback(this, localNewTalkInfo);
    String str = localNewTalkInfo.getType();
    new StringBuilder().append("publishMessage(), talk cKey is ").append(localNewTalkInfo.getCkey()).toString();
    // Image, video and audio talks upload through ChatRoomManager before publishing; any other
    // type, for example announce, publishes directly.
    if (("image".equals(str)) || ("video".equals(str)) || ("audio".equals(str)))
    {
      ChatRoomManager localChatRoomManager2 = ChatRoomManager.getInstance(localChatSender1.context);
      Context localContext2 = localChatSender1.context;
      MediaUploadCallback localMediaUploadCallback = new MediaUploadCallback(localChatSender1, localNewTalkInfo, localPublishCallback);
      localChatRoomManager2.uploadTalkAsync(localContext2, localNewTalkInfo, localMediaUploadCallback);
      return;
    }
    localChatSender1.publish(localNewTalkInfo, localPublishCallback);
  }
}
