/*
 * Turns an error payload from the RP server, given as a JSON string, into an object holding a
 * numeric code and the server's own message text, and maps that code to a fixed Korean
 * description. fromJSON fills both fields through the shared Gson instance in GJson, and
 * getConvertServerMessage then reads messageCode to choose a text. The thousands digit groups the
 * codes by phase: 1 registration request, 2 registration response, 3 authentication request, 4
 * authentication response, 5 deregistration, 6 getTrustedFacets and 9 general FIDO service
 * handling. A code with no listed case falls back to the text the server sent.
 */
package com.ellazo.android.fido.uaf.exception;

import com.ellazo.android.fido.uaf.application.GJson;

/**
 * 
 * 클래스설명 : RP 서버에서 발생한 에러 정보를 얻기 위한 클래스
 */
public class RPServerException {
	
	/**
	 * Stays 0 when the JSON has no messageCode key, and 0 has no case below, so such an error is
	 * reported with serverMessage alone.
	 */
	private int messageCode = 0;
	/**
	 * Stays null when the JSON lacks this key; together with an unlisted code,
	 * getConvertServerMessage then returns null.
	 */
	private String serverMessage = null;
	
	/**
	 * 
	 * 메소드설명  : 서버로 부터 받은 메시지를 현재 클래스로 변환한다.
	 */
	public static RPServerException fromJSON(String jsonStr){
		// Gson matches the JSON keys messageCode and serverMessage to the fields by name and
		// ignores other keys. It returns null for null or empty input, and malformed JSON raises
		// Gson's parse exception, so callers must handle both before calling the getters.
		return GJson.gson.fromJson(jsonStr, RPServerException.class);
	}
	
	/**
	 * Gives a readable Korean description for a known code, otherwise the server's raw message.
	 * The descriptions are fixed literals, so the same code always gives the same text whatever
	 * the server sent.
	 */
	public String getConvertServerMessage(){
		
		// Each case returns at once, so there is no fall-through between cases. For example,
		// messageCode 2015 returns the duplicate registered authenticator text, while 1011, which
		// has no case, leaves the switch and reaches the fallback below.
		switch(this.messageCode) {
		
			//등록 요청
			case 1001:
				return "등록 요청 처리 시 접근 허용되지 않은 RP 서버 IP";
			case 1002:
				return "등록 요청 처리 시 HttpServletRequest를 JSON String 으로 변환 시 오류가 발생";
			case 1003:
				return "등록 요청 처리 시 변환 된  JSON String 을 UAF 등록 요청 메시지로 파싱 오류 발생";
			case 1004:
				return "등록 요청 처리 시 DOMAININFOTBL에서 사이트(도메인) 정보를 찾을 수 없음";
			case 1005:
				return "등록 요청 처리 시 APPID로 SERVERTBL에서 서버 정보를 찾을 수 없음";
			case 1006:
				return "등록 요청 처리 시  등록 인증 정책에 대한 allowed policy, disallowed policy 파싱 오류 발생";
			case 1007:
				return "등록 요청 처리 시  UAF 세션에 사용 할 아이디 및 서버 데이터 생성 오류";
			case 1008:
				return "등록 요청 처리 시  세션 정보를 SESSIONTBL에 기록 실패";
			case 1009:
				return "등록 요청 처리 시  UAF Request를 요청 받아 UAF Message를 생성 후 클라이언트가 해석 할 수 있는 JSON으로 변환 시 오류";
			case 1010:
				return "등록 요청 처리 시  LOGFIDOTRANSACTIONTBL에  등록 요청 로그 기록 실패";
				
			//등록 응답
			case 2001:
				return "등록 응답 처리 시 접근 허용되지 않은 RP 서버 IP";
			case 2002:
				return "등록 응답 처리 시 HttpServletRequest를 JSON String 으로 변환 시 오류가 발생";
			case 2003:
				return "등록 응답 처리 시 변환 된  JSON String 을 UAF 등록 응답 메시지로 파싱 오류 발생";
			case 2004:
				return "등록 응답 처리 시 DOMAININFOTBL에서 사이트(도메인) 정보를 찾을 수 없음";
			case 2005:
				return "등록 응답 처리 시 UAF 응답 요청 메시지를 JSON으로 파싱 오류 발생";
			case 2006:
				return "등록 응답 처리 시 세션 정보 검증 실패";
			case 2007:
				return "등록 응답 처리 시 세션 정보 조회 결과 없음";
			case 2008:
				return "등록 응답 처리 시 세션 정보의 RequestMessage를 JSON형식으로 변환 실패";
			case 2009:
				return "등록 응답 처리 시 UAF 응답 요청 메시지에 서버데이터 정보가 없음";
			case 2010:
				return "등록 응답 처리 시 APPID로 SERVERTBL에서 서버 정보를 찾을 수 없음";
			case 2011:
				return "등록 응답 처리 시 APPID로 AUTHMETADATATBL에서 메타 데이터 정보를 찾을 수 없음";
			case 2012:
				return "등록 응답 처리 시 trustedFacets 파싱 실패";
			case 2013:
				return "등록 응답 처리 시 metadataStatements 파싱 실패";
			case 2014:
				return "등록 응답 처리 시 등록 assertion 검증 실패";
			case 2015:
				return "등록 응답 처리 시 USERAUTHENTICATORTBL에 이미 등록된 사용자 인증 장치 존재";
			case 2016:
				return "등록 응답 처리 시 USERAUTHENTICATORTBL에 사용자인증장치 정보 등록 시 오류 발생";
			case 2017:
				return "등록 응답 처리 시 USERTBL에 사용자 정보 등록 시 오류 발생";
			case 2018:
				return "등록 응답 처리 시 SESSIONTBL에 생성된 토큰정보 업데이트 실패";
			case 2019:
				return "등록 응답 처리 시  LOGFIDOTRANSACTIONTBL에  등록 요청 로그 기록 실패";
					
			//인증 요청
			case 3001:
				return "인증 요청 처리 시 접근 허용되지 않은 RP 서버 IP";
			case 3002:
				return "인증 요청 처리 시 HttpServletRequest를 JSON String 으로 변환 시 오류가 발생";
			case 3003:
				return "인증 요청 처리 시 변환 된  JSON String 을 UAF 등록 요청 메시지로 파싱 오류 발생";
			case 3004:
				return "인증 요청 처리 시 DOMAININFOTBL에서 사이트(도메인) 정보를 찾을 수 없음";
			case 3005:
				return "인증 요청 처리 시 APPID로 SERVERTBL에서 서버 정보를 찾을 수 없음";
			case 3006:
				return "인증 요청 처리 시  인증 요청자의 사용자인증장치 정보가 없어 오류 발생";
			case 3007:
				return "인증 요청 처리 시 Transaction 메시지 생성 처리 실패";
			case 3008:
				return "인증 요청 처리 시  UAF 세션에 사용 할 아이디 및 서버 데이터 생성 오류";
			case 3009:
				return "인증 요청 처리 시  세션 정보를 SESSIONTBL에 기록 실패";
			case 3010:
				return "인증 요청 처리 시  UAF Request를 요청 받아 UAF Message를 생성 후 클라이언트가 해석 할 수 있는 JSON으로 변환 시 오류";
			case 3011:
				return "인증 요청 처리 시  LOGFIDOTRANSACTIONTBL에  등록 요청 로그 기록 실패";

			//인증 응답
			case 4001:
				return "인증 응답 처리 시 접근 허용되지 않은 RP 서버 IP";
			case 4002:
				return "인증 응답 처리 시 HttpServletRequest를 JSON String 으로 변환 시 오류가 발생";
			case 4003:
				return "인증 응답 처리 시 변환 된  JSON String 을 UAF 인증 응답 메시지로 파싱 오류 발생";
			case 4004:
				return "인증 응답 처리 시 DOMAININFOTBL에서 사이트(도메인) 정보를 찾을 수 없음";
			case 4005:
				return "인증 응답 처리 시 UAF 응답 요청 메시지를 JSON으로 파싱 오류 발생";
			case 4006:
				return "인증 응답 처리 시 세션 정보 검증 실패";
			case 4007:
				return "인증 응답 처리 시 세션 정보 조회 결과 없음";
			case 4008:
				return "인증 응답 처리 시 세션 정보의 RequestMessage를 JSON형식으로 변환 실패";
			case 4009:
				return "인증 응답 처리 시 UAF 응답 요청 메시지에 서버데이터 정보가 없음";
			case 4010:
				return "인증 응답 처리 시 APPID로 SERVERTBL에서 서버 정보를 찾을 수 없음";
			case 4011:
				return "인증 응답 처리 시 KEYID로 USERAUTHENTICATORTBL에서 사용자 인증장치 정보를 찾을 수 없음";
			case 4012:
				return "인증 응답 처리 시 APPID로 AUTHMETADATATBL에서 메타 데이터 정보를 찾을 수 없음";
			case 4013:
				return "인증 응답 처리 시 trustedFacets 파싱 실패";
			case 4014:
				return "인증 응답 처리 시 metadataStatements 파싱 실패";
			case 4015:
				return "인증 응답 처리 시 등록 assertion 검증 실패";
			case 4016:
				return "인증 응답 처리 시 USERAUTHENTICATORTBL에 인증 횟수 업데이트 실패";
			case 4017:
				return "인증 응답 처리 시 SESSIONTBL에 생성된 토큰정보 업데이트 실패";
			case 4018:
				return "인증 응답 처리 시  LOGFIDOTRANSACTIONTBL에  등록 요청 로그 기록 실패";
				
			//해지 요청
			case 5001:
				return "해지 요청 처리 시 접근 허용되지 않은 RP 서버 IP";
			case 5002:
				return "해지 요청 처리 시 HttpServletRequest를 JSON String 으로 변환 시 오류가 발생";
			case 5003:
				return "해지 요청 처리 시 변환 된  JSON String 을 UAF 해지 요청 메시지로 파싱 오류 발생";
			case 5004:
				return "해지 요청 처리 시 DOMAININFOTBL에서 사이트(도메인) 정보를 찾을 수 없음";
			case 5005:
				return "해지 요청 처리 시 APPID로 SERVERTBL에서 서버 정보를 찾을 수 없음";
			case 5006:
				return "해지 요청 처리 시 USERAUTHENTICATORTBL에서 AAID 및  디바이스 정보로 KEYID 조회 실패";
			case 5007:
				return "해지 요청 처리 시 USERAUTHENTICATORTBL에서 사용자 아이디로 정보 조회 실패";
			case 5008:
				return "해지 요청 처리 시 USERAUTHENTICATORTBL에서 사용자 아이디와 디바이스 정보로 사용자인증장치 정보 삭제 실패";
			case 5009:
				return "해지 요청 처리 시 USERTBL에서 사용자 아이디로 사용자 정보 삭제 실패";
			case 5010:
				return "해지 요청 처리 시  LOGFIDOTRANSACTIONTBL에  해지 요청 로그 기록 실패";
			
			//getTrustedFacets
			case 6001:
				return "getTrustedFacets 처리 시 접근 허용되지 않은 RP 서버 IP";
			case 6002:
				return "getTrustedFacets 처리 시 APPID로 SERVERTBL에서 서버 정보를 찾을 수 없음";
			case 6003:
				return "getTrustedFacets 처리 시 TrustedFacet facetIDs 쓰기 실패";

			//FIDO서비스 일반
			case 9001:
				// Codes 9001 to 9010 cover request handling, 9011 to 9015 cover response handling
				// and 9016 to 9018 cover the trusted facets lookup. A new code in any group needs
				// its own case here, or it is shown only through serverMessage.
				return "FIDO 서비스 요청 처리 시 요청 메시지를 JSON String 으로 변환 시 오류가 발생";
			case 9002:
				return "FIDO 서비스 요청 처리 시 변환 된  JSON String 을 요청 메시지로 파싱 오류 발생";
			case 9003:
				return "FIDO 서비스 요청 처리 시 등록 요청 UAF 서버에 접근할 수 없음";
			case 9004:
				return "FIDO 서비스 요청 처리 시 등록 요청 상태 수정, 인증코드 삭제 오류 발생";
			case 9005:
				return "FIDO 서비스 요청 처리 시 인증 요청 UAF 서버에 접근할 수 없음";
			case 9006:
				return "FIDO 서비스 요청 처리 시 인증 요청 상태 수정, 인증코드 삭제 오류 발생";
			case 9007:
				return "FIDO 서비스 요청 처리 시 해지 요청 UAF 서버에 접근할 수 없음";
			case 9008:
				return "FIDO 서비스 요청 처리 시 해지 요청 상태 수정, 인증코드 삭제 오류 발생";
			case 9009:
				return "FIDO 서비스 요청 처리 시 해지 요청에서 유효하지 않은 인증코드를 대상으로 상태 수정, 인증코드 삭제 오류 발생";
			case 9010:
				return "FIDO 서비스 요청 처리 시 서버 데이터 메시지를 JSON String 으로 변환 반영 시 오류가 발생";
			case 9011:
				return "FIDO 응답 처리 시  응답 메시지를 JSON String 으로 변환 시 오류가 발생";
			case 9012:
				return "FIDO 응답 처리 시 등록 응답 UAF 서버에 접근할 수 없음";
			case 9013:
				return "FIDO 응답 처리 시 인증 응답 UAF 서버에 접근할 수 없음";
			case 9014:
				return "FIDO 응답 처리 시 해지 응답 메시지를 JSON String 으로 변환 시 오류가 발생";
			case 9015:
				return "FIDO 응답 처리 시 상태 수정, 인증코드 삭제, 서버 데이터 메시지를 JSON String 으로 변환 반영 시 오류가 발생";
			case 9016:
				return "TrustedFacets 조회 처리 시 Attestation Key UAF 서버에 접근할 수 없음";
			case 9017:
				return "TrustedFacets 조회 처리 시 Trusted Facets 메시지를 가져올 수 없음";
			case 9018:
				return "TrustedFacets 조회 처리 시 응답할 수 없음";
		}
		
		// Reached only for codes with no case above, including the default 0. It returns the
		// server text unchanged, which may be null.
		return this.serverMessage;
	}
	
	
	/**
	 * Raw numeric code as parsed, useful for branching on the error phase (for example,
	 * messageCode / 1000 == 4 for authentication response) instead of comparing texts.
	 */
	public int getMessageCode() {
		return messageCode;
	}
	/**
	 * Returns the unconverted server text even when a known code has a fixed description; use
	 * getConvertServerMessage for the mapped text.
	 */
	public String getServerMessage() {
		return serverMessage;
	}

}
