/*
 * Builds and publishes the JSON for one talk once the connection check has answered. A false flag
 * resets the whole sender instead of sending. For image talks the local files are deleted, a
 * relative time capsule is made absolute, and the talk map is serialized with Gson and published
 * to the sender's topic at its QoS.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class SendTask
  implements Runnable
{
  final SendPreparedCallback callback;
  final boolean success;
  
  SendTask(SendPreparedCallback callback, boolean success)
  {
    this.callback = callback;
    this.success = success;
  }
  
  @Override
  public final void run()
  {
    if (!this.success)
    {
      // The reset drops the client and empties the queue, and the talk's IndexCallback is not
      // called, so no PublishTask runs for it.
      this.callback.sender.reset();
      return;
    }
    if ((this.callback.talk.getLocalPath() != null) && ("image".equals(this.callback.talk.getType()))) {
      try
      {
        new File(this.callback.talk.getLocalPath()).delete();
      }
      catch (Exception e) {}
    }
    if ((this.callback.talk.getThumbLocalPath() != null) && ("image".equals(this.callback.talk.getType()))) {
      try
      {
        new File(this.callback.talk.getThumbLocalPath()).delete();
      }
      catch (Exception e) {}
    }
    // Paths are cleared for every type, though only image files were deleted above.
    this.callback.talk.setLocalPath(null);
    this.callback.talk.setThumbLocalPath(null);
    // "temp_<minutes>" becomes a GMT+9 timestamp that many minutes after the synced time
    if ((this.callback.talk.getTimeCapsule() != null) && (this.callback.talk.getTimeCapsule().startsWith("temp_")))
    {
      String minutesText = this.callback.talk.getTimeCapsule().substring(5);
      int minutes = -1;
      try
      {
        // Non-numeric text leaves minutes at -1, and zero or less leaves the temp_ value
        // unchanged; for example temp_30 sets the capsule 1,800,000 ms after the synced time.
        minutes = Integer.valueOf(minutesText).intValue();
      }
      catch (Exception e) {}
      if (minutes > 0)
      {
        // This is long arithmetic, so large minute values do not overflow.
        long capsuleTime = PreferenceStore.getSyncedTime() + 60L * minutes * 1000;
        Date date = new Date(capsuleTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
        String capsuleText = format.format(date);
        this.callback.talk.setTimeCapsule(capsuleText, true);
      }
    }
    Map<String, Object> map = this.callback.talk.chatToMap(this.callback.sender.context);
    // An announce talk carries its announced talk's map under data.
    if (("announce".equals(this.callback.talk.getType())) && (this.callback.talk.getAnnounceTalk() != null)) {
      map.put("data", this.callback.talk.getAnnounceTalk().chatToMap(this.callback.sender.context));
    }
    String json = new Gson().toJson(map);
    if (this.callback.sender.client == null)
    {
      if (this.callback.callback != null) {
        this.callback.callback.onIndexSelected(10010);
      }
      return;
    }
    this.callback.sender.client._publish(this.callback.sender.topic, this.callback.sender.qos, json, new SendCompletionCallback(this));
  }
}
