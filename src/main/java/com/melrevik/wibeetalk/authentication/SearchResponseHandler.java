/*
 * Handles the reply to an ID search on the registration screen, and ignores it while the
 * fragment's running flag is set. A successful reply with a message opens a two-button dialog
 * whose choice goes to SearchDialogConfirmListener. A failed reply with a message opens a
 * one-button alert, and a null or empty message shows nothing.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SearchResponseHandler implements ApiResponseCallback {

    final DontalkSearchIdRegisterFragment fragment;

    SearchResponseHandler(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(boolean result, DontalkAPIResponse dontalkAPIResponse)
    {
        if(this.fragment.running) {
            return;
        }
        // Hidden before either branch, so the spinner stops even when no dialog follows.
        this.fragment.progressBar.setVisibility(View.GONE);
        if(result) {
            if(dontalkAPIResponse.msg != null && !dontalkAPIResponse.msg.isEmpty()) {
                CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
                dialog.showMessageWithTwoButtons(dontalkAPIResponse.msg, null, null, null, new SearchDialogConfirmListener(this, dialog));
                dialog.show();
            }
        }
        else if(dontalkAPIResponse != null && (dontalkAPIResponse.msg != null) && !dontalkAPIResponse.msg.isEmpty()) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
            dialog.setMessageWithButtons(dontalkAPIResponse.msg, null, null);
            dialog.show();
        }
    }
}
