/*
 * API response listing logged-in and authorized PCs, plus a login alarm flag and an auth code.
 */
package com.melrevik.wibeetalk.domains;

import java.util.List;

public class DontalkAPIPCMangeResponse extends DontalkAPIResponseBase {

	public List<PCInfo> loginPC;
	public List<PCInfo> authPC;
	
	public Boolean loginAlarm;
	public String authCode;

}
