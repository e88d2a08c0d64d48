/*
 * Response fields from a bank API call, held as public Strings.
 */
package com.melrevik.wibeetalk.pay;

public class BankAPIResponseData {
	public String RSP_RST_MSG;
	public String RSP_RST_CD;
	public String COM_TRN_NO;
	public String STATUS_CD;
	public String WBK_ALERT_MSG;
}
