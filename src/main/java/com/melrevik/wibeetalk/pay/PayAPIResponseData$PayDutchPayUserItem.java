package com.melrevik.wibeetalk.pay;

/**
 * One participant of a dutch-pay request; the phone number and search number identify the person.
 */
public class PayAPIResponseData$PayDutchPayUserItem {
    final PayAPIResponseData this$0;

    public PayAPIResponseData$PayDutchPayUserItem(PayAPIResponseData this$0) {
        this.this$0 = this$0;
    }

    public String HP_NO;
    public String SRCH_NO;
    public String PI_DT;
    public String ATND_NM;
    public String REQ_AVL_DSCD;
    public String PI_AM;
    public String PI_STS_NO;
    public String PI_SHAP_NO;
}
