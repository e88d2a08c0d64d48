/*
 * Completes the PIN stage of joining. Step changes only set the progress bar's visibility. A
 * confirmed PIN sends an account registration chat message built from the saved account id, the
 * stored bank account and a bank-name string. It then moves to step 5 and shows the completion
 * fragment with the PIN and its flag.
 */
package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PinResultCallback;

/**
 * Receives the entered PIN, sends the account registration message and moves to step 5.
 */
final class PinSetCallback implements PinResultCallback {

    final PayJoinControlActivity activity;
    
    PinSetCallback(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onStepChanged(final int progressVisibility) {
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        PayJoinControlActivity.getProgressBar(activity).setVisibility(progressVisibility);
    }

    @Override
    public final void onPinEntered(final String pin, final boolean pinFlag) {
        
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        
        // The account id comes from PayManager's saved value for this context, while the bank
        // account is the one JoinStatusCallback stored.
        final String account = PayManager.getInstance()
                .getSavedAccountId(activity);
        
        final String country = activity.getString(R.string.wibeetalk_woori_bank);
        ChatManager.getInstance(activity).
            sendRegisterAccountMsg(activity, account, 
            PayJoinControlActivity.getBankAccount(activity), country);
        
        PayJoinControlActivity.setStep(activity, 5);
        activity.updateStepUi();
        activity.showCompleteFragment(pin, pinFlag);
        
    }

}
