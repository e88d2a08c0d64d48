/*
 * Holds the one MembersApi instance, created when this class is first used.
 */
package com.melrevik.wibeetalk.wibeemembers;

final class MembersApiHolder {

	static final MembersApi instance = new MembersApi();
}
