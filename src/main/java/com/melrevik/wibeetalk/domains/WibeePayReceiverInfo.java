/*
 * Plain holder for a pay recipient's user index, amount and transaction number, all kept as text.
 */
package com.melrevik.wibeetalk.domains;

public class WibeePayReceiverInfo {
	public String useridx;
	public String amount;
	public String transNo;
}
