package com.melrevik.wibeetalk;

/**
 * Values shared by the pay join screens.
 */
public final class Constants {
	/** Latin letters and digits only: no special characters and no Korean. */
	public static final String REGULAR_EXPRESSION_NO_SPECIAL_STRING_WITHOUT_KOREAN_STRING = "^[a-zA-Z0-9]*$";
	/** The secure keypad hands its input on AES-encrypted. */
	public static final int CIPHER_TYPE_AES = 1;
	/** The result code of a request the server answered with success (HTTP 200). */
	public static final int HTTP_RESULT_SUCCESS = 200;

	private Constants() {
	}
}
