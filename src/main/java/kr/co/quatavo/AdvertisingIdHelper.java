/*
 * Caches the device's advertising ID and its limit-ad-tracking flag in static fields guarded by
 * the class lock. updateAdId starts a background thread running updateAdIdSynchronized. That
 * method refuses to run on the main thread, asks Google Play Services for the ID and stores it
 * through setAdInfo. Failures are only logged, so earlier values stay. Until a first successful
 * fetch, hasAdvertisingId is false and getAdId returns null.
 */
package kr.co.quatavo;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdHelper
{
  private static final String TAG = "QuatavoSDK";
  private static String adId;
  private static boolean isLimitAdTrackingEnabled;
  private static boolean hasAdvertisingId = false;
  
  private AdvertisingIdHelper()
  {
  }
  
  /**
   * The write is skipped only when a non-null stored ID and the flag both match; otherwise both
   * are replaced and the ID is marked present.
   */
  private static synchronized void setAdInfo(String adId, boolean isLimitAdTrackingEnabled)
  {
    if ((AdvertisingIdHelper.adId != null) && (AdvertisingIdHelper.adId.equals(adId)) && (AdvertisingIdHelper.isLimitAdTrackingEnabled == isLimitAdTrackingEnabled)) {
      return;
    }
    AdvertisingIdHelper.adId = adId;
    AdvertisingIdHelper.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
    hasAdvertisingId = true;
  }
  
  public static synchronized boolean hasAdvertisingId()
  {
    return hasAdvertisingId;
  }
  
  public static synchronized String getAdId()
  {
    return adId;
  }
  
  public static synchronized boolean isLimitAdTrackingEnabled()
  {
    return isLimitAdTrackingEnabled;
  }
  
  public static void updateAdIdSynchronized(Context context)
  {
    // The Play Services lookup blocks and is not allowed on the main thread, so the method logs an
    // error and returns early instead.
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      Log.e("QuatavoSDK", "cannot update advertising id from main thread!");
      return;
    }
    try
    {
      // This is a blocking call; every exception below is logged at warning level with the same
      // text and leaves the cached values unchanged.
      AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
      setAdInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
    }
    catch (IOException e)
    {
      Log.w("QuatavoSDK", "Google Play Services not available - " + e.getMessage());
    }
    catch (GooglePlayServicesNotAvailableException e)
    {
      Log.w("QuatavoSDK", "Google Play Services not available - " + e.getMessage());
    }
    catch (GooglePlayServicesRepairableException e)
    {
      Log.w("QuatavoSDK", "Google Play Services not available - " + e.getMessage());
    }
    catch (Exception e)
    {
      Log.w("QuatavoSDK", "Google Play Services not available - " + e.getMessage());
    }
  }
  
  public static void updateAdId(final Context context)
  {
    // Each call starts a new thread, so overlapping updates meet only at the synchronized
    // setAdInfo.
    new Thread(new Runnable()
    {
      public void run()
      {
        AdvertisingIdHelper.updateAdIdSynchronized(context);
      }
    }).start();
  }
}
