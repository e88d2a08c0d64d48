package com.melrevik.wibeetalk.pay;

/**
 * Unlike the other items, this one needs no enclosing response to be created.
 */
public class PayAPIResponseData$PaySendToAccountItem {
    public String PYBK_CD;
    public String RMT_DT;
    public String BK_NM;
    public String PYACT_NO;
    public String MSG;
    public String RCPE_NM;
    public String RMT_AMT;
    public String PBOK_MRK_TXT;
    public String RMT_TRNO;
}
