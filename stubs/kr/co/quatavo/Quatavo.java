package kr.co.quatavo;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Quatavo install/mission tracking service (an ad-tracking server that is not
 * rebuilt): each event gathers the stored install referrer and the advertising ID through the
 * helpers beside it and is logged instead of being sent.
 */
public class Quatavo
{
  private static final String TAG = "QuatavoSDK";
  private final Context context;
  private final String appId;
  
  public Quatavo(Context context, String appId)
  {
    this.context = context.getApplicationContext();
    this.appId = appId;
  }
  
  public void appFirstLaunched()
  {
    report("first_launch");
  }
  
  public void missionCompleted()
  {
    report("mission_completed");
  }
  
  // The advertising ID lookup blocks, so the event is reported from its own thread.
  private void report(final String event)
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        AdvertisingIdHelper.updateAdIdSynchronized(context);
        Log.i(TAG, String.format("%s: app=%s, referrer=%s, adid=%s, limitAdTracking=%b", new Object[] { event, appId,
          ReferrerReceiver.getReferrer(context), AdvertisingIdHelper.getAdId(), Boolean.valueOf(AdvertisingIdHelper.isLimitAdTrackingEnabled()) }));
      }
    }).start();
  }
}
