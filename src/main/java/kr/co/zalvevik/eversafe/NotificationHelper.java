/*
 * Shows and cancels one notification, id 1211, which opens the app's launch activity with the id
 * as an extra. Title, text and ticker come from the ThreatMessageProvider. Below Jelly Bean
 * nothing is shown, and any Exception or Error while building or posting is swallowed, so callers
 * get no sign of failure.
 */
package kr.co.zalvevik.eversafe;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import kr.co.zalvevik.eversafe.threat.ThreatMessageProvider;
import kr.co.zalvevik.eversafe.threat.ThreatType;

public class NotificationHelper {
    private static final String TAG = "x";

    private Context context;
    private ThreatMessageProvider resources;

    NotificationHelper(Context context, ThreatMessageProvider resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * Uses the same id as showNotification, so it removes that notification.
     */
    final void cancelNotification() {
        ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1211);
    }

    final void showNotification() {
        try {
            Intent e;
            // When the package has no launch intent, the code falls back to an empty Intent with
            // no target.
            if((e = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName())) == null) {
                e = new Intent();
            }
            e.putExtra("notificationId", 1211);
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
            // and refresh its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, e, PendingIntent.FLAG_UPDATE_CURRENT);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
                builder.setContentTitle(this.resources.getFormattedMessage(ThreatType.ES_NOTI_TITLE)).setContentText(this.resources.getFormattedMessage(ThreatType.ES_NOTI_CONTEXT)).setTicker(this.resources.getFormattedMessage(ThreatType.ES_NOTI_TICKER)).setContentIntent(pendingIntent).setSmallIcon(DrawableIds.es_icon_y_y);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From Lollipop on, the notification is marked as a message with high priority
                    // and public lock-screen visibility.
                    builder.setCategory("msg").setPriority(NotificationCompat.PRIORITY_HIGH).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                }

                ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1211, builder.build());
            }

        } catch (Exception e) {
        } catch (Error e) {
        }
    }
}
