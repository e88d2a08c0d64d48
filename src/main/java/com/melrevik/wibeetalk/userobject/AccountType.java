package com.melrevik.wibeetalk.userobject;

/**
 * The kind of the signed-in account (UserManager.accountType, sendType) and the sign-in state
 * (UserManager.accountState).
 */
public enum AccountType {
	NONE, TEMPORARY, NEW_ACCOUNT, REGISTERED,
	NON_MEMBER, INTEGRATION_JOINER, EASY, WIBEETALK,
	LOGGED_IN, LOGGED_OUT;

	/** The settings screen's name for a signed-in account: MainActivity opens that screen only for REGISTERED. */
	public static final AccountType DONTALK = REGISTERED;
	/**
	 * More names of the signed-in account: the friend lists (READY, MEMBER), the profile's refresh
	 * (LOADED, PROFILE_SYNC, SECONDARY) and the broker's reconnect (ENTERPRISE) wait for it.
	 */
	public static final AccountType READY = REGISTERED, LOADED = REGISTERED, PROFILE_SYNC = REGISTERED,
			SECONDARY = REGISTERED, ENTERPRISE = REGISTERED, MEMBER = REGISTERED;
}
