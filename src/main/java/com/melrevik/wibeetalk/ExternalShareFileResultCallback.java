/*
 * Takes the file paths loaded for content shared into the app, hides MainActivity's progress bar,
 * then routes the content to the main menu's chats tab according to its MIME type and finishes the
 * activity either way. Types beginning with "image/" pass the whole path list as an intent extra;
 * "video/" and every other type pass only the first path in a map keyed by content kind.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.FileLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class ExternalShareFileResultCallback implements FileLoadCallback {

  final MainActivity activity;
  final Context context;
  final String mimeType;

  ExternalShareFileResultCallback(MainActivity activity, Context context,
      String type) {
    this.activity = activity;
    this.context = context;
    this.mimeType = type;
  }

  @Override
  public final void onLoaded(ArrayList<String> paths) {
    activity.progressBar.setVisibility(View.GONE);
    // A null or empty list means nothing loaded, so a toast is shown instead.
    if (paths != null && paths.size() != 0) {
      HashMap<String, String> pathList = new HashMap<>();
      // indexOf equal to 0 is a prefix test, so "image/png" matches while a type merely containing
      // "image/" later does not.
      int index = this.mimeType.indexOf("image/");
      if (index == 0) {
        Intent chatIntent = new Intent(context, MainMenuActivity.class);
        chatIntent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        chatIntent.putExtra("imageForExternalShare", paths);
        DontalkService.startActivityWithPosition(context, chatIntent,
            MainMenuActivity.CHATS_TAB);
      } else {
        int index2 = this.mimeType.indexOf("video/");
        if (index2 == 0) {
          pathList.put("videoForExternalShare", paths.get(0));
          DontalkService.openMainMenu(context, null, pathList,
              MainMenuActivity.CHATS_TAB);
        } else {
          pathList.put("fileForExternalShare", paths.get(0));
          DontalkService.openMainMenu(context, null, pathList,
              MainMenuActivity.CHATS_TAB);
        }
      }
      activity.finish();
    } else {
      Toast.makeText(context, context.getString(R.string.cannot_load_file),
          Toast.LENGTH_SHORT).show();
      activity.finish();
    }
  }
  }
