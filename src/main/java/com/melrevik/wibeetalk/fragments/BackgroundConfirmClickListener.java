/*
 * Click handler that, unless the fragment is flagged detached, tells its optional listener about
 * the confirmation and then pops the back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class BackgroundConfirmClickListener implements View.OnClickListener {
    final ChatroomBackgroundConfirmFragment fragment;

    BackgroundConfirmClickListener(ChatroomBackgroundConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.detached)
            return;

        if (fragment.listener != null) {
            fragment.listener.onConfirm();
        }

        // The pop runs even with no listener set, so the screen closes either way.
        fragment.getFragmentManager().popBackStack();
    }
}
