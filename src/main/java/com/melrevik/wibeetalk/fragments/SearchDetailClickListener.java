/*
 * Leaves the chat room search detail screen by popping the fragment back stack, once per fragment.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchDetailClickListener implements View.OnClickListener {
    final ChatroomSearchDetailFragment fragment;

    SearchDetailClickListener(ChatroomSearchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(Global.canClick() && !this.fragment.detached) {
            this.fragment.getFragmentManager().popBackStack();
            // Marking detached right after the pop makes a second tap before the fragment is gone
            // do nothing.
            this.fragment.detached = true;
        }
    }
}
