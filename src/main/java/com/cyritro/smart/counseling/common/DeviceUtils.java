package com.cyritro.smart.counseling.common;

import android.content.Context;

/**
 * The helpers of common.util under the one name that most callers use:
 * DeviceUtils.AlertPopup is util.AlertPopup, DeviceUtils.ResultCallback is util.ResultCallback, and so on.
 */
public final class DeviceUtils {

    public static class AlertPopup extends com.cyritro.smart.counseling.common.util.AlertPopup {
        public AlertPopup(Context context) {
            super(context);
        }
    }

    public interface ResultCallback extends com.cyritro.smart.counseling.common.util.ResultCallback {
    }

    public interface DialogButtonType extends com.cyritro.smart.counseling.common.util.DialogButtonType {
    }

    public static class AppInfo extends com.cyritro.smart.counseling.common.util.AppInfo {
    }

    public static class DateUtil extends com.cyritro.smart.counseling.common.util.DateUtil {
    }

    public static class KoreanTimeFormatter extends com.cyritro.smart.counseling.common.util.KoreanTimeFormatter {
    }
}
