/*
 * Stand-in for Firebase's instance id, which can't be had here: with no push service there is
 * no token (null).
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
	static final FirebaseInstanceId instance = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	public String getToken() {
		return null;
	}
}
