/*
 * Reports the progress of a multi-chat export in a progress dialog and, once every expected chat
 * has reported back, zips the exported files and offers the archive through a share intent.
 * onStart resets the shown percentage, onProgress raises it only when it grows, and onFinish
 * records each finished chat. The name and path lists come from the caller and are cleared by this
 * listener after the last chat, so they are shared state. The zip and share steps are skipped when
 * the last chat's result is 3, but the dialog is still dismissed.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ExportProgressListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;
import com.cyritro.smart.counseling.common.DeviceUtils.AlertPopup;

import java.io.File;
import java.util.ArrayList;

final class ChatExportProgressListener implements ExportProgressListener {

  final MainMenuActivity activity;
  final Context context;
  final EmoticonDownloadDialog progressDialog;
  final String headerText;
  /**
   * Grows by one on every onFinish whatever the result; its size compared with totalCount decides
   * when the export is complete.
   */
  final ArrayList<String> completedNames;
  /**
   * Receives only outputs whose result is 1, so chats that failed are left out of the zip.
   */
  final ArrayList<String> filePaths;
  final int totalCount;
  /**
   * Last percentage shown, kept so the dialog text and bar only ever move forward.
   */
  int progressPercent;

  ChatExportProgressListener(MainMenuActivity activity, String headerText,
      Context context, EmoticonDownloadDialog dialog, ArrayList<String> names,
      ArrayList<String> paths, int totalCount) {
    this.activity = activity;
    this.headerText = headerText;
    this.context = context;
    this.progressDialog = dialog;
    this.completedNames = names;
    this.filePaths = paths;
    this.totalCount = totalCount;
    this.progressPercent = 0;
  }

  @Override
  public final void onStart() {
    StringBuilder message = new StringBuilder();
    progressPercent = 0;
    message.append(headerText);
    message.append("\n");
    message.append(String.format(context.getString(R.string.chatting_exporting),
        progressPercent));
    progressDialog.setMessage(message.toString());
  }

  @Override
  public final void onProgress(int current, int total) {
    StringBuilder message = new StringBuilder();
    // Integer percentage with the multiply done first, e.g. current 3 of total 8 gives 300 / 8 =
    // 37, where 3 / 8 * 100 would truncate to 0.
    int progress = (current * 100) / total;
    // Repeated or smaller values are ignored, so the dialog is not redrawn and the bar never moves
    // back.
    if (progressPercent < progress) {
      progressPercent = progress;
      message.append(headerText);
      message.append("\n");
      message.append(String.format(context.getString(R.string.chatting_exporting),
          progressPercent));
      progressDialog.setMessage(message.toString());
      progressDialog.setProgressValue(progress);
    }
  }

  @Override
  public final void onFinish(String status, String id, int result) {
    StringBuilder message = new StringBuilder();
    // Counted before the result is checked, so a failed chat still lets the export reach its end.
    completedNames.add(id);
    // Result 1 adds status as a file to zip; result 2 shows the export error in the dialog and
    // continues without that chat.
    if (result == 1) {
      filePaths.add(status);
    } else if (result == 2) {
      message.append(
          String.format(context.getString(R.string.chatting_export_error)));
      message.append("\n\ud574\ub2f9 \ub300\ud654\ub97c \uc81c\uc678\ud558\uace0 \uc800\uc7a5\ud569\ub2c8\ub2e4.");
      progressDialog.setMessage(message.toString());
    }
    // Completion is by count only, e.g. with totalCount 5 the fifth onFinish triggers it.
    if (completedNames.size() == totalCount) {
      if (result != 3) {
        // Zip the exported chats and hand the archive to a share intent
        ChatManager.getInstance(context).finishExport();
        new CustomAlertDialog(context);
        String storagePath = Environment.getExternalStorageDirectory().getPath();
        // Falls back to the app cache directory when the external storage path is null; the
        // archive goes in a fixed folder under it.
        String backupDir = (storagePath == null ? context.getCacheDir().getPath() : storagePath)
            + "/WiBee Talk_Backup";
        // zipFiles reports whether the archive was written; on false an alert popup replaces the
        // share.
        if (MainMenuActivity.zipFiles(filePaths,
            backupDir + "/[\uc704\ube44\ud1a1] \uc804\uccb4\ub300\ud654\ubc31\uc5c5.zip")) {
          String zipPath = backupDir + "/[\uc704\ube44\ud1a1] \uc804\uccb4\ub300\ud654\ubc31\uc5c5.zip";
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("*/*");
          intent.putExtra("android.intent.extra.SUBJECT",
              "[\uc704\ube44\ud1a1] \uc804\uccb4\ub300\ud654\ubc31\uc5c5");
          Uri uri;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(zipPath);
            uri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".fileprovider", file);
          } else {
            uri = Uri.parse("file://".concat(String.valueOf(zipPath)));
          }
          if (uri != null) {
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.TEXT", "");
            activity.startActivityForResult(intent, 21);
          }
        } else {
          AlertPopup.showMessage(activity,
              "\ub300\ud654\ub0b4\uc6a9\uc744 \uc555\ucd95\ud558\ub294 \ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.");
        }
      }
      // Runs for any result once the count is reached, emptying the shared lists so a later export
      // starts fresh.
      progressDialog.dismiss();
      filePaths.clear();
      completedNames.clear();
    }
  }
}
