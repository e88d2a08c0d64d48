/*
 * Receives the outcome of the location terms screen, which sits on the activity's fragment back
 * stack, and pops that screen on every outcome. Agreeing or declining also writes true to
 * location_service in the private "dontalk" preferences. Declining then calls
 * checkLocationPermission on the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.popupfragments.LocationTermsListener;

final class LocationPermissionListener implements LocationTermsListener {

    final MoimPostingActivity activity;

    LocationPermissionListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTermsClosed() {
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onTermsAgreed(String country, String carrier, boolean allowRoaming) {
        SharedPreferences preferences = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("location_service", true);
        // commit writes synchronously, so the flag is stored before the pop is requested.
        editor.commit();

        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onTermsDeclined() {
        SharedPreferences preferences = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("location_service", true);
        editor.commit();

        activity.getSupportFragmentManager().popBackStack();

        activity.checkLocationPermission();

    }
}
