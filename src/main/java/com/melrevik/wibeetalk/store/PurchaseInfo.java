/*
 * Holder for a store order id and an OS id; only the OS id has a setter.
 */
package com.melrevik.wibeetalk.store;

public class PurchaseInfo {
	String dStoreOrderID;
	String OSID;
	public String getdStoreOrderID() {
		return dStoreOrderID;
	}
	public String getOSID() {
		return OSID;
	}
	public void setOSID(String oSID) {
		OSID = oSID;
	}
}
