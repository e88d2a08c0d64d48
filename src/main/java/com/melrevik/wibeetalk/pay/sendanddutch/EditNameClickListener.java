/*
 * Opens the receiver-name input for one row's name TextView and passes it the current text and the
 * view's tag. EditNameCallback then writes the chosen name back into that same view.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;
import android.widget.TextView;

final class EditNameClickListener implements View.OnClickListener {
    final PaySendToMultipleUserFragment fragment;
    final TextView view;
    EditNameClickListener(PaySendToMultipleUserFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null) return;
        if (view.getText() != null) {
            // A view with no tag passes null to the input.
            String tag = view.getTag() != null ? view.getTag().toString() : null;
            PaySendToMultipleUserFragment.showReceiverNameInput(fragment, view.getText().toString(), tag, new EditNameCallback(this));
        }
    }
}
