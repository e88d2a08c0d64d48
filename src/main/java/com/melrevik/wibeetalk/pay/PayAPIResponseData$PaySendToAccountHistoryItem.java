package com.melrevik.wibeetalk.pay;

/**
 * One past transfer to an account; the amount is text and must be parsed before any arithmetic.
 */
public class PayAPIResponseData$PaySendToAccountHistoryItem {
    final PayAPIResponseData this$0;

    public PayAPIResponseData$PaySendToAccountHistoryItem(PayAPIResponseData this$0) {
        this.this$0 = this$0;
    }

    public String RCV_BK_CD;
    public String TRN_DT_10;
    public String RMT_AMT;
    public String RCPE_NM_22;
    public String RCVAC_15;
}
