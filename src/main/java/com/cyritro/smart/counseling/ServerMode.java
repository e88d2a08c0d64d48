/*
 * Connection modes that ServerConfig switches on to choose its endpoints.
 */
package com.cyritro.smart.counseling;

public enum ServerMode {
	TEST, PPL, ConnectMode, REAL, WINI_DEV, WINI_TEST
}
