/*
 * Shows one Android notification for one file transfer: a percent progress bar while it runs, then
 * a completion entry. Tapping either one opens MainActivity with an action and extras naming the
 * notification and, if given, the file. The constructor fixes the notification id, creates the
 * shared channel on Android O and later, and prepares a single builder. Each later call changes
 * that builder and posts it again under the same id, so the shown notification is replaced, not
 * duplicated. showProgressNotification sets the title, icon and tap intent that updateProgress
 * reuses, so it should run first.
 */
package com.melrevik.wibeetalk.file;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.service.DontalkService;

/**
 * Each instance owns one notification id on the shared file channel (Android O on), so reuse an
 * instance for one transfer's progress and completion.
 */
public final class NotificationHelper {
    /**
     * Extra names under which the notification id and the upload/download mode are put on the tap
     * intent.
     */
    public static String extraKeyMode = "noti_extra_key_mode";
    public static String extraKeyId = "noti_extra_key_id";

    /**
     * Values carried in the mode extra.
     */
    public static String modeUpload = "noti_mode_upload";
    public static String modeDownload = "noti_mode_download";

    public static String extraFileId = "fileid";
    /** The names the start screen reads these extras and modes by. */
    public static String EXTRA_DATA_KEY = extraKeyMode, EXTRA_NOTIFICATION_ID = extraKeyId, EXTRA_FILE_ID = extraFileId,
            DATA_KEY_SELF_MESSAGE = modeUpload;


    Context context = null;

    int notificationId = 0;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder builder = null;


    public NotificationHelper(Context context) {
        this.context = context;

        // The id is the low 32 bits of the current millisecond time, so it can be negative. Two
        // helpers built in the same millisecond share an id and overwrite each other's
        // notification.
        notificationId = (int)System.currentTimeMillis();
        notificationManager = ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE));

        // Every transfer posts on the one file channel; creating it again when it exists changes
        // nothing.
        String channelId = this.context.getPackageName() + ".file";
        // High importance with a null sound lets the notification appear prominently without a
        // tone. VISIBILITY_PUBLIC shows its full content on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "File", importance);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null,null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Before O the builder takes no channel id. From O on, posting needs the channel created
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this.context, channelId);
            builder.setCategory(Notification.CATEGORY_EVENT);
        } else {
            builder = new NotificationCompat.Builder(this.context);
        }

    }

    public final void showProgressNotification(String title, int icon, String message, String roomidx, String mode) {
        builder.setContentTitle((CharSequence)title);
        builder.setContentText((CharSequence)message);
        builder.setSmallIcon(icon);
        builder.setSound((Uri)null);
        // The maximum is 100, so progress values are percentages. The bar is determinate and
        // starts empty.
        builder.setProgress(100, 0, false);


        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(DontalkService.openRoomAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraKeyId, notificationId);
        if (roomidx != null) intent.putExtra("roomidx", roomidx);
        if(mode != null) intent.putExtra(extraKeyMode, mode);
        // The notification id doubles as the request code, so each helper gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT swaps in this intent's extras if a matching one
        // already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    public final void updateProgress(int progress) {
        // Expects 0 to 100, matching the maximum set in showProgressNotification.
        builder.setProgress(100, progress, false);
        notificationManager.notify(notificationId, builder.build());
    }

    public final void showCompleteNotification(int icon, String text, String fileId) {
        builder.setSmallIcon(icon);
        builder.setSound((Uri)null);
        builder.setContentText((CharSequence)text);
        // A maximum of 0 removes the progress bar from the finished notification.
        builder.setProgress(0, 0, false);
        builder.setPriority(Notification.PRIORITY_MIN);
        // Tapping the completed notification dismisses it.
        builder.setAutoCancel(true);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(DontalkService.OPEN_FILE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraKeyId, notificationId);
        if (fileId != null) intent.putExtra(extraFileId, fileId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(notificationId, builder.build());
    }

    public final void cancelNotification() {
        // Removes whatever this helper last posted, whether the progress or the completion
        // notification.
        notificationManager.cancel(notificationId);
    }

    /**
     * Only replaces the tap intent; nothing changes on screen until the next notify.
     * showCompleteNotification later sets its own intent over this one.
     */
    public final void setPendingIntent(String fileId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(DontalkService.OPEN_FILE_BOX);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraKeyId, notificationId);
        if(fileId != null) intent.putExtra(extraFileId, fileId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
    }
}
