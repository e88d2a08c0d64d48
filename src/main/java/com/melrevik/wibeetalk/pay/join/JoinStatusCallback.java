/*
 * Reads the join status reply and picks where the join flow goes next. For an accepted status it
 * stores the status, the PIN status and the account number on the control activity and sets the
 * step to 2. It then branches to account input or internet banking. Statuses "FB" and "N" hand
 * over to PayFailActivity and close this activity.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Receives the join status and moves to the matching join step.
 * @see PayJoinControlActivity
 */
final class JoinStatusCallback implements PayResultListener {

    final PayJoinControlActivity activity;
    
    JoinStatusCallback(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onPayResult(final boolean success,
            final PayAPIResponseData result) {

        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        
        String errorString;
        
        // The progress bar is hidden first so it is cleared on every path past the destroyed
        // check, including the error paths.
        PayJoinControlActivity.getProgressBar(activity).setVisibility(View.GONE);
        if (success && result != null) {
                
            if("WO".equals(result.WOORI_JOIN_STS) || "IB".equals(result.WOORI_JOIN_STS)
                    || "WB".equals(result.WOORI_JOIN_STS) || "WP".equals(result.WOORI_JOIN_STS)
                    || "WA".equals(result.WOORI_JOIN_STS) || "WT".equals(result.WOORI_JOIN_STS)) {
                
                // The join type stored here is what PinInputListener later compares to choose the
                // step after authentication.
                PayJoinControlActivity.setJoinType(activity, result.WOORI_JOIN_STS);
                activity.pin = result.WIB_PIN_STS;
                activity.bankAccount = result.WIB_ACT_NO;
                PayJoinControlActivity.setStep(activity, 2);
                activity.updateStepUi();
                
                // Every accepted status except "WO" goes to the account input, while "WO" opens an
                // account through internet banking first.
                if ("WB".equals(PayJoinControlActivity.getJoinType(activity)) || 
                        "WP".equals(PayJoinControlActivity.getJoinType(activity)) ||
                        "WA".equals(PayJoinControlActivity.getJoinType(activity)) ||
                        "WT".equals(PayJoinControlActivity.getJoinType(activity)) ||
                        "IB".equals(PayJoinControlActivity.getJoinType(activity))) {
                    activity.showAccountInputFragment();
                } else if("WO".equals(PayJoinControlActivity.getJoinType(activity))) {
                    activity.startInternetBankingJoin();
                } else {
                    activity.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
                }
                return;
            } else if("FB".equals(result.WOORI_JOIN_STS) || "N".equals(result.WOORI_JOIN_STS)) {
                // The fail screen receives the category "WIBTALKJ" as an extra. finish follows
                // startActivity so this activity leaves the back stack.
                final Intent fail = new Intent(activity, PayFailActivity.class);
                fail.putExtra("pay_fail_key_category", "WIBTALKJ");
                activity.startActivity(fail);
                activity.finish();
                return;
            } else {
                // A successful reply with an unlisted status shows a resource error and stays on
                // the current step.
                activity.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
                return;
            }
        } else {
            // On failure or a null result, the server's result text replaces the generic message
            // when it is present. Because of the return statements above, only this path reaches
            // showErrorMessage.
            errorString = activity.getString(R.string.wibeetalk_pay_send_error_unknown_message);
            if(result != null && result.COM_RSLT_TXT != null){
                errorString = result.COM_RSLT_TXT;
            }
        }
        activity.showErrorMessage(errorString);           
    }
    
}
