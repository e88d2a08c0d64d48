/*
 * Catalogue of beacon failure kinds, each pairing a numeric string code, an E-prefixed display
 * code and a user-facing Korean message. BeaconException maps raw server return codes onto these
 * constants by the numeric code and exposes the display code and message.
 */
package com.cyritro.pot.smart.common.beacon;

/**
 * 비콘 실행에 따른 에러 타입
 */
public enum BeaconErrorType {
	
	  // System Error
    BEACON_ERROR_TYPE_E0099("99", "E0099", "알수 없는 오류입니다."),	
    /**
     * The numeric code is matched as an exact string, so a server value of "0" resolves here but
     * "00" falls through to E0099.
     */
    BEACON_ERROR_TYPE_E0000("0", "E0000", "시스템 장애로 연동에 실패하였습니다."),	
    BEACON_ERROR_TYPE_E0002("2", "E0002", "제휴사 인증에 실패하였습니다."),	
    BEACON_ERROR_TYPE_E0004("4", "E0004", "등록 되지않은 제휴사 입니다."),	
    BEACON_ERROR_TYPE_E0009("9", "E0009", "네트워크 연결 상태를 확인하여 주십시오."),	
    BEACON_ERROR_TYPE_E0021("21", "E0021", "필수 입력값이 누락 되었습니다."),	
    BEACON_ERROR_TYPE_E0031("31", "E0031", "해당 서비스를 사용 할 수 없는 단말기 입니다."),	
    BEACON_ERROR_TYPE_E0051("51", "E0051", "블루투스가 사용 안 함 상태입니다.\n비콘 이벤트 수신을 하시려면 블루투스를 사용함으로 설정하여 주십시오."),	
		BEACON_ERROR_TYPE_E0103("103", "E0103", "비콘 서버 내부 오류입니다."),	
		BEACON_ERROR_TYPE_E0104("104", "E0104", "비콘 SDK 업그레이드 필요합니다."),	
		BEACON_ERROR_TYPE_E0105("105", "E0105", "비콘 Agent 업그레이드가 필요합니다."),	
		
		// custom
		BEACON_ERROR_TYPE_E0801("801" , "E0801" , "정상적인 응답 형식이 아닙니다."),
		BEACON_ERROR_TYPE_E0901("901" , "E0901" , "위치기반 사업자 약관 동의는 필수 항목입니다."),
		BEACON_ERROR_TYPE_E0902("902" , "E0902" , "개인정보 수집, 이용 및 제3자 제공 동의는 필수 항목입니다."),
		BEACON_ERROR_TYPE_E0903("903" , "E0903" , "비콘 이벤트 수신 미동의 상태입니다.");
	
	/**
	 * Exact-match key used by BeaconException.findErrorType; the display code pads it with zeros,
	 * e.g. "9" becomes "E0009".
	 */
	private String code;            // 에러 코드(숫자)
	
	private String errorCode;       // 에러 코드
	
	private String message;         // 에러 메시지
	
	BeaconErrorType(String code, String errorCode, String message) {
		this.code = code;
		this.errorCode = errorCode;
		this.message = message;
	}
	
	public final String getCode() {
		return this.code;
	}
	
	public final String getErrorCode() {
		return this.errorCode;
	}
	
	public final String getMessage() {
		return this.message;
	}
}
