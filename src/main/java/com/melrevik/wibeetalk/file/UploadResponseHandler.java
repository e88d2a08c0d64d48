package com.melrevik.wibeetalk.file;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.service.DontalkService;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the sendFileMessage response. The callback is invoked in both branches, after the local
 * state is updated.
 */
final class UploadResponseHandler implements Callback {
    final FileInfoManager mgr;
    final String localPath;
    final NewTalkInfo newTalkInfo;
    final Context context;
    final String ckey;
    final Callback callback;

    /**
     * Creates a new UploadResponseHandler from a given manager, local path, new talk info object, context, ckey, and callback.
     *
     * @param mgr The file info manager in which this response handler was created.
     * @param localPath The local path of the file being uploaded.
     * @param newTalkInfo The NewTalkInfo object associated with the upload response.
     * @param context The context in which this response handler was created.
     * @param ckey The ckey of the talk being sent.
     * @param callback The callback to be called when the upload has completed.
     */
    UploadResponseHandler(FileInfoManager mgr, String localPath, NewTalkInfo newTalkInfo, Context context, String ckey, Callback callback) {
        this.mgr = mgr;
        this.localPath = localPath;
        this.newTalkInfo = newTalkInfo;
        this.context = context;
        this.ckey = ckey;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean available, Map<String, Object> result) {
        if (Global.safeRet(result) && result.get("fileInfo") != null) {
            //noinspection unchecked
            Map<String, Object> fileINfoMap = (Map<String, Object>) result.get("fileInfo");
            FileInfo fileinfo = new FileInfo(fileINfoMap);
            fileinfo.setLocalPath(localPath);
            newTalkInfo.setFileBoxMetaData(fileinfo);
            TalkLoader.insertTalk(context, newTalkInfo);
            // Caches the path under the server-assigned fileID so the sender can open the file
            // without downloading it.
            CacheHolder.shared.saveFilePath(context, fileinfo, localPath);

            // 업로드 알림을 띄운 뒤 완료 상태로 바꾼다.
            FileInfoManager manager = CacheHolder.shared;
            // Keyed by the ckey from the returned file info, which must match the key used for
            // progress updates.
            String uploadKey = fileinfo.getCkey();
            if(manager.uploadNotifications == null) {
                manager.uploadNotifications = new HashMap<>();
            }
            NotificationHelper noti = manager.uploadNotifications.get(uploadKey);
            if(noti == null) {
                noti = new NotificationHelper(context);
                manager.uploadNotifications.put(uploadKey, noti);
            }
            String uploadingText = context.getString(R.string.dontalk_file_notification_uploading);
            // Shown and then immediately completed, so the user sees only the finished
            // notification.
            noti.showProgressNotification(fileinfo.getFileName(), R.drawable.ic_stat_notify_up_white, uploadingText,
                    fileinfo.getRoomIdx(), NotificationHelper.modeUpload);
            if(context != null) {
                if(manager.uploadNotifications == null) {
                    manager.uploadNotifications = new HashMap<>();
                }
                NotificationHelper finished = manager.uploadNotifications.get(uploadKey);
                if(finished != null) {
                    String completeText = context.getString(R.string.dontalk_file_notification_upload_complete);
                    finished.showCompleteNotification(FileInfoManager.getFileNotifyIcon(fileinfo.getFileName()),
                            completeText, fileinfo.getFileId());
                    manager.uploadNotifications.remove(uploadKey);
                }
            }

            // Send type 2 produces no fileSendSuccessAction broadcast.
            if(fileinfo.getSendType() != 2) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction(DontalkService.dontalk_broadcast_action_file_send_success);
                broadcastIntent.putExtra("roomidx", newTalkInfo.getRoomIdx());
                broadcastIntent.putExtra("file_send_type", fileinfo.getSendType());
                context.sendBroadcast(broadcastIntent);
            }
        } else {
            if(result != null && result.get("msg") != null) {
                String message = (String) result.get("msg");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            FileInfoManager manager = CacheHolder.shared;
            // On failure the upload notification for this ckey is cancelled and dropped so it does
            // not remain stuck.
            if(ckey != null) {
                if(manager.uploadNotifications == null) {
                    manager.uploadNotifications = new HashMap<>();
                }
                NotificationHelper noti = manager.uploadNotifications.get(ckey);
                if(noti != null) {
                    noti.cancelNotification();
                    manager.uploadNotifications.remove(ckey);
                }
            }
        }
        if(callback != null) {
            callback.onResult(available, result);
        }
    }
}
