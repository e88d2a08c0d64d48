/*
 * Chooses one device identifier in the background and saves it on the main thread. doInBackground
 * gathers the advertising id (when Play services are available), the telephony device id and
 * ANDROID_ID, then returns a code of 1, 2 or 3 for the first valid one in an order that depends on
 * the OS release, or 0 when none is valid. onPostExecute maps that code back to its value and
 * stores the code followed by the Base64 value under a Base64-encoded key in the PREF_UID
 * preferences. The three id fields carry the values from the background step to onPostExecute,
 * which AsyncTask runs afterwards.
 */
package com.cyritro.pot.smart.common.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.UnsupportedEncodingException;

public final class DeviceIdTask extends AsyncTask {
    /**
     * Each field starts empty, so a source that is never read counts as missing.
     */
    private String _googleAdId = "";
    private String _deviceId = "";
    private String _androidId = "";

    private Context _context = null;


    public DeviceIdTask(Context context) {
        _context = context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected Integer doInBackground(Object[] params) {
        int selectedId = 0;
        if (_context != null) {

            // The advertising id is requested only when Play services report success; otherwise it
            // stays empty.
            int ret = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_context);
            if (ret == ConnectionResult.SUCCESS) {
                _googleAdId = DeviceIdUtil.getGoogleAdId(_context);
            }


            // This may return null, which the validity checks below treat as missing.
            _deviceId = DeviceIdUtil.getDeviceId3(_context);

            String androidId = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if( androidId == null){
                androidId = "";
            }
            this._androidId = androidId;

            // From API 29 on, ANDROID_ID is preferred, then the advertising id, then the telephony
            // id; older releases use the reverse order. An id is valid when it is non-null, not
            // the literal "null" and not empty.
            if( Build.VERSION.SDK_INT > Build.VERSION_CODES.P ){
                if( _androidId != null && !"null".equals(_androidId) && !"".equals(_androidId) ){
                    selectedId = 3;
                }
                else if( _googleAdId != null && !"null".equals(_googleAdId) && !"".equals(_googleAdId) ){
                    selectedId = 2;
                }
                else if( _deviceId != null && !"null".equals(_deviceId) && !"".equals(_deviceId) ) {
                    selectedId = 1;
                }
                else {
                    selectedId = 0;
                }
            }
            else {
                if (_deviceId != null && !"null".equals(_deviceId) && !"".equals(_deviceId)) {
                    selectedId = 1;
                }
                else if (_googleAdId != null && !"null".equals(_googleAdId) && !"".equals(_googleAdId)) {
                    selectedId = 2;
                }
                else if ( _androidId != null && !"null".equals(_androidId) && !"".equals(_androidId) ) {
                    selectedId = 3;
                }
            }

        }
        // Returns 0 when there is no context or no valid id.
        return selectedId;
    }


    @Override
    protected void onPostExecute(Object id) {

        String deviceId = "";


        // The returned code picks the value here and becomes its stored prefix; for example, code
        // 3 stores "3" followed by the Base64 of ANDROID_ID.
        switch ((Integer) id) {

            case 1:
                deviceId = _deviceId;
                break;
            case 2:
                deviceId = _googleAdId;
                break;
            case 3:
                deviceId = _androidId;
                break;
            default:
                break;

        }

        if (_context != null) {

            // With code 0 the value is empty and nothing is written, so any previously stored uid
            // stays.
            if (deviceId != null && !"".equals(deviceId)) {
                SharedPreferences pref = _context.getSharedPreferences("PREF_UID", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                try {
                    String encodeId = DeviceIdUtil.encodeWithPrefix(deviceId, (Integer) id);
                    editor.putString(DeviceIdUtil.encodeUtf8("new_device_uid"), encodeId);
                    // commit writes synchronously on the main thread, where onPostExecute runs.
                    editor.commit();
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append("SELECTED DEVICE ID :");
            sb.append("[").append(deviceId).append("]");

            StringBuilder sb2 = new StringBuilder();
            sb2.append("deviceId:");
            sb2.append("[").append(_deviceId).append("]");

            StringBuilder sb3 = new StringBuilder();
            sb3.append("googleAdId:");
            sb3.append("[").append(_googleAdId).append("]");

            StringBuilder sb4 = new StringBuilder();
            sb4.append("androidId:");
            sb4.append("[").append(_androidId).append("]");

            StringBuilder sb5 = new StringBuilder();
            sb5.append("deviceId Base64:");
            sb5.append("[").append(DeviceIdUtil.encodeWithPrefix(_deviceId, 1)).append("]");

            StringBuilder sb6 = new StringBuilder();
            sb6.append("googleAdId Base64:");
            sb6.append("[").append(DeviceIdUtil.encodeWithPrefix(_googleAdId, 2)).append("]");

            StringBuilder sb7 = new StringBuilder();
            sb7.append("androidId Base64:");
            sb7.append("[").append(DeviceIdUtil.encodeWithPrefix(_androidId, 3)).append("]");

            StringBuilder sb8 = new StringBuilder();
            sb8.append("getDeviceUniqueId-").append(id).append(":");
            sb8.append("[").append(DeviceIdUtil.getStoredUid(_context)).append("]");

        }
    }
}
