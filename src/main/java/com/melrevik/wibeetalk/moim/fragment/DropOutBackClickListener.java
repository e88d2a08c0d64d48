/*
 * Back-button click handler for MoimDropOutFragment: when Global.canClick() allows the click, it
 * pops the fragment manager's back stack and returns to the previous entry.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class DropOutBackClickListener implements View.OnClickListener {
    final MoimDropOutFragment fragment;
    
    DropOutBackClickListener(MoimDropOutFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 빠른 중복 클릭 방지
        if (!Global.canClick()) {
            return;
        }
        
        fragment.getFragmentManager().popBackStack();
    }
}
