package com.cyritro.bio;

/**
 * 간편결제 생체인증 설정: 서버가 알려준 FIDO 사용 고객 여부와 생체인증 구분 코드.
 */
public final class BioConfig {

	/** FIDO_USE_CUSTOMER */
	public static String fidoUseCustomer;

	/** BIOAUT_DIS_CD */
	public static String authType;

	private BioConfig() {
	}
}
