/*
 * Click handler that, unless Global.canClick() returns false, updates the photo guide and then
 * opens the location picker on the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Opens the location picker.
 */
final class LocationPickerClickListener implements View.OnClickListener {

    final MoimPostingActivity activity;

    LocationPickerClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!Global.canClick()) {
            return;
        }

        // The guide is updated before the picker opens.
        activity.updatePhotoGuide();
        activity.openLocationPicker();

    }
}
