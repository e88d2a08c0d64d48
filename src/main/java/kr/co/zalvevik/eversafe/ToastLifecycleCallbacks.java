/*
 * Tracks activity lifecycle for the manager. When the manager's esToast flag is set, a custom
 * toast is shown once, on the first activity creation. Resuming an activity starts monitoring and
 * clears sEnabled; pausing sets sEnabled and stops monitoring unless the shared VERIFICATION data
 * is "on". The memory and remaining lifecycle callbacks do nothing.
 */
package kr.co.zalvevik.eversafe;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.zalvevik.eversafe.threat.ThreatType;

@TargetApi(14)
final class ToastLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
  final EversafeManager task;
  boolean toastShown;

  ToastLifecycleCallbacks(EversafeManager resolverTask) {
    this.task = resolverTask;
    // Starts true so the toast can appear, and is cleared after the first show.
    this.toastShown = true;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    if(this.toastShown && this.task.esToast) {
      LayoutInflater layout = activity.getLayoutInflater();
      ViewGroup mainLayout = (ViewGroup)activity.findViewById(ViewIds.es_toast_layout);
      // The toast view is inflated against the activity's es_toast_layout view, and its text view
      // gets the localized ES_TOAST message.
      View layout1 = layout.inflate(LayoutResources.es_toast, mainLayout);
      TextView textView = (TextView)layout1.findViewById(ViewIds.text);
      textView.setText(this.task.localizer.getFormattedMessage(ThreatType.ES_TOAST));
      Toast toast = new Toast(this.task.getContext());
      toast.setDuration(1);
      toast.setView(layout1);
      toast.show();
      this.toastShown = false;
    }

  }

  @Override
  public final void onLowMemory() {
  }

  @Override
  public final void onTrimMemory(int level) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    EversafeManager.sEnabled = true;
    String verification = this.task.engine.getSharedData("VERIFICATION");
    // Monitoring keeps running through a pause only when VERIFICATION is exactly "on"; a missing
    // value stops it.
    if(verification == null || !verification.equals("on")) {
      EversafeManager.getInstance().stopMonitoring();
    }

  }

  @Override
  public final void onActivityResumed(Activity activity) {
    // sEnabled is cleared here on resume and set again on pause.
    EversafeManager.getInstance().startMonitoring();
    EversafeManager.sEnabled = false;
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public final void onActivityStarted(Activity activity) {
  }

  @Override
  public final void onActivityStopped(Activity activity) {
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
  }
}
