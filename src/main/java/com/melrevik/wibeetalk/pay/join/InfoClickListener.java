package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Handles the clicking of the Confirm or Cancel Buttons. On the former this listener will move
 * on to the control activity, on the latter it will ask the user to confirm the cancellation.
 * {@link PayJoinInformationActivity}
 */
final class InfoClickListener implements View.OnClickListener {

    final PayJoinInformationActivity activity;
    
    InfoClickListener(final PayJoinInformationActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onClick(final View view) {
        
        if(PayJoinInformationActivity.isDestroyed(activity)){
            return;
        }
        
        if(!Global.canClick()) return;
        
        final int id = view.getId();
        if (id == activity.cancelButton.getId()) {
            final CustomAlertDialog cancelAlertDialog = new CustomAlertDialog(activity);
            cancelAlertDialog.showMessageWithTwoButtons(
                    activity.getString(R.string.wibeetalk_pay_join_cancel_message), null,
                    activity.getString(R.string.common_popup_no_iphone),
                    activity.getString(R.string.common_popup_yes_iphone),
                    new InfoCancelConfirmCallback(activity));
            cancelAlertDialog.show();
        } else if (id == PayJoinInformationActivity.getConfirmButton(activity).getId()) {
            // User info is fetched only if no response body is cached, and a cached body goes
            // straight on.
            if(PayManager.getInstance().getResponseBody() == null){
                activity.progressBar.setVisibility(View.VISIBLE);
                // The spinner is shown before the request, and the callback hides it on every
                // non-destroyed path.
                PayManager.getInstance().sendUserInfo(activity, new PayInfoResponseCallback(this));
            } else {
                activity.goToControlActivity();
            }
        }
        
    }
    
}
