/*
 * Closes the parent ChattingPopupMenuFragment with a result bundle holding action "fav" and the
 * fragment's stored position. It does this only when Global.canClick() allows the tap; otherwise
 * the tap is ignored.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FavoriteClickListener implements View.OnClickListener {
    final ChattingPopupMenuFragment fragment;
    FavoriteClickListener(ChattingPopupMenuFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onClick(View view) {
        if(!Global.canClick()) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("action", "fav");
        // The position is read from the fragment when the tap happens, so it is whatever value the
        // fragment holds at that moment.
        data.putInt("pos", fragment.position);
        fragment.dismiss(data);
    }
}
