/*
 * Builds the JSON strings the SDK reports for beacon, geofence, push and response events. The
 * beacon and geofence builders write with JSONStringer into one object keyed "beacon" or
 * "geofence", stamped with the current time. The push and response builders use JSONObject
 * instead. buildResponseJson turns a device event's push-tag JSON and its server return code into
 * the {"push_contents", "response"} shape that BroadcastSender sends. Builders return an empty
 * string for a null input, or when a JSONException stops them before the final toString.
 */
package com.kt.beacon.event;

import android.content.Context;

import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.network.data.DataDevice;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class JsonBuilder {

    private static JsonBuilder instance = null;

    public static JsonBuilder getInstance() {
        if (instance == null) {
            instance = new JsonBuilder();
        }
        return instance;
    }

    /**
     * Yields {"beacon":{...}} with uuid, major, minor, event, battery level, negated rssi, fixed
     * m_power and range, a timestamp and hex beacon data. Returns "" when data is null.
     */
    public static String buildBeaconJson(DataBeacon data, String event) {

        String beaconDataJson = "";

        if (data != null) {

            JSONStringer builder = new JSONStringer();

            try {

                // JSONStringer methods return the same stringer, so beacon, uuid, major and the
                // rest below all write into this one builder. The variable names only mark which
                // key is being written.
                JSONStringer beacon = builder.object().key("beacon").object();

                JSONStringer uuid = beacon.key("uuid");
                // The "uuid" value is filled from getName().
                uuid.value(data.getName());

                JSONStringer major = beacon.key("major");
                major.value(data.getMajor());

                JSONStringer minor = beacon.key("minor");
                minor.value(data.getMinor());

                JSONStringer beaconEvent = beacon.key("event");
                beaconEvent.value(event);

                JSONStringer batteryStatus = beacon.key("battery_status");
                batteryStatus.value(data.getBatteryLevel());

                JSONStringer rssi = beacon.key("rssi");
                // The stored rssi is negated, so 70 becomes -70.
                rssi.value(data.getRssi() * (-1));

                JSONStringer mPower = beacon.key("m_power");
                mPower.value("-10000");

                JSONStringer range = beacon.key("range");
                range.value("30");

                JSONStringer time = beacon.key("event_datetime");
                BeaconUtil beaconUtil = BeaconUtil.getInstance();
                time.value(beaconUtil.currentTimestamp());

                // Beacon data goes out as lowercase hex without padding, so 255 becomes "ff".
                String hex = Integer.toHexString(data.getBeaconData());
                JSONStringer beaconData = beacon.key("beacon_data");
                beaconData.value(hex);

                // The two endObject calls close the inner "beacon" object and then the outer one.
                // toString gives well-formed JSON only after both have run.
                beacon.endObject();

                builder.endObject();

                beaconDataJson = builder.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return beaconDataJson;
    }

    /**
     * Same layout as buildBeaconJson but without uuid, major and minor.
     */
    public static String buildSimpleBeaconJson(DataBeacon data, String event) {

        String beaconDataJson = "";

        if (data != null) {

            JSONStringer builder = new JSONStringer();

            try {

                JSONStringer beacon = builder.object().key("beacon").object();

                JSONStringer beaconEvent = beacon.key("event");
                beaconEvent.value(event);

                JSONStringer batteryStatus = beacon.key("battery_status");
                batteryStatus.value(data.getBatteryLevel());

                JSONStringer rssi = beacon.key("rssi");
                rssi.value(data.getRssi() * (-1));

                JSONStringer mPower = beacon.key("m_power");
                mPower.value("-10000");

                JSONStringer range = beacon.key("range");
                range.value("30");

                JSONStringer time = beacon.key("event_datetime");
                BeaconUtil beaconUtil = BeaconUtil.getInstance();
                time.value(beaconUtil.currentTimestamp());

                String hex = Integer.toHexString(data.getBeaconData());
                JSONStringer beaconData = beacon.key("beacon_data");
                beaconData.value(hex);

                beacon.endObject();

                builder.endObject();

                beaconDataJson = builder.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return beaconDataJson;
    }

    /**
     * Has no null input to check, so it always builds {"geofence":{latitude, longitude,
     * event_datetime}} unless JSONStringer throws.
     */
    public static String buildGeofenceJson(double latitude, double longitude) {

        JSONStringer builder = new JSONStringer();

        String geofenceJson = "";
        try {

            JSONStringer geofence = builder.object().key("geofence").object();

            JSONStringer lat = geofence.key("latitude");
            lat.value(latitude);

            JSONStringer lon = geofence.key("longitude");
            lon.value(longitude);

            JSONStringer time = geofence.key("event_datetime");
            BeaconUtil beaconUtil = BeaconUtil.getInstance();
            time.value(beaconUtil.currentTimestamp());

            geofence.endObject();
            builder.endObject();
            geofenceJson = builder.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return geofenceJson;
    }

    /**
     * Builds a flat object with the push id, the scenario id, the app's package name as app_id and
     * a fixed view code. Returns "" when event is null.
     */
    public static String buildPushJson(Context context, DataDevice event) {

        String pushJson = "";

        if (event != null) {

            JSONObject response = new JSONObject();

            try {

                response.put("push_id", event.getPushTag());

                response.put("scenario_id", event.getScenarioId());

                response.put("app_id", context.getPackageName());

                response.put("view_code", "0001");

                pushJson = response.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return pushJson;
    }

    /**
     * Needs a non-empty push tag holding a JSON object; otherwise it returns "". The tag's fields
     * are nested under "push_contents", with "poi_info" kept only when poi is true. A "response"
     * object holding the mapped code and description is then added beside it.
     */
    public static String buildResponseJson(DataDevice event, boolean poi) {

        String responseJson = "";

        if (event != null && event.getPushTag()!=null&&!event.getPushTag().equals("")) {

            JSONObject bringResponse = null;
            JSONObject response = null;
            try {
                bringResponse = new JSONObject(event.getPushTag());
                if (!poi) bringResponse.remove("poi_info");
                response = new JSONObject();
                response.put("push_contents", bringResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These defaults apply to any return code not listed below, so an unknown code reports
            // "99".
            String returnDesc = "기타 오류(정상적인 시나리오에서는 발생할 수 없음)";
            String returnCode = "99";

            // Server codes map to client codes. For example, "B0003" gives "202", "B0009" gives
            // "104", and "B0001", "B0002" and "B0004" all give "2".
            if(event.getReturnCode().equals("B0000")) {
                returnDesc = "성공";
                returnCode = "1";
            } else if(event.getReturnCode().equals("B0001")) {
                returnDesc = "제휴사 인증 오류";
                returnCode = "2";
            } else if(event.getReturnCode().equals("B0002")) {
                returnDesc = "제휴사 인증 오류";
                returnCode = "2";
            } else if(event.getReturnCode().equals("B0003")) {
                returnDesc = "Accecctoken 유효하지 않음";
                returnCode = "202";
            } else if(event.getReturnCode().equals("B0004")) {
                returnDesc = "제휴사 인증 오류";
                returnCode = "2";
            } else if(event.getReturnCode().equals("B0005")) {
                returnDesc = "필수 파라미터가 오지 않았습니다.";
                returnCode = "21";
            } else if(event.getReturnCode().equals("B0006")) {
                returnDesc = "기타 오류(정상적인 시나리오에서는 발생할 수 없음)";
                returnCode = "99";
            } else if(event.getReturnCode().equals("B0007")) {
                returnDesc = "기타 오류(정상적인 시나리오에서는 발생할 수 없음)";
                returnCode = "99";
            } else if(event.getReturnCode().equals("B0008")) {
                returnDesc = "KT 비콘 아님";
                returnCode = "200";
            } else if(event.getReturnCode().equals("B0009")) {
                returnDesc = "SDK 업그레이드 필요.";
                returnCode = "104";
            } else if(event.getReturnCode().equals("B0010")) {
                returnDesc = "Agent 업그레이드 필요.";
                returnCode = "105";
            } else if(event.getReturnCode().equals("B0011")) {
                returnDesc = "기타 오류(정상적인 시나리오에서는 발생할 수 없음)";
                returnCode = "99";
            } else if(event.getReturnCode().equals("B0012")) {
                returnDesc = "기타 오류(정상적인 시나리오에서는 발생할 수 없음)";
                returnCode = "99";
            }

            //push_contents 가 있으면 service_provider, app_id 는 생략한다
            try {
                // service_provider and app_id are dropped only when push_contents prints as
                // something other than "null".
                if(response.has("push_contents") && !response.getString("push_contents").equals("null")){
                    if(response.has("service_provider")) response.remove("service_provider");
                    if(response.has("app_id")) response.remove("app_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }



            // These removals act on the top-level object only; the nested push_contents object is
            // not touched by them.
            if(response.has("contents_type")) response.remove("contents_type");
            if(response.has("ticker_title")) response.remove("ticker_title");
            if(response.has("Large_icon")) response.remove("Large_icon");
            if(response.has("big_text")) response.remove("big_text");
            if(response.has("summary_text")) response.remove("summary_text");

            //중복 될 수 있으므로 다시 지워줌
            if(response.has("response")) response.remove("response");
            if(!poi && response.has("poi_info")) response.remove("poi_info");

            if(response.has("fencezone_stay_time")) response.remove("fencezone_stay_time");
            if(response.has("fencezone_id")) response.remove("fencezone_id");
            if(response.has("scenario_delay_time")) response.remove("scenario_delay_time");

            // The response object is put last, so it replaces any earlier "response" and ends up
            // as {"returnDesc": ..., "returnCode": ...}.
            JSONObject responseInner = new JSONObject();

            try {
                responseInner.put("returnDesc", returnDesc);
                responseInner.put("returnCode", returnCode);
                response.put("response", responseInner);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            BeaconLogger.info("JsonresponseRemake : " + response.toString());
            responseJson = response.toString();
        }

        return responseJson;
    }

}
