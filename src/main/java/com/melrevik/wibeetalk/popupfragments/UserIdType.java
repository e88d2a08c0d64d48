package com.melrevik.wibeetalk.popupfragments;

/**
 * Kind of account the profile belongs to: a normal user, an official account or a sub account.
 */
final class UserIdType {
	static final int NORMAL = 0;
	static final int OFFICIAL = 1;
	static final int SUB = 2;

	private UserIdType() {
	}
}
