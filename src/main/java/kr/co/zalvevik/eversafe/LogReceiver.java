/*
 * Collects exception and server-error strings from broadcasts into a list guarded by its own lock,
 * since the broadcast side and the detection task both touch it. DetectionTask clears the list
 * when polling decides a status. An IgnoredErrorList is also built at construction.
 */
package kr.co.zalvevik.eversafe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

final class LogReceiver extends BroadcastReceiver {
  final DetectionTask task;
  private ArrayList<String> exceptions = new ArrayList<>();
  private ArrayList<String> ignoredErrors;

  LogReceiver(DetectionTask task) {
    this.ignoredErrors = new IgnoredErrorList(this);
    this.task = task;
  }

  protected final void clearExceptions() {
    synchronized(this.exceptions) {
      this.exceptions.clear();
    }
  }

  @Override
  public final void onReceive(Context ctx, Intent intent) {
    String value;
    // Only intents whose type extra is "exception" or "serverError" are kept. The value is read
    // from the extra named after that type, and null values are skipped.
    if(intent.getStringExtra("type") != null && intent.getStringExtra("type").equals("exception")) {
      value =intent.getStringExtra("exception");
      synchronized(this.exceptions) {
        if(value != null) {
          this.exceptions.add(value);
        }
      }
    } else if(intent.getStringExtra("type") != null && intent.getStringExtra("type").equals("serverError")) {
      value = intent.getStringExtra("serverError");
      synchronized(this.exceptions) {
        if(value != null) {
          this.exceptions.add(value);
        }
      }
    }

  }
}
