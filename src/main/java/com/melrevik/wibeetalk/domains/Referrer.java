package com.melrevik.wibeetalk.domains;

/**
 * The referral code the server sends with the signed-in user.
 */
public class Referrer {
	public String code;
}
