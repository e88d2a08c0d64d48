package com.melrevik.wibeetalk.pay;

/**
 * The trailing digits in the field names look like fixed field widths from the source record, so
 * values may arrive padded.
 */
public class PayAPIResponseData$PayAccountHistoryItem {
    /**
     * Holds the enclosing response; instances cannot be built without one.
     */
    final PayAPIResponseData this$0;

    public PayAPIResponseData$PayAccountHistoryItem(PayAPIResponseData this$0) {
        this.this$0 = this$0;
    }

    public String OBR_AM_16;
    public String TRN_DT_10;
    public String TRN_BK_GIRO_CD_7;
    public String BL_16;
    public String RCV_AM_16;
    public String TRNO_5;
    public String TRN_TM_8;
    public String PAY_AM_16;
    public String RQPE_NM_16;
    public String TRN_TXT_22;
    public String PBOK_PRT_CD_4;
}
