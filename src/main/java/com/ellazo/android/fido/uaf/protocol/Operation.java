package com.ellazo.android.fido.uaf.protocol;

/**
 * The Class Operation.
 */
public class Operation {

	/** The Constant Reg. */
	public static final String Reg = "Reg";

	/** The Constant Auth. */
	public static final String Auth = "Auth";

	/** The Constant Dereg. */
	public static final String Dereg = "Dereg";

	/**
	 * Operation name used in the header op field.
	 */
	public static final String Cmp = "Cmp";

	/** The Constant ChallengeSize. */
	public static final int ChallengeSize = 32; // in B

}
