/*
 * Defines the result type that the SDK passes back to callers, an integer code paired with a
 * free-text description, plus the constant codes and Korean user-facing message strings used to
 * build such results. The class never links a code to a message; the caller picks both and passes
 * them to the constructor, as the activity does with ERROR_UNACCEPTED_PERMISSION and a literal
 * message. Instances cannot change after construction, because the class has no setters.
 */
package com.ellazo.android.fido.rpsdk.client;

public class FidoResult {
	/*****결과 값 코드****/
	public final static int RESULT_SUCCESS 							=0;
	public final static int RESULT_USER_CANCEL 						=999;
	
	/*****결과값 메시지****/
	public final static String SUCCESS								= "성공";
	public final static String USER_CANCEL							= "사용자 취소";
	
	//Client Error
	public final static int 				ERROR_UNKNOWN 				= 9999;
	/**
	 * Client codes from 1001 to 1010 share the thousands digit with the server codes below. They
	 * do not overlap numerically, since the server codes start at 1202.
	 */
	public final static int 				ERROR_INVALID_PARAMETER		= 1001;
	public final static int					ERROR_SET_CHANNEL_BINDING	= 1002;
	public final static int 				ERROR_SET_KCERTIFICATE		= 1003;
	public final static int 				ERROR_INVALID_CERT_PATH		= 1004;
	public final static int 				ERROR_JSON_PARSER			= 1005;
	public final static int 				ERROR_NOT_MATCH_FIDO_CLIENT	= 1006;
	public static final int 				ERROR_CANNOT_USE_FIDO     	= 1007;
	public static final int 				ERROR_ALREADY_REGI_USER		= 1008;
	public static final int 				ERROR_NOT_EXIST_USER_DATA	= 1009;
	public static final int 				ERROR_UNACCEPTED_PERMISSION	= 1010;
	
	public static final int 				ERROR_UNTRUSTED_FACET_ID	= 2001;
	public static final int					ERROR_NO_SUITABLE_AUTHENTICATOR = 2002;
	public static final int					ERROR_UNSUPPORTED_VERSION 		= 2003;
	public static final int 				ERROR_REMOVE_KEYSTORE_IN_SW 	= 2004;
	
	public static final int 				ERROR_NOT_REGISTER_SIGNCERT 	= 3001;
	public static final int 				ERROR_NOT_SUPPORT_FUNCTION   	= 3002; 
	/**
	 * The LOCAL_VERIFY_ and STATE_ values below have no matching message constant in this class.
	 * Callers must supply their own description text for them.
	 */
	public static final int 				LOCAL_VERIFY_UNABLE_DEVICE		= 3005;
	public static final int 				LOCAL_VERIFY_NOT_REGIST			= 3006;
	public static final int 				LOCAL_VERIFY_REGISTED			= 3007;
	public static final int 				STATE_NOT_SUPPORT_DEVICE		= 3010;
	public static final int 				STATE_NOT_REGI_STATE			= 3011;
	public static final int 				STATE_CHANGED					= 3012;
	public static final int 				STATE_NORMAL					= 3013;
	
	public static final int 				ERROR_NETWORK_STATE   		= 4001;
	
	/**
	 * ERROR_ATT_KEY is followed directly by its message string. Note that the string constant
	 * carries the ERROR_ prefix that the other message strings omit.
	 */
	public static final int 				ERROR_ATT_KEY 				= 5003;
	public static final String 				ERROR_ATTESTATION_KEY 		= "보안성 강화에 대하여 실패 하였습니다.";
	
	public static final int 				PW_NOT_MATCH_BIO 			= 5000;

	public static final int 				ERROR_FORBIDDEN_FIDO 		= 9000;

	//Server Error
	public final static int 				FIDOSERVER_ACCEPTED  					=1202;
	public final static int 				FIDOSERVER_BAD_REQUEST  					= 1400;
	public final static int 				FIDOSERVER_Unauthorized  					= 1401;
	public final static int 				FIDOSERVER_Forbidden  					= 1403;
	public final static int 				FIDOSERVER_Not_Found  					= 1404;
	public final static int 				FIDOSERVER_Request_Timeout  			= 1408;
	public final static int 				FIDOSERVER_Unknown_AAID                 = 1480;
	public final static int 				FIDOSERVER_Unknown_KeyID                = 1481;
	public final static int 				FIDOSERVER_Channel_Binding_Refused      = 1490;
	public final static int 				FIDOSERVER_Request_Invalid              = 1491;
	public final static int 				FIDOSERVER_Unacceptable_Authenticator   = 1492;
	public final static int 				FIDOSERVER_Revoked_Authenticator        = 1493;
	public final static int 				FIDOSERVER_Unacceptable_Key             = 1494;
	public final static int 				FIDOSERVER_Unacceptable_Algorithm       = 1495;
	public final static int 				FIDOSERVER_Unacceptable_Attestation     = 1496;
	public final static int 				FIDOSERVER_Unacceptable_Client_Capabilities = 1497;
	public final static int 				FIDOSERVER_Unacceptable_Content         = 1498;
	public final static int 				FIDOSERVER_Internal_Server_Error  		= 1500;
	
	/**
	 * The CMP codes from 7100 to 7107 pair by name with the ERROR_CMP_ message strings further
	 * down.
	 */
	public final  static int 				CMP_NOT_REFNUM_PERCODE			 = 7100;
	public final  static int 				CMP_NOT_IP_PORT					 = 7101;
	public final  static int 				CMP_ERROR						 = 7102;
	public final  static int 				CMP_NOT_RSEED  					 = 7103;
	public final  static int 				CMP_SAVE_FAIL_SIGNCERT  			 = 7104;
	public final  static int 				CMP_SAVE_FAIL_ENCPRIKEY    		 = 7105;
	public final  static int 				CMP_SAVE_FAIL_CAPUBS  			 = 7106;
	public final  static int 				CMP_NOT_SUPPORT_TYPE 			 = 7107;
	

	/***결과 값 메시지***/
	public final static String INVALID_PARAMETER			= "전달 인자값이 올바르지 않습니다.";	
	public final static String SET_KCERTIFICATE				= "KCertificate 생성 중 오류가 발생하였습니다.";	
	public final static String INVALID_CERT_PATH   			= "인증서의 위치가 올바르지 않습니다.";		
	public final static String UNTRUSTED_FACET_ID  			= "인증되지 않은 RP Client 입니다.";		
	public final static String NO_SUITABLE_AUTHENTICATOR	= "적합한 인증장치가 설치되어 있지 않습니다.";
	public final static String UNSUPPORTED_VERSION			= "지원하지 않는 FIDO 프로토콜 버전입니다.";	
	public final static String NOT_REGISTER_SIGNCERT 		= "인증장치에 등록된 인증서가 없습니다.";
	public final static String NOT_SUPPORT_FUNCTION  		= "지원하지 않는 기능입니다. FIDOType을 확인해 주세요."; 
	public final static String NETOWRK_ERROR_STATE			= "네트워크에서 오류가 발생하였습니다. 확인 후 다시 이용해 주세요.";
	public final static String UNKNOWN						= "알수 없는 오류 입니다.";
	public final static String JSON_PARSER 					= "JSON 메세지 분석 중 오류가 발생하였습니다.";
	public final static String NOT_MATCH_BIO				= "인증에 실패 하였습니다.";
	public final static String NOT_MATCH_FIDO_CLIENT 		= "FIDO가 설치되어 있지 않습니다.";
	public final static String CHANNEL_BINDING 				= "TLS 인증서가 올바르지 않습니다.";
	public final static String CANNOT_USE_FIDO				= "FIDO를 사용 할 수 없는 단말기 입니다.";
	public final static String FORBIDDEN_FIDO				= "일시적인 오류로 FIDO를 사용 할 수 없습니다. 확인 후 다시 이용해 주세요.";
	public final static String ALREADY_REGI_USER 			= "이미 등록 된 아이디 입니다. 클라이언트에 해당하는 데이터가 없어, 해지 후 재등록하여 사용해 주시기 바랍니다.";
	public final static String NOT_EXIST_USER_DATA 			= "인증 하려는 아이디의 데이터가 존재하지 않습니다. 해지 후 재등록하여 사용해 주시기 바랍니다.";
	public final static String ERROR_CMP_NOT_REFNUM_PERCODE = "참조번호와 인가코드를 입력해주세요.";
	public final static String ERROR_CMP_NOT_SUPPORT_TYPE 	= "지원하지 않는 CMP타입 입니다.";
	public final static String ERROR_CMP_NOT_IP_PORT    	= "CMP IP와 PORT를 확인해주세요.";
	public final static String ERROR_CMP_NOT_RSEED  		= "RandomSEED값이 없습니다.확인해주세요.";
	public final static String ERROR_CMP_SAVE_FAIL_SIGNCERT = "인증서 저장 실패.";
	public final static String ERROR_CMP_SAVE_FAIL_ENCPRIKEY= "개인키 저장 실패.";
	public final static String ERROR_CMP_SAVE_FAIL_CAPUBS  	= "Capubs 키체인 저장 실패.";
	public final static String ERROR_CMP_ERROR  			= "인증서 발급(재발급) 실패에 따른 메시지";
	public final static String REMOVE_KEYSTORE_IN_SW	  	= "화면 잠금 타입이 변경되어 설정이 초기화 되었습니다. 해지 후 재등록하여 사용해 주시기 바랍니다.";
	
	/**
	 * Both field initializers are replaced in the single constructor, so their default values are
	 * never seen by callers.
	 */
	private int errorCode = 0;
	private String description = null;
	/**
	 * Stores the arguments as given, with no validation. Any int is accepted as a code, and a null
	 * description is kept as null.
	 */
	public FidoResult(int errorCode, String description){
		this.errorCode = errorCode;
		this.description = description;
	}
	
	/**
	 * Returns null if the result was constructed with a null description.
	 */
	public String getDescription(){
		return description;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	
	
	
	

}
