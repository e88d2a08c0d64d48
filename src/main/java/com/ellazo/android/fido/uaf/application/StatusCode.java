/*
 * Maps the relying party's numeric status codes to their short texts. Nothing is stored;
 * getStatusMessage is a pure lookup.
 */
package com.ellazo.android.fido.uaf.application;

/**
 * The relying party status codes of the UAF application API and their texts.
 */
public final class StatusCode {

	private StatusCode() {
	}

	public static String getStatusMessage(int statusCode) {
		switch (statusCode) {
			case 1200:
				return "OK";
			case 1202:
				return "Accepted";
			case 1400:
				return "Bad Request";
			case 1401:
				return "Unauthorized";
			case 1403:
				return "Forbidden";
			case 1404:
				return "Not Found";
			case 1408:
				return "Request Timeout";
			case 1480:
				return "Unknown AAID";
			case 1481:
				return "Unknown KeyID";
			case 1490:
				return "Channel Binding Refused";
			case 1491:
				return "Request Invalid";
			case 1492:
				return "Unacceptable Authenticator";
			case 1493:
				return "Revoked Authenticator";
			case 1494:
				return "Unacceptable Key";
			case 1495:
				return "Unacceptable Algorithm";
			case 1496:
				return "Unacceptable Attestation";
			case 1497:
				return "Unacceptable Client Capabilities";
			case 1498:
				return "Unacceptable Content";
			case 1500:
				return "Internal Server Error";
			// Any code not listed, such as 1201 or an HTTP-style 200, yields null. Callers that
			// display the text have to handle that null.
			default:
				return null;
		}
	}
}
