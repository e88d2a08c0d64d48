package com.melrevik.wibeetalk.pay.join;

/**
 * This is the state change notifier for Pay Join step transitions.
 */
public interface ProceedListener {

    /**
     * This action indicates that it is time to move on to the next step.
     */
    void onProceed();
    
    /**
     * This action indicates that there is some sort of progress occurring in 
     * one of the join fragments, which the loading indicator should reflect.
     * @param visibility the visibility for the loading indicator
     */
    void setLoadingVisibility(int visibility);
    
}
