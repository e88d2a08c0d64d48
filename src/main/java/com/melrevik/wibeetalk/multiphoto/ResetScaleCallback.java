/*
 * Value listener that, on true, resets the adapter's scale to 1 and sets fitToScreen, so
 * PhotoTouchListener re-snapshots the matrices on the next touch; false is ignored.
 */
package com.melrevik.wibeetalk.multiphoto;

import com.melrevik.wibeetalk.tools.ValueChangeListener;

final class ResetScaleCallback implements ValueChangeListener {
    final MultiPhotoPagerAdapter fragment;

    ResetScaleCallback(MultiPhotoPagerAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(boolean value) {
        if (value) {
            fragment.scale = 1F;
            fragment.fitToScreen = true;
        }
    }
}
