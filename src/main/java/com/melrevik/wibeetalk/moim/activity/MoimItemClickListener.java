/*
 * Click handler that MoimSearchAdapter builds for each row; it passes the row's moim index to the
 * adapter's MoimSelectListener2. The click is dropped when the adapter has no context,
 * Global.canClick() refuses, no listener is set, or the MoimInfo is null.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;

final class MoimItemClickListener implements View.OnClickListener {
    final MoimSearchAdapter adapter;
    final MoimInfo info;

    MoimItemClickListener(MoimSearchAdapter moimSearchAdapter, MoimInfo moimInfo) {
        this.adapter = moimSearchAdapter;
        this.info = moimInfo;
    }

    @Override
    public final void onClick(View view) {
        // The row may show a moim that is not cached yet
        if (this.adapter.getContext() != null && Global.canClick() && this.adapter.listener != null && this.info != null) {
            this.adapter.listener.onMoimSelected(this.info.getMoimIdx());
        }
    }
}
