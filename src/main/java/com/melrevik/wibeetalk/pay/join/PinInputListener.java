/*
 * Picks the join step after authentication from the join type stored by JoinStatusCallback and
 * from the kind and type the authentication step reports. For WO, IB, WB and WT, kind "Y" goes to
 * account input at step 4, and kind "N" goes to additional authentication at step 3. WP and WA go
 * to step 4 whatever the kind.
 */
package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.R;

/**
 * Handles the result of the authentication step and moves the join flow to the matching step.
 * @see PayJoinControlActivity
 */
final class PinInputListener implements PayJoinKeypadController {
    
    final PayJoinControlActivity activity;
    
    PinInputListener(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void showAuthMessage(final String responseMessage, final String kind,
            final String type) {

        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        
        // equals is called on getJoinType's result, so the join type must already be set when this
        // runs. A join type outside the six listed in these two branches does nothing.
        if (PayJoinControlActivity.getJoinType(activity).equals("WO") ||
                PayJoinControlActivity.getJoinType(activity).equals("IB")||
                PayJoinControlActivity.getJoinType(activity).equals("WB") ||
                PayJoinControlActivity.getJoinType(activity).equals("WT")) {
            
            // Kind must be exactly "Y" or "N". A null kind, or any other value, ends with a
            // resource error and no step change.
            if (kind == null || !("Y".equals(kind) || "N".equals(kind))){
                activity.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
                return;
            }
            
            if ("Y".equals(kind)) {
                
                PayJoinControlActivity.setStep(activity, 4);
                activity.updateStepUi();
                activity.showAccountInputFragment();
            } else {
                // type selects the next step's method
                if (type == null) {
                    activity.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
                    return;
                }
                
                // For example, kind "N" with type "K" sets step 3 and passes "K" and the response
                // message to the additional authentication fragment.
                if ("O".equals(type) || "K".equals(type) || "N".equals(type)) {
                    // move to step 3
                    PayJoinControlActivity.setStep(activity, 3);
                    activity.updateStepUi();
                    activity.showAdditionalAuthenticationFragment(type, responseMessage);
                } else {
                    // the type was not recognized
                    activity.showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
                }
            }
        } else if (PayJoinControlActivity.getJoinType(activity).equals("WP") ||
                PayJoinControlActivity.getJoinType(activity).equals("WA")) {
            
            PayJoinControlActivity.setStep(activity, 4);
            activity.updateStepUi();
            activity.showAccountInputFragment();
        }

    }

    @Override
    public final void setKeypadVisibility(final int visibility) {
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        // Keypad visibility requests are shown on the activity's progress bar.
        PayJoinControlActivity.getProgressBar(activity).setVisibility(visibility);
    }
}
