package com.melrevik.wibeetalk.pay;

/**
 * One inquiry result; its fields repeat the response's own inquiry fields, so the same parsing
 * rules apply.
 */
public class PayAPIResponseData$PayInquireData {
    final PayAPIResponseData this$0;

    public PayAPIResponseData$PayInquireData(PayAPIResponseData this$0) {
        this.this$0 = this$0;
    }

    public String TRN_STS;
    public String RCV_DATE;
    public String SND_AMT;
    public String RMT_TRNO;
    public String PRD_DIV;
    public String PAY_DIV;
    public String D_DAY;
    public String RCV_NM;
    public String SND_DATE;
}
