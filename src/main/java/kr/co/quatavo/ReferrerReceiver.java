/*
 * Listens for Play Store install-referrer broadcasts, URL-decodes the referrer extra as UTF-8 and
 * saves it in a private SharedPreferences file under one key. getReferrer reads that value back
 * and returns an empty string if none was saved. Any exception in onReceive is logged and
 * swallowed.
 */
package kr.co.quatavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URLDecoder;

public class ReferrerReceiver
  extends BroadcastReceiver
{
  private static final String LOG_TAG = "QuatavoSDK";
  private static final String INSTALL_REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER";
  private static final String PREF_REFERRER = "referrer";
  private static final String PARAM_RAW_REFERRER = "raw_referrer";
  private static final String ENCODING = "UTF-8";
  
  public void onReceive(Context context, Intent intent)
  {
    try
    {
      // Intents with other actions, and intents without a referrer extra, store nothing.
      if ((intent != null) && (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")))
      {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null)
        {
          // For example, "a%3Db+c" decodes to "a=b c". A malformed escape throws, goes to the
          // catch block, and nothing is saved.
          String referrerUTF8 = URLDecoder.decode(referrer, "UTF-8");
          setReferrer(context, referrerUTF8);
          
          Log.i("QuatavoSDK", String.format("ReferrerReceiver: raw referrer=%s, referrer=%s", new Object[] { referrer, referrerUTF8 }));
        }
      }
    }
    catch (Exception e)
    {
      Log.e("QuatavoSDK", "error=" + e.getMessage());
    }
  }
  
  public static void setReferrer(Context context, String referrer)
  {
    SharedPreferences pref = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    // The decoded string is stored, not the raw extra. commit writes synchronously and replaces
    // any earlier referrer.
    editor.putString("raw_referrer", referrer);
    editor.commit();
  }
  
  public static String getReferrer(Context context)
  {
    SharedPreferences pref = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
    // Returns the empty string when no referrer has been saved.
    return pref.getString("raw_referrer", "");
  }
}
