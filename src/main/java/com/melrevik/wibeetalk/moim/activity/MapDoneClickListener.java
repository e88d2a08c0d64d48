/*
 * Handles the map screen's done button: it saves the picked coordinates as the default location in
 * private preferences, returns the location to the caller with RESULT_OK, and finishes.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class MapDoneClickListener implements View.OnClickListener {
    final MoimMapViewActivity activity;

    MapDoneClickListener(MoimMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.currentLocation != null) {
            // Lat and lng are stored as strings; with no location picked the saved defaults stay
            // unchanged, yet the result still carries a null location extra.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
            editor.putString("pref_default_location_lat", String.valueOf(this.activity.currentLocation.getLat()));
            editor.putString("pref_default_location_lng", String.valueOf(this.activity.currentLocation.getLng()));
            editor.commit();
        }

        Intent it = new Intent();
        it.putExtra("location", this.activity.currentLocation);
        this.activity.setResult(Activity.RESULT_OK, it);
        this.activity.finish();
    }
}
