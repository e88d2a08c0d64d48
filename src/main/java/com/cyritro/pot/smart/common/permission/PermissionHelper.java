/*
 * Provides static helpers for the permission screen: a boolean flag store in private
 * SharedPreferences, a check for whether any permission in a list is ungranted, a check for
 * whether the permission activity is the top task, and fixed PermissionData lists for several
 * features. getInstance lazily creates one shared instance with double-checked locking, and the
 * volatile field makes that instance visible to every thread once set. The list builders return an
 * empty list for a null context, except getStoragePermissions.
 */
package com.cyritro.pot.smart.common.permission;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

public class PermissionHelper {

    /**
     * Declared volatile so a thread that skips the synchronized block sees a fully constructed
     * instance.
     */
    private static volatile PermissionHelper instance;

    private final String preferenceName = "permission_preferences";

    protected PermissionHelper(){

    }

    public static PermissionHelper getInstance() {

        if(instance == null) {

            synchronized(PermissionHelper.class) {

                // Checked a second time inside the lock because another thread may have created
                // the instance between the first check and acquiring the lock.
                if(instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    //Checks whether the permission activity is at the top of the task stack
    public static boolean isPermissionActivityTop(Context context) {

        if(context == null) return false;

        String topActivity = null;

        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most one task, so topActivity ends up as that task's
            // top activity class name, or null if nothing is returned.
            for(ActivityManager.RunningTaskInfo rti : am.getRunningTasks(1)) {
                topActivity = rti.topActivity.getClassName();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        // Matches by substring of the simple class name, so any class name that contains
        // "PermissionCheckActivity" also counts.
        return topActivity != null && topActivity.contains(PermissionCheckActivity.class.getSimpleName());
    }

    //Marks the given key as set in the permission preferences
    public static void setPermissionInitialized(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("permission_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(key, true);
        // commit writes synchronously, so an isPermissionInitialized call right after this sees
        // true.
        editor.commit();
    }

    public static boolean isPermissionInitialized(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("permission_preferences", Context.MODE_PRIVATE);

        // Keys that have never been set read as false.
        return pref.getBoolean(key, false);
    }

    public static boolean hasUngrantedPermission(Context context, ArrayList<PermissionData> list) {

        //Before M, permissions are granted at install time
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        for(PermissionData pd:list) {

            if(pd == null) continue;
            if(pd.permission.length() <= 0) continue;

            if(ActivityCompat.checkSelfPermission(context, pd.permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }

    public static ArrayList<PermissionData> getAllPermissions(Context context, boolean isAllNeeded) {

        ArrayList<PermissionData> list = new ArrayList<>();

        if(context == null) return list;

        // The base entries are built with "Y" as the last argument. phone and call share the same
        // title, info and fourth argument, as do writeContacts and getContacts.
        PermissionData storage = new PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_storage_title),
                context.getString(R.string.permission_storage_info), "5", "Y");

        PermissionData phone = new PermissionData(Manifest.permission.READ_PHONE_STATE, context.getString(R.string.permission_phone_title),
                context.getString(R.string.permission_phone_info), "6", "Y");

        PermissionData call = new PermissionData(Manifest.permission.CALL_PHONE, context.getString(R.string.permission_phone_title),
                context.getString(R.string.permission_phone_info), "6", "Y");

        PermissionData writeContacts = new PermissionData(Manifest.permission.WRITE_CONTACTS, context.getString(R.string.permission_contacts_title),
                context.getString(R.string.permission_contacts_info), "3", "Y");

        PermissionData getContacts = new PermissionData(Manifest.permission.READ_CONTACTS, context.getString(R.string.permission_contacts_title),
                context.getString(R.string.permission_contacts_info), "3", "Y");

        list.add(storage);
        list.add(phone);
        list.add(call);
        list.add(writeContacts);
        list.add(getContacts);

        // The three extra entries are built with "N" as the last argument, whereas camera,
        // microphone and location in the single-feature builders below use "Y".
        if(isAllNeeded) {
            PermissionData camera = new PermissionData(Manifest.permission.CAMERA, context.getString(R.string.permission_camera_title),
                    context.getString(R.string.permission_camera_info), "7", "N");

            PermissionData mic = new PermissionData(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_microphone_title),
                    context.getString(R.string.permission_microphone_info), "2", "N");

            PermissionData loc = new PermissionData(Manifest.permission.ACCESS_FINE_LOCATION, context.getString(R.string.permission_location_title),
                    context.getString(R.string.permission_location_info), "4", "N");

            list.add(camera);
            list.add(mic);
            list.add(loc);
        }

        return list;
    }

    public static ArrayList<PermissionData> getCameraPermissions(Context context, boolean isMusicAvailable) {

        ArrayList<PermissionData> list = new ArrayList<>();

        if(context == null) return list;

        PermissionData camera = new PermissionData(Manifest.permission.CAMERA, context.getString(R.string.permission_camera_title),
                context.getString(R.string.permission_camera_info), "7", "Y");

        list.add(camera);

        if(isMusicAvailable) {
            // The microphone entry here uses the permission_microphone_info2 text instead of
            // permission_microphone_info.
            PermissionData mic = new PermissionData(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_microphone_title),
                    context.getString(R.string.permission_microphone_info2), "2", "Y");

            list.add(mic);
        }
        return list;
    }

    public static ArrayList<PermissionData> getStoragePermissions(Context context) {

        ArrayList<PermissionData> list = new ArrayList<>();

        // The context is dereferenced directly here, so a null context fails at this call.
        PermissionData storage = new PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_storage_title),
                context.getString(R.string.permission_storage_info), "5", "Y");

        list.add(storage);

        return list;
    }

    public static ArrayList<PermissionData> getMicrophonePermissions(Context context) {

        ArrayList<PermissionData> list = new ArrayList<>();

        if(context == null) return list;

        PermissionData microphone = new PermissionData(Manifest.permission.RECORD_AUDIO, context.getString(R.string.permission_microphone_title),
                context.getString(R.string.permission_microphone_info), "2", "Y");

        list.add(microphone);

        return list;
    }

    public static ArrayList<PermissionData> getLocationPermissions(Context context) {

        ArrayList<PermissionData> list = new ArrayList<>();

        if(context == null) return list;

        PermissionData location = new PermissionData(Manifest.permission.ACCESS_FINE_LOCATION, context.getString(R.string.permission_location_title),
                context.getString(R.string.permission_location_info), "4", "Y");

        list.add(location);
        return list;
    }

}
