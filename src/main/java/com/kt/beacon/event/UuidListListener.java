/*
 * Replaces the shared BeaconConfig.beaconList with the UUIDs from a UuidListResponse and saves
 * them to the "SettingsInfo" preferences. On code 2 it calls RequestSender.initConfig instead, and
 * other codes are ignored.
 */
package com.kt.beacon.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.kt.beacon.BeaconConfig;
import com.kt.beacon.network.data.UuidListResponse;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

import java.util.ArrayList;

final class UuidListListener implements ResponseListener {
    UuidListListener() {
    }

    @Override // com.kt.beacon.network.request.ResponseListener
    public final void onResponse(Context ctx, int resultCode, ApiRequest request) {
        if (resultCode == 1) {
            UuidListResponse uuidListResponse = (UuidListResponse) request.getResponse();
            // The list is cleared even when the response holds no UUIDs; it then stays empty in
            // memory while saveUuid stores its default entry.
            BeaconConfig.beaconList.clear();
            for (int i = 0; i < uuidListResponse.getUuids().size(); i++) {
                BeaconConfig.beaconList.add(uuidListResponse.getUuids().get(i).getUuid());
            }
            saveUuid(ctx, BeaconConfig.beaconList);
        } else if (resultCode == 2) {
            BeaconLogger.logFromServer("SERVER_FAIL : 2");
            RequestSender.initConfig(ctx);
        }
    }

    private static void saveUuid(Context ctx, ArrayList<String> uuids) {
        SharedPreferences settings = ctx.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The old keys are removed using the stored count, 1 if none is stored, so a shorter new
        // list leaves no stale entries. For example, a stored count of 3 followed by 2 new UUIDs
        // removes uuid_0 to uuid_2, then writes uuid_size=2, uuid_0 and uuid_1.
        int uuidSize = settings.getInt("uuid_size", 1);
        for (int i = 0; i < uuidSize; i++) {
            editor.remove("uuid_" + String.valueOf(i));
        }
        editor.commit();
        if (uuids != null && uuids.size() > 0) {
            editor.putInt("uuid_size", uuids.size());
            for (int i = 0; i < uuids.size(); i++) {
                editor.putString("uuid_" + String.valueOf(i), uuids.get(i));
            }
        } else {
            // A null or empty list stores one fixed default UUID, so uuid_size is at least 1 and
            // uuid_0 always exists.
            editor.putInt("uuid_size", 1);
            editor.putString("uuid_0", "A7C3E0510DAB4ED0BA31D583B35CCD61");
        }
        editor.commit();
    }
}
