package com.melrevik.wibeetalk.pay;

/**
 * One dutch-pay request; its field names match the response's top-level dutch-pay fields, so
 * values can be copied by name.
 */
public class PayAPIResponseData$PayDutchPayItem {
    final PayAPIResponseData this$0;

    public PayAPIResponseData$PayDutchPayItem(PayAPIResponseData this$0) {
        this.this$0 = this$0;
    }

    public String PRC_STS_NO;
    public String PI_AM;
    public String PAY_TOT_AM;
    public String ATND_NM;
    public String ATND_PE_CN;
    public String PAY_RGS_DT;
    public String HP_NO;
    public String SRCH_NO;
    public String PI_DT;
}
