package com.melrevik.wibeetalk.domains;

/* 초대메시지에 대한 정보를 담고있는 단위데이터  */
public class InviteMsgInfo {
	/**
	 * Filled straight from the server response with no defaults.
	 */
	public String app_msg;
	public String facebook_msg;
	public String sms_msg;
	public String sms_url;
}
