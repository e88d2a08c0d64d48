/*
 * When the cancel button is pressed, asks the user to confirm leaving the join flow, unless the
 * activity is already destroyed. A two-button dialog labelled no and yes hands the user's choice
 * to a CancelConfirmCallback built from this listener.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Handles the user's press of the cancel button by asking for confirmation.
 * @see PayJoinControlActivity
 */
final class CancelClickListener implements View.OnClickListener {

    final PayJoinControlActivity activity;
    
    CancelClickListener(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        
        final CustomAlertDialog cancelAlertDialog = new CustomAlertDialog(activity);
        // The buttons come in no, then yes order. CancelConfirmCallback gets this listener rather
        // than the activity and reaches the activity through its field.
        cancelAlertDialog.showMessageWithTwoButtons(
                activity.getString(R.string.wibeetalk_pay_join_cancel_message), null,
                activity.getString(R.string.common_popup_no_iphone),
                activity.getString(R.string.common_popup_yes_iphone),
                new CancelConfirmCallback(this));
        cancelAlertDialog.show();
        
    }
    
}
