/*
 * Clears the picked place when a touch on the map begins: each ACTION_DOWN hides the address
 * label, drops the current location and resets the address, so a stale address is not returned.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.moim.view.TouchEventListener;

final class MapTouchCallback implements TouchEventListener {
    final MoimMapViewActivity activity;

    MapTouchCallback(MoimMapViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onTouch(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.currentAddress.setVisibility(View.GONE);
            this.activity.currentLocation = null;
            this.activity.resetAddress();
        }
    }
}
