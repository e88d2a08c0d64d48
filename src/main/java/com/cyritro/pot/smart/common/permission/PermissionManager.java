/*
 * Singleton subclass of PermissionHelper that exposes the inherited static checks under other
 * names. hasDeniedPermission and needsPermissionCheck both return hasUngrantedPermission's result,
 * so they are the same check.
 */
package com.cyritro.pot.smart.common.permission;

import android.content.Context;

import java.util.ArrayList;

/**
 * PermissionHelper under the name some callers use, with the names they call its checks by.
 */
public class PermissionManager extends PermissionHelper {

    /**
     * Created eagerly when the class loads.
     */
    private static final PermissionManager instance = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    public static boolean hasDeniedPermission(Context context, ArrayList<PermissionData> list) {
        return hasUngrantedPermission(context, list);
    }

    public static boolean needsPermissionCheck(Context context, ArrayList<PermissionData> list) {
        return hasUngrantedPermission(context, list);
    }

    /**
     * isAllNeeded is passed through unchanged to getAllPermissions.
     */
    public static ArrayList<PermissionData> getRequiredPermissions(Context context, boolean isAllNeeded) {
        return getAllPermissions(context, isAllNeeded);
    }
}
