package com.melrevik.wibeetalk.userobject;

/**
 * Whether the user manager still holds an account, or the account was signed out.
 */
public enum UserState {
	NONE, SIGNOUT
}
