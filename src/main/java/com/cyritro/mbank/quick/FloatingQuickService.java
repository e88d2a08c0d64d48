/*
 * Keeps a floating quick-menu icon as a system overlay and decides every second, from the
 * foreground app, which view runnable to post to the main thread. onStartCommand builds everything
 * once: the foreground notification on Android 8+, the one-second Timer, a screen on/off receiver,
 * and the icon placed in the window manager. checkForegroundApp reads usage stats, or falls back
 * to checkTopApp, and posts its result through uiHandler. The timer thread and the UI thread share
 * uiHandler, windowManager and the icon fields. Voice results arrive through the listener
 * callbacks, which remove the voice overlay and may open MainMenuActivity with the spoken text.
 */
package com.cyritro.mbank.quick;

import strings.StringDecoder;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.common.CommonUtils;
import com.cyritro.mbank.data.PreferenceStore;

import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

public class FloatingQuickService extends Service implements VoiceResultListener {
    static final String serviceTag = StringDecoder.decode("\u3345Q[!)QRt^;!j*DXa@ab);~glJs,Vp9b");
    /**
     * A non-null timer is the "polling is running" flag that startTimer and stopTimer test.
     */
    private Timer timer;
    /**
     * Created in startTimer on the thread that calls it and nulled in stopTimer; every show or
     * hide decision is posted through it.
     */
    Handler uiHandler;
    private BroadcastReceiver screenReceiver;

    WindowManager windowManager;
    ImageView floatingIcon;
    VoiceRecognizerLayout voiceLayout;
    WindowManager.LayoutParams iconParams;
    WindowManager.LayoutParams menuParams;

    boolean dragging;
    float downX;
    float downY;
    int offsetX;
    int offsetY;
    int iconWidth;
    int iconHeight;
    private int touchSlop;


    public FloatingQuickService() {
        super();
        // Built in the constructor so it already exists when onStartCommand sends message 0 after
        // startForeground.
        messageHandler = new ForegroundStopHandler(this);
    }

    Handler messageHandler;

    /**
     * Skips the whole lookup when the permission check fails, posting HideViewRunnable instead.
     */
    final void checkForegroundApp() {
        // A non-zero result means the permission check failed; the check posts
        // HideViewRunnable and skips every foreground lookup.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                StringDecoder.decode("\u4b4cEYPe|a~gsc8RrSzV~E$lR4j5uzldI#c]C-R}E#9A=")) != 0) {
            uiHandler.post(new HideViewRunnable(this));
            return;
        }
        try {
            // On API 22 and above, usage stats are tried first; older versions go straight to
            // recent tasks.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // 최근 10초간 사용된 앱 중 마지막 앱으로 런처 여부 판단
                UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                long now = System.currentTimeMillis();
                // The window covers the last ten seconds; with now = 100000 it queries from 90000
                // to 100000.
                List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 10000L, now);
                if (statsList != null && statsList.size() > 0) {
                    // A TreeMap keyed by last-used time makes lastKey the most recent app; two
                    // entries with the same time keep the one later in the list.
                    SortedMap<Long, UsageStats> sortedStats = new TreeMap<>();
                    for (UsageStats stats : statsList) {
                        sortedStats.put(stats.getLastTimeUsed(), stats);
                    }
                    if (!sortedStats.isEmpty()) {
                        String packageName = sortedStats.get(sortedStats.lastKey()).getPackageName();
                        // A plain substring match, so any package containing ".launcher" counts as
                        // a home screen.
                        if (packageName.contains(".launcher") || packageName.contains("flipboard.boxer.app")) {
                            uiHandler.post(new ShowViewRunnable(this));
                            return;
                        }
                        uiHandler.post(new ConcealViewRunnable(this));
                    }
                    // Once stats were found, the recent-task fallback is never used, even when
                    // ConcealViewRunnable was posted.
                    return;
                }
                // Reached when the query returns null or nothing, as happens without usage access.
                checkTopApp();
                return;
            }
            checkTopApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Idempotent while a timer exists; AutoHideTask first runs after 1000 ms and then every 1000
     * ms on the Timer's own thread.
     */
    final void startTimer() {
        try {
            if (timer == null) {
                if (uiHandler == null) {
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one, here the service's main thread.
                    uiHandler = new Handler();
                }
                timer = new Timer();
                timer.schedule(new AutoHideTask(this), 1000, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                // Clearing timer and uiHandler lets a later startTimer build both afresh.
                timer = null;
                uiHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void checkTopApp() {
        ActivityManager manager = (ActivityManager) getSystemService(StringDecoder.decode("\u4332a4Y)^mx-8c1N"));
        // Asks for at most one recent task, so index 0 is the only candidate.
        List<ActivityManager.RecentTaskInfo> infoList = manager.getRecentTasks(1, 268435456);
        String topActivityPkg = null;
        if (infoList.size() > 0) {
            ActivityManager.RecentTaskInfo currentTaskInfo = infoList.get(0);
            Intent baseIntent = currentTaskInfo.baseIntent;
            ComponentName topActivityName = baseIntent.getComponent();
            topActivityPkg = topActivityName.getPackageName();
        }
        // The two substrings select RevealViewRunnable; anything else, including no task at all,
        // posts CollapseViewRunnable.
        if (topActivityPkg != null && (topActivityPkg.contains(StringDecoder.decode("\u310b4>|ypd}-S>j8+TEedta,aT(F]~4sUf")) || topActivityPkg.contains(StringDecoder.decode("\u441b5RRi]:/ZmDUfM{$Iee6v]mf&2!")))) {
            uiHandler.post(new RevealViewRunnable(this));
        } else {
            uiHandler.post(new CollapseViewRunnable(this));
        }
    }

    /**
     * Display.getSize reports the size for the current rotation, so the default icon position
     * follows orientation at creation time.
     */
    final Point getScreenSize() {
        Display display = ((WindowManager) getSystemService(StringDecoder.decode("\u4c4cjKi]GkJ9,"))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size ;
    }

    /**
     * Falls back to 25 dp when the dimension lookup finds no id or yields zero pixels.
     */
    final int getStatusBarHeight() {
        int result = 0;
        Resources resources = getResources();
        int resId = resources.getIdentifier(StringDecoder.decode("\u5a31S@H2|~ukhCN%P+|s]X[&mH"), StringDecoder.decode("\u5629b9X]paV7"), StringDecoder.decode("\u442f;I$S$J$z{O_"));
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        if (result == 0) {
            result = CommonUtils.dpToPx(this, 25.0F);
        }
        return result;
    }

    /**
     * removeView throws if the layout is not attached; the catch absorbs that, and the activity is
     * then not launched.
     */
    @Override
    public void onResult(String userInput) {
        try {
            // windowManager is set only after onStartCommand built the overlay, so earlier
            // callbacks do nothing.
            if (windowManager != null) {
                windowManager.removeView(voiceLayout);

                Intent launchIntent = new Intent("com.melrevik.wibeetalk.action.OPEN_MBANK");
                launchIntent.setComponent(new ComponentName(getApplicationContext(), MainMenuActivity.class));
                // NEW_TASK is required to start an activity from a service context; CLEAR_TOP
                // drops any activities above an existing MainMenuActivity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.putExtra("extra_user_msg", userInput);
                startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecognitionStopped() {
        try {
            if (windowManager != null) {
                windowManager.removeView(voiceLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // API 26 exactly uses a bare Notification; 27 and above build a silent channel and a
        // proper notification.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android8.0 대응
            startForeground(1, new Notification());

            messageHandler.hasMessages(0);
            messageHandler.sendEmptyMessageDelayed(0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Android8.1 이상 대응
            NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("\u4118gir={gvy*v>5hD?tw"));
            String channelId = getPackageName() + StringDecoder.decode("\u4745I,[f.)3<~skJ");
            String channelName = StringDecoder.decode("\u5944fPmN1=Jx8l");

            // 알림 채널 생성
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(notificationChannel);

            // 노티피케이션 생성
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_stat_notify_dontalk_white)
                    .setContentTitle((CharSequence) getResources().getString(R.string.wibeetalk_service_running_background))
                    .setAutoCancel(true)
                    .setShowWhen(false)
                    .setCategory(StringDecoder.decode("\u4e21I;gvZy=fjD"))
                    .setOngoing(true)
                    .build();

            // 서비스 실행
            if (notificationManager.getNotificationChannel(notificationChannel.getId()) == null) {
                return START_STICKY;
            }
            startForeground(1, notification);

            messageHandler.hasMessages(0);
            messageHandler.sendEmptyMessageDelayed(0, 0);

        }
        // Runs on every API and every start; each null check keeps repeated starts from adding a
        // second timer, receiver or icon.
        try {
            if (timer == null) {
                startTimer();
            }
            if (screenReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                screenReceiver = new ScreenStateReceiver(this);
                registerReceiver(screenReceiver, filter);
            }
            if (floatingIcon == null) {
                voiceLayout = new VoiceRecognizerLayout(this, this);
                floatingIcon = new ImageView(this);
                floatingIcon.setImageResource(R.drawable.wbt_quickmenu);

                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                floatingIcon.setOnTouchListener(new DragTouchListener(this, this));
                // TYPE_APPLICATION_OVERLAY is required for app overlays from API 26; NOT_FOCUSABLE
                // leaves key input to the app underneath, and NO_LIMITS lets the icon sit past
                // screen edges.
                iconParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);

                Point screenSize = getScreenSize();
                int clearance = CommonUtils.dpToPx(this, 20.0F);
                iconWidth = CommonUtils.dpToPx(this, 59.0F);
                iconHeight = CommonUtils.dpToPx(this, 59.0F);
                iconParams.gravity = Gravity.LEFT | Gravity.TOP;
                // The default is bottom-right with a 20 dp margin; at density 3 on 1080×1920 with
                // a 75 px status bar: x = 1080−60−177 = 843, y = 1920−75−60−177 = 1608.
                iconParams.x = screenSize.x - clearance - iconWidth;
                iconParams.y = screenSize.y - getStatusBarHeight() - clearance - iconHeight;
                // Non-empty stored values replace the defaults; a non-numeric value throws
                // NumberFormatException, the outer catch takes it, and the icon is not added.
                if(!"".equals(PreferenceStore.getStoredText(this))) {
                    iconParams.x = Integer.valueOf(PreferenceStore.getStoredText(this));
                }
                if(!"".equals(PreferenceStore.getSecureString(this))) {
                    iconParams.y = Integer.valueOf(PreferenceStore.getSecureString(this));
                }
                iconParams.windowAnimations = android.R.style.Animation_Toast;

                windowManager.addView(floatingIcon, iconParams);
                // The icon is attached but starts GONE.
                floatingIcon.setVisibility(View.GONE);

                touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base implementation returns START_STICKY for current targets, so the system restarts
        // the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors setup: stop polling, unregister the receiver, then detach the icon;
        // nulling each field lets a new start rebuild it.
        super.onDestroy();
        try {
            stopTimer();
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }
            if (windowManager != null) {
                windowManager.removeView(floatingIcon);
                floatingIcon = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
