/*
 * Turns a tap on the chat popup's alarm item into a result bundle with action "alarm" and the
 * fragment's position, then dismisses the fragment with that bundle.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ChattingAlarmClickListener implements View.OnClickListener {
    final ChattingPopupMenuFragment fragment;

    ChattingAlarmClickListener(ChattingPopupMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Taps refused by Global.canClick() send nothing.
        if (!Global.canClick()) {
            return;
        }

        Bundle bundle = new Bundle();

        bundle.putString("action", "alarm");
        bundle.putInt("pos", fragment.position);
        fragment.dismiss(bundle);
    }
}
