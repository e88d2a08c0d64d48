package com.melrevik.wibeetalk.pay;
import java.util.List;

/**
 * Payment-info response; secureType and isAvailable have defaults for fields the response leaves
 * out.
 */
public class WibeePayInfoResponse {
	
	public int secureType = 1;
	/** 결제정보 동의URL */
	public String authorizeUrl;
	/**  거래 약관 동의 상세 URL*/
	public String termsAndConditionsDetailUrl;
	/** 지원되는 결제은행 정보 */
	public WibeePayInfoResponse.BankType banks;
	/** wibeePay 사용가능 여부 */
	public Boolean isAvailable = true;
	/** 응답 성공 실패 여부 */
	public Boolean ret;
	/** 위비페이 CI 값 */
	public String wibeePayCI;
	/** wibeePay 사용 불가시 안내 메시지 */
	public String useRestrictMsg;
	
	public String payNoticePage;

	/**
	 * A single bank or brokerage entry with its code and display name, tied to its owning response.
	 */
	public static class BankItem {

	    final WibeePayInfoResponse response;
	    public String code;
	    public String name;
	    /** The list's icon address and its short label (the bank list shows them). */
	    public String smallIconURL;
	    public String tag;

	    public BankItem(WibeePayInfoResponse response, String code, String name) {
	        this.response = response;
	        this.code = code;
	        this.name = name;
	    }
	}

	/**
	 * Supported institutions, split into bank and stock lists; either may be null.
	 */
	public static class BankType {

	    List<WibeePayInfoResponse.BankItem> bankList;
	    List<WibeePayInfoResponse.BankItem> stockList;
	    final WibeePayInfoResponse response;

	    public BankType(WibeePayInfoResponse response) {
	        this.response = response;
	    }
	}
}
