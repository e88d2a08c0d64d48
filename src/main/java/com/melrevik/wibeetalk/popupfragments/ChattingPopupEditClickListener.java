/*
 * Closes the chat popup with a bundle naming the "edit" action and the item position, so whoever
 * handles the dismissal learns which entry to edit.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ChattingPopupEditClickListener implements View.OnClickListener {
    final ChattingPopupMenuFragment fragment;

    ChattingPopupEditClickListener(final ChattingPopupMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (Global.canClick()) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "edit");
            // The position is read when the tap happens, not when the listener is built.
            bundle.putInt("pos", fragment.position);
            fragment.dismiss(bundle);
        }
    }
}
