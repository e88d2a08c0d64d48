/*
 * Reacts to soft keyboard open and close reports for the posting screen and ignores them while any
 * fragment is on the back stack. When the keyboard opens above a threshold height, it stores that
 * height per orientation in the activity and in "dontalk" preferences and sets keyboardAnimating.
 * On any open report it then sizes headerFrame to the space left above the keyboard and focuses
 * the description edit. On close it makes the edit unfocusable and switches the mode button to its
 * keypad image.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ResultListener;

final class SoftKeyboardListener implements ResultListener {

    final MoimPostingActivity activity;

    SoftKeyboardListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isOpen, int statusBarHeight) {

        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        // Here selectedIndex serves as the minimum keyboard height; a negative value means unset
        // and is replaced on first use with 64 dp in pixels, and smaller reported heights are not
        // stored.
        if (activity.selectedIndex < 0) {
            activity.selectedIndex = Global.getPixels(activity.getApplicationContext(), 64);
        }

        if (isOpen && statusBarHeight > activity.selectedIndex) {

            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.landscapeKeyboardHeight = statusBarHeight;
                SharedPreferences preferences = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("softKeyboardLandscapeHeight", activity.landscapeKeyboardHeight);
                editor.commit();
            } else {
                activity.keyboardHeight = statusBarHeight;
                SharedPreferences preferences = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("softKeyboardHeight", activity.keyboardHeight);
                editor.commit();
            }

            if (!activity.keyboardAnimating) {
                activity.keyboardAnimating = true;
            }
        } else {
            // A close report, or an open report at or below the threshold, clears
            // keyboardAnimating.
            activity.keyboardAnimating = false;
        }

        if (isOpen) {

            int screenWidth = Global.getScreenWidth(activity);
            int screenHeight = Global.getScreenHeight(activity);
            int statusBar = Global.getStatusBarHeight(activity);
            int headerHeight = (int) activity.getResources().getDimension(R.dimen.dontalk_main_title_height);

            // Uses the stored height from the latest qualifying report, so an open report under
            // the threshold reuses the earlier value. Portrait example: 1920 - 72 - 144 - 700 =
            // 1004 px; landscape subtracts only the status bar and the landscape keyboard height
            // from the screen width.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.contentHeight = screenHeight - statusBar - headerHeight - activity.keyboardHeight;
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.contentHeight = screenWidth - statusBar - activity.landscapeKeyboardHeight;
            }

            activity.headerFrame.getLayoutParams().height = activity.contentHeight;
            activity.headerFrame.invalidate();

            // When the emoticon button is selected, the mode button image stays unchanged and
            // keyboardAnimating is cleared again.
            if (!activity.emoticonBtn.isSelected()) {
                activity.changeModeBtn.setBackgroundResource(R.drawable.btn_moim_write_option);
            } else {
                activity.keyboardAnimating = false;
            }

            activity.descriptionEdit.setFocusable(true);
            activity.descriptionEdit.setFocusableInTouchMode(true);
            activity.descriptionEdit.requestFocus();
        } else {
            activity.descriptionEdit.setFocusable(false);
            activity.descriptionEdit.setFocusableInTouchMode(false);

            activity.changeModeBtn.setBackgroundResource(R.drawable.btn_moim_write_keypad);
        }
    }
}
