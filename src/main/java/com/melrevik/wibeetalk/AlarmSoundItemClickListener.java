/*
 * Responds to a tap in the alarm sound list by stopping whatever sound is playing, starting a
 * preview of the tapped sound, and enabling the OK button. It reaches the activity through the
 * runnable's fragment, and the activity holds the one shared `ringtone` reference.
 */
package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AlarmSoundItemClickListener implements AdapterView.OnItemClickListener {
   
   final RingtoneListRunnable runnable;
   
   AlarmSoundItemClickListener(RingtoneListRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Stop and drop the previous preview first, so two sounds never play at once. A failed stop
      // is only logged, and the reference is cleared anyway.
      if (this.runnable.fragment.activity.ringtone != null) {
         try {
            this.runnable.fragment.activity.ringtone.stop();
         } catch (Exception e) {
            e.printStackTrace();
         }
         this.runnable.fragment.activity.ringtone = null;
      }

      // Bundled sounds come first in the list and dynamic ringtones follow. Positions below the
      // bundled count are bundled sounds, and the rest index into the runnable's list.
      if (position < AlarmSoundSelectActivity.soundFileNames.length) {
         try {
            // The URI is built from the package name and the resource id at the same position. If
            // resource building or playback throws, the error is only logged and the button is
            // still enabled below.
            Uri suri = Uri.parse("android.resource://" + this.runnable.fragment.activity.getPackageName() + "/" + AlarmSoundSelectActivity.soundResIds[position]);
            if (suri != null) {
               this.runnable.fragment.activity.ringtone = RingtoneManager.getRingtone(this.runnable.fragment.activity, suri);
               if (this.runnable.fragment.activity.ringtone != null) {
                  this.runnable.fragment.activity.ringtone.play();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         // The position is shifted past the bundled entries. For example, with 3 bundled names,
         // position 5 maps to list index 2.
         this.runnable.fragment.activity.ringtone = (Ringtone) this.runnable.list.get(position - AlarmSoundSelectActivity.soundFileNames.length);
         this.runnable.fragment.activity.ringtone.play();
      }
      // Enabled after every tap, whether or not a ringtone could actually be created.
      this.runnable.fragment.activity.okButton.setEnabled(true);
   }

}
