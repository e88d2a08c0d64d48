/*
 * Opens MoimMapViewActivity for a tapped location attachment, passing the attachment's location
 * and a "mode" extra of 1.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class PostMapClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;
    final PostFileInfo info;

    PostMapClickListener(final MoimPostFileAdapter adapter, PostFileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        // This listener has the same three guards as the other row listeners, but it never goes
        // through actionListener. So it still opens the map while actionListener is null.
        if (adapter.activity.destroyed) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;

        // The intent is built from the activity, and that activity starts the map screen.
        Intent intent = new Intent(adapter.activity, MoimMapViewActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("location", info.getLocation());
        adapter.activity.startActivity(intent);

    }
}
