/*
 * E-ticket state: a status code and a download URL, each with a getter and setter.
 */
package com.melrevik.wibeetalk.domains;

public class ETicketInfo {
	/**
	 * Status codes run from 1 to 4; a new instance holds 0, which matches none of them until it is
	 * set.
	 */
	public static final int ETICKET_STATUS_ENABLE	= 1;
	public static final int ETICKET_STATUS_USED 	= 2;
	public static final int ETICKET_STATUS_EXPIRED	= 3;
	public static final int ETICKET_STATUS_CANCELED	= 4;

	private int			eticketStatus;
	private String		downloadUrl;

	public int getEticketStatus() {
		return eticketStatus;
	}
	public void setEticketStatus(int eticketStatus) {
		this.eticketStatus = eticketStatus;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
