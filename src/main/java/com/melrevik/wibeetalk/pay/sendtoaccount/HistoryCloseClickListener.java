/*
 * Dismisses the history fragment by popping its fragment manager's back stack when the close
 * button is tapped, unless the fragment has already been detached.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.view.View;

final class HistoryCloseClickListener implements View.OnClickListener {
    final PaySendToAccountHistoryFragment fragment;

    HistoryCloseClickListener(PaySendToAccountHistoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        // Ignore clicks once the fragment has been detached
        if (fragment.detached) return;

        fragment.getFragmentManager().popBackStack();
    }
}
