/*
 * Takes the result of an agreement request. On accept, it hides the progress bar and shows the
 * agreement text in a dialog that can't be closed by an outside touch. The dialog's buttons go to
 * AgreementDialogListener and its cancel event goes to DialogCancelListener. On reject, it only
 * hides the progress bar and turns back navigation on again.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

// Agreement 필요시 핸들러
final class AgreementHandler implements StringCallback {
    final ChatRoomActivity activity;

    AgreementHandler(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccept(String agreement) {
        activity.progressBar.setVisibility(View.GONE);
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDismissable(false);
        dialog.showWithConfirmCancelButtons(agreement, null,
                activity.getString(R.string.wibeetalk_market_agreement_negative_button_text),
                activity.getString(R.string.dontalk_location_terms_agree),
                new AgreementDialogListener(this, dialog));
        // The dialog's cancel event is handled apart from the cancel button, by
        // DialogCancelListener.
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.show();
    }

    @Override
    public final void onReject(String errorCode) {
        activity.progressBar.setVisibility(View.GONE);
        activity.setBackEnabled(true);
    }
}
