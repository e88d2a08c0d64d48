/*
 * Stand-in for the Quatavo install and mission tracking service (an ad-tracking SDK and server
 * that can't be had): its calls do nothing, as its callers need nothing back.
 */
package kr.co.quatavo;

import android.content.Context;

public class Quatavo
{
  public Quatavo(Context context, String appId)
  {
  }
  
  public void appFirstLaunched()
  {
  }
  
  public void missionCompleted()
  {
  }
}
