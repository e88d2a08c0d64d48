/*
 * Saves the main menu's selected tab index under "main_position" in default shared preferences, on
 * a background thread.
 */
package com.melrevik.wibeetalk;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

final class MainPositionSaveTask extends AsyncTask {

  final MainMenuPageChangeListener listener;
  final int position;

  MainPositionSaveTask(MainMenuPageChangeListener listener, int index) {
    super();
    this.listener = listener;
    this.position = index;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
        listener.activity.getApplicationContext());
    SharedPreferences.Editor editor = pref.edit();
    editor.putInt("main_position", position);
    // commit() blocks until the value is written. Running inside doInBackground keeps that wait
    // off the UI thread.
    editor.commit();
    return null;
  }
}
