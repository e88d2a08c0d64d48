package kr.co.zalvevik.eversafe;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.cb;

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
     * Uses the same fixed ID, 1211, as showNotification, so only the posted notification is
     * cancelled.
     */
    final void cancelNotification() {
        ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1211);
    }

    final void showNotification() {
        try {
            Intent e;
            (e = new Intent(this.context, NotificationHelper.class)).putExtra("notificationId", 1211);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, e, PendingIntent.FLAG_UPDATE_CURRENT);
            // Below API 16 nothing is posted.
            if(Build.VERSION.SDK_INT >= 16) {
                cb builder = new cb(this.context);
                builder.a((CharSequence) this.resources.getFormattedMessage(ThreatType.ES_NOTI_TITLE)).b((CharSequence) this.resources.getFormattedMessage(ThreatType.ES_NOTI_CONTEXT)).c(this.resources.getFormattedMessage(ThreatType.ES_NOTI_TICKER)).a(pendingIntent).a(DrawableIds.es_icon_y_y);
                if(Build.VERSION.SDK_INT >= 21) {
                    builder.a("msg").c(1).f();
                }

                ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1211, builder.g());
            }

        } catch (Exception e) {
        } catch (Error e) {
        }
    }
}
