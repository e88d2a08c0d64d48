/*
 * Close button handler: when the fragment is attached and has an activity, it hides the soft
 * keyboard and finishes that activity, which closes the whole screen and not just the fragment.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CloseClickListener implements View.OnClickListener {
    final WibeeCommonWebFragment fragment;

    CloseClickListener(WibeeCommonWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.detached && this.fragment.getActivity() != null) {
            Global.hideSoftKeyboard(this.fragment.getActivity());
            this.fragment.getActivity().finish();
        }
    }
}
