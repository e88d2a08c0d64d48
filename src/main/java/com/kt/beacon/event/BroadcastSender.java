/*
 * Sends the SDK's events to the host app as broadcast intents. Most actions are the app's package
 * name plus a fixed suffix, so only receivers registered for that package-specific action get
 * them. Beacon and geofence events share the enter action from BeaconIntents and differ only in
 * their extras. Payloads travel both as JSON strings and as the data objects themselves. All
 * senders are static, so calls made through getInstance reach the same code.
 */
package com.kt.beacon.event;

import android.content.Context;
import android.content.Intent;

import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.enter.BeaconIntents;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.network.data.DataDeviceTotal;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadcastSender {

    private static BroadcastSender instance = null;

    public static BroadcastSender getInstance() {
        if (instance == null) {
            instance = new BroadcastSender();
        }
        return instance;
    }

    public static void sendServiceStart(Context context) {
        // For example, package "com.example.app" yields the action
        // "com.example.app.ACTION_SERVICE_START".
        Intent intent = new Intent(context.getPackageName()
                + ".ACTION_SERVICE_START");
        context.sendBroadcast(intent);
    }

    public static void sendServiceStop(Context context) {
        Intent intent = new Intent(context.getPackageName()
                + ".ACTION_SERVICE_STOP");
        context.sendBroadcast(intent);
    }

    public static void sendBeaconUnleave(Context context, DataBeacon data,
                                         String json) {
        Intent intent = new Intent(context.getPackageName()
                + ".BEACONUNLEAVE");
        intent.putExtra("beacondata", data);
        intent.putExtra("beaconjsondata", json);
        context.sendBroadcast(intent);
    }

    public static void sendBeaconEvent(Context context, DataBeacon data,
                                       String json) {
        Intent intent = new Intent(BeaconIntents.getBeaconEnterAction(context));
        intent.putExtra("beacondata", data);
        intent.putExtra("beaconjsondata", json);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the same enter action as sendBeaconEvent. Receivers tell geofence events apart by the
     * latitude and longitude extras, which appear in place of "beacondata".
     */
    public static void sendGeofenceEvent(Context context, double latitude,
                                         double longitude, String json) {
        Intent intent = new Intent(BeaconIntents.getBeaconEnterAction(context));
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("beaconjsondata", json);
        context.sendBroadcast(intent);
    }

    public static void sendBeaconDataChange(Context context,
                                            ArrayList<DataBeacon> beacons) {
        Intent intent = new Intent(context.getPackageName()
                + ".BEACONDATACHANGE");
        // An ArrayList goes through the Serializable overload of putExtra.
        intent.putExtra("beacondatalist", beacons);
        context.sendBroadcast(intent);
    }

    public static void sendEventPoi(Context context, DataDevice event) {
        Intent intent = new Intent(context.getPackageName()
                + ".ACTION_EVENT_POI");
        JSONObject responseJson = null;

        try {
            // The push tag is read as a JSON object and its "response" key is dropped before the
            // JSON is sent as "eventinfo", alongside the event object.
            responseJson = new JSONObject(event.getPushTag());
            responseJson.remove("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BeaconLogger.info("인텐트 전달 : " + responseJson.toString());
        intent.putExtra("eventinfo", responseJson.toString());
        intent.putExtra("eventinfo_data", event);
        context.sendBroadcast(intent);
    }

    public static void sendEventPush(Context context, DataDeviceTotal event) {
        Intent intent = new Intent(context.getPackageName()
                + ".ACTION_EVENT_PUSH");
        // Push and debug-response events pass the DataDeviceTotal header as "eventinfo" instead of
        // building JSON.
        intent.putExtra("eventinfo", event.getHeader());
        intent.putExtra("eventinfo_data", event);
        context.sendBroadcast(intent);
    }

    public static void sendEventResponseDebug(Context context,
                                              DataDeviceTotal event) {
        Intent intent = new Intent(context.getPackageName()
                + ".ACTION_EVENT_RESPONSE_DEBUG");
        intent.putExtra("eventinfo", event.getHeader());
        intent.putExtra("eventinfo_data", event);
        context.sendBroadcast(intent);
    }

    public static void sendEventResponse(Context context, DataDevice event) {
        Intent intent = new Intent(context.getPackageName()
                + ".ACTION_EVENT_RESPONSE");
        // Passing false to buildResponseJson strips "poi_info" from the pushed contents. The raw
        // return code is sent separately, so receivers need not parse the JSON to read it.
        String json = JsonBuilder.getInstance().buildResponseJson(event, false);
        intent.putExtra("eventinfo", json);
        intent.putExtra("eventinfo_data", event);
        intent.putExtra("eventinfo_data_return", event.getReturnCode());
        BeaconLogger.log("intent transmit : " + json);
        context.sendBroadcast(intent);
    }

    public static void sendBeaconNotification(Context context, String json) {
        Intent intent = new Intent(context.getPackageName()
                + ".BEACONNOTIFICATION");
        intent.putExtra("response_jsondata", json);
        context.sendBroadcast(intent);
    }
}
