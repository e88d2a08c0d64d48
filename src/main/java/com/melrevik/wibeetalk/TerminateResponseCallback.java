/*
 * Handles the server's response to the startup notice check and decides whether the app shuts down
 * or keeps launching. The response data holds a notice flag, message and time. When the flag is Y
 * and the notice time has passed, the message is shown and dismissing it exits the app. Otherwise
 * first launch is reported, the security library is configured and given a reporter, and window
 * bar colors are applied. Then permissions are requested, or, when all are already granted, the
 * device is initialized and routed.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.secure.EverSafeChecker;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.smart.counseling.common.DeviceUtils.AlertPopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.zalvevik.eversafe.EversafeManager;

final class TerminateResponseCallback implements Callback {

  final MainActivity activity;
  final Context context;

  TerminateResponseCallback(MainActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final void onResult(boolean success, Map<String, Object> retval) {
    if (success) {
      String tag = activity.tag;
      new StringBuilder("requestApiForTerminate retValue : ").append(retval.toString());
      JsonObject data =
          (JsonObject) retval.get("_RES_DATA");
      JsonElement element = data.get("app_notice_yn");
      // JsonElement.toString gives the JSON form, so string values keep their quotes. Stripping
      // them turns "\"Y\"" into "Y".
      String yesOrNo = element.toString().replaceAll("\"", "");
      JsonElement element1 = data.get("app_notice_message");
      String noticeMessage =
          element1.toString().replaceAll("\"", "").replace("\\r\\n", "\n");
      JsonElement element2 = data.get("app_notice_time");
      String noticeTime = element2.toString().replaceAll("\"", "");
      tag = activity.tag;
      new StringBuilder().append(yesOrNo).append(" @@@@@@@@@@ ").append(noticeMessage)
          .append(" @@@@@@@@@@ ").append(noticeTime);
      // Only an exact uppercase Y leads to the time comparison. Any other value continues the
      // normal launch.
      if (yesOrNo.equals("Y")) {
        Date date = new Date();
        // noticeDate is created after date, so if parsing fails its time is not earlier and the
        // launch branch runs.
        Date noticeDate = new Date();
        try {
          // The notice time is parsed in the device's default time zone.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          noticeDate = sdf.parse(noticeTime);
        } catch (ParseException e) {
          e.printStackTrace();
        }

        tag = activity.tag;
        new StringBuilder().append(date.toString()).append(" @@@@@@@@@@ ")
            .append(noticeDate.toString());
        // The comparison is strictly after. With a notice time of 12:00:00, a current time of
        // 12:00:01 shows the notice and exits on dismiss, while 12:00:00 exactly continues the
        // launch.
        if (date.getTime() > noticeDate.getTime()) {
          AlertPopup.showMessageWithCallback(context, noticeMessage,
              new TerminateNoticeDismissCallback(this));
        } else {
          activity.reportFirstLaunch();
          Map<String, Object> options = new HashMap<>();
          // 6000 and 11000 are passed as the connect and read timeouts. The auto-start, toast,
          // notification and proxy options are all switched off.
          options.put("connectTimeout", 6000);
          options.put("readTimeout", 11000);
          options.put("autoStart", false);
          options.put("esToast", false);
          options.put("esNoti", false);
          options.put("proxy", false);
          // ensureMinDelay is called before init, and the reporter is registered only after init.
          EversafeManager.getInstance().ensureMinDelay();
          String serverUrl = EverSafeChecker.getServerUrl();
          EversafeManager.getInstance().init(serverUrl,
              EverSafeChecker.getLicenseKey(), options);
          GeneralUtils.applyWindowBarColors(context, activity.getWindow());
          EversafeManager.getInstance()
              .setCallback(new MainSecurityCallback(this));
          PermissionHelper.getInstance();
          // When the permission_init marker is not set, permissions are requested without checking
          // what is already granted.
          if (PermissionHelper.isPermissionInitialized(context,
              "permission_init")) {
            PermissionHelper.getInstance();
            Context ctx = context;
            PermissionHelper.getInstance();
            // getAllPermissions(context, false) is the set checked for grants, while the request
            // passes true. initDeviceAndRoute runs only when nothing in the checked set is
            // ungranted.
            if (PermissionHelper.hasUngrantedPermission(ctx,
                PermissionHelper.getAllPermissions(context, false))) {
              PermissionHelper.getInstance();
              MainActivity.requestRequiredPermissions(activity,
                  PermissionHelper.getAllPermissions(context, true));
            } else {
              activity.initDeviceAndRoute();
            }
          } else {
            PermissionHelper.getInstance();
            MainActivity.requestRequiredPermissions(activity,
                PermissionHelper.getAllPermissions(context, true));
          }
        }
      } else {
        // Same launch sequence as the notice branch, except that SecondarySecurityCallback is
        // registered as the reporter.
        activity.reportFirstLaunch();
        Map<String, Object> options = new HashMap<>();
        options.put("connectTimeout", 6000);
        options.put("readTimeout", 11000);
        options.put("autoStart", false);
        options.put("esToast", false);
        options.put("esNoti", false);
        options.put("proxy", false);
        EversafeManager.getInstance().ensureMinDelay();
        String serverUrl = EverSafeChecker.getServerUrl();
        EversafeManager.getInstance().init(serverUrl,
            EverSafeChecker.getLicenseKey(), options);

        GeneralUtils.applyWindowBarColors(context, activity.getWindow());

        EversafeManager.getInstance().setCallback(new SecondarySecurityCallback(this));

        PermissionHelper.getInstance();
        if (PermissionHelper.isPermissionInitialized(context, "permission_init")) {
          PermissionHelper.getInstance();
          Context ctx = context;
          PermissionHelper.getInstance();
          if (PermissionHelper.hasUngrantedPermission(ctx,
              PermissionHelper.getAllPermissions(context, false))) {
            PermissionHelper.getInstance();
            MainActivity.requestRequiredPermissions(activity,
                PermissionHelper.getAllPermissions(context, true));
          } else {
            activity.initDeviceAndRoute();
          }
        } else {
          PermissionHelper.getInstance();
          MainActivity.requestRequiredPermissions(activity,
              PermissionHelper.getAllPermissions(context, true));
        }
      }
    } else {
      // On a failed request nothing is shown, and this callback takes launch no further.
      String tag = activity.tag;
    }
  }
}
