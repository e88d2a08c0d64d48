/*
 * Serves as the join fragments' ProceedListener on the control activity. Proceeding sets step 4,
 * redraws the step UI and shows the account input fragment. Loading changes go straight to the
 * activity's progress bar. Both methods do nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.join;

/**
 * Moves the join flow to step 4 and mirrors the loading state on the control activity.
 */
final class ControlProceedListener implements ProceedListener {

    final PayJoinControlActivity activity;
    
    ControlProceedListener(final PayJoinControlActivity parent){
        activity = parent;
    }
    
    @Override
    public final void onProceed() {
        
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        
        PayJoinControlActivity.setStep(activity, 4);
        activity.updateStepUi();
        activity.showAccountInputFragment();
    }

    @Override
    public final void setLoadingVisibility(final int visibility) {
        if(PayJoinControlActivity.isDestroyed(activity)){
            return;
        }
        PayJoinControlActivity.getProgressBar(activity).setVisibility(visibility);
    }
    
}
