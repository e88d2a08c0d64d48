package com.melrevik.wibeetalk.userobject;

/**
 * The kind of the signed-in account (UserManager.accountType, sendType) and the sign-in state
 * (UserManager.accountState).
 */
public enum AccountType {
	NONE, TEMPORARY, NEW_ACCOUNT, READY, LOADED, REGISTERED, PROFILE_SYNC, SECONDARY, ENTERPRISE,
	MEMBER, NON_MEMBER, INTEGRATION_JOINER, EASY, WIBEETALK,
	LOGGED_IN, LOGGED_OUT;

	/** The settings screen's name for a signed-in account: MainActivity opens that screen only for REGISTERED. */
	public static final AccountType DONTALK = REGISTERED;
}
