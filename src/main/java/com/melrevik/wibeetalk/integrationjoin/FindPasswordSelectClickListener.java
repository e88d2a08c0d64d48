/*
 * Click handler for WibeeFindPasswordSelectFragment that only reacts to the title bar back button,
 * by popping the fragment back stack.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class FindPasswordSelectClickListener implements View.OnClickListener {
    final WibeeFindPasswordSelectFragment fragment;

    FindPasswordSelectClickListener(WibeeFindPasswordSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A click is skipped when Global.canClick reports false, and any view other than the back
        // button is ignored.
        if(!Global.canClick()) {
            return;
        }

        if(view.getId() == R.id.view_dontalk_title_bar_back) {
            this.fragment.getFragmentManager().popBackStack();
        }
    }
}
