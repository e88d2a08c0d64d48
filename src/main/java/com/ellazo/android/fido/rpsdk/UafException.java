/*
 * Gives RP SDK exceptions a "[RPSDK]" message prefix and supplies two static lookups for short UAF
 * status codes: one maps them to SDK error codes, the other to user-facing messages.
 */
package com.ellazo.android.fido.rpsdk;

import com.ellazo.android.fido.uaf.exception.UAFException;

public final class UafException extends Exception
{
	public UafException(String message) {
		super(message);
	}
	
	/**
	 * Codes without a case come back unchanged, widened to int. For example, 5 becomes 2002, both
	 * 7 and -14 become 2001, and 0 stays 0.
	 */
	public static int mapErrorCode(short errCode) {
        switch (errCode) {
            case 3:
            case 1:
                errCode = 999;
                break;


            case 4:
                errCode = 2003;
                break;

            case 5:
                errCode = 2002;
                break;

            case 6:
                errCode = 1005;
                break;

            case 255:
                errCode = 9999;
                break;

            case 7:
            case -14:
                errCode = 2001;
                break;
        }
        return errCode;
    }
	
    /**
     * Zero or positive codes without a case keep the default text, while negative ones take their
     * message from UAFException. Raw status codes such as 1 to 7 and 255 have entries, as do SDK
     * codes such as 2004, 4001, 5000 and 5003.
     */
    public static String getErrorMessage(short err) {
        String message = "Not Defined Error";

        switch(err){
           case 0:
                message = "성공";
                break;
           case 1:
           case 3:
                message = "사용자 취소";
                break;
           case 4:
                message = "지원하지 않는 FIDO 프로토콜 버전입니다.";
                break;
           case 2004:
                message = "화면 잠금 타입이 변경되어 설정이 초기화 되었습니다. 해지 후 재등록하여 사용해 주시기 바랍니다.";
                break;
           case 6:
                message = "JSON 메세지 분석 중 오류가 발생하였습니다.";
                break;
            case 4001:
                message = "네트워크에서 오류가 발생하였습니다. 확인 후 다시 이용해 주세요.";
                break;
           case 5000:
               message = "인증에 실패 하였습니다.";
               break;
            case 5:
                message = "적합한 인증장치가 설치되어 있지 않습니다.";
                break;
            case 7:
            case -14:
            	// RP Client 미등록 에러 처리
            	message = "인증되지 않은 RP Client 입니다.";
                break;    
           case 5003:
                message = "보안성 강화에 대하여 실패 하였습니다.";
                break;    
          case 255:	
                message = "알수 없는 오류 입니다.";
                break;
           default:
		   if (err < 0 ) {
                UAFException uafException = new UAFException(err);
                message = uafException.getMessage();
		   }
                break;
        }

        return message;
    }

    @Override
    public final String getMessage() {
        // A null message yields "[RPSDK]null" through string concatenation.
        return "[RPSDK]" + super.getMessage();
    }
}
