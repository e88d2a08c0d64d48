/*
 * Flat holder for pay and banking API responses: every value is a public String field, null until
 * something assigns it. One class thus serves many request types, and callers read only the fields
 * their call fills. Nested classes hold smaller sets of such String fields, several reusing names
 * from the outer class.
 */
package com.melrevik.wibeetalk.pay;

import com.melrevik.wibeetalk.tools.CodeGuardManager;

import java.util.List;

public class PayAPIResponseData {

	/**
	 * Success value of a result code; as a String it must be compared with equals, not ==.
	 */
	public static final String RESULT_CODE_SUCCESS = "0000";

	/**
	 * Kept apart from BIOAUT_DIS_CD below; nothing here copies one into the other.
	 */
	public String BIOAUT_DIS_CD_TOBE;
	public String ACT_PW;			//계좌비밀번호

	public String _tran_cd;

	public String BIOAUT_DIS_CD;	//이용자구분 코드
	public String TLK_TRN_CNT;		//톡커 거래 건수
	public String FST_PW_NO;		//최초비밀번호 여부

	/**
	 * The field holds any String; no length is enforced here despite the number in its name.
	 */
	public String ACNO_13;
	public String ACNO_NM;
	public String ACT_AUTH_STS;
	public String MOD_PIN_NO;
	public String MOD_PIN_CF;
	public String PIN_NO;
	public String PIN_NO_CF;
	public String ACT_AUTH_NO;
	public String MOD_DIV;
	public String OTP_PW_NO;		//OTP비밀번호
	/**
	 * Amounts such as USE_POS_AMT are held as text, so any sum or comparison needs a null check
	 * and parsing first.
	 */
	public String USE_POS_AMT;
	public String CUR_PIN_NO;
	public String PAY_NM;
	public String PAY_RGS_ACNM;
	public String BIRTH_DAY;

	public String ID_REG_YN;
	public String TLK_REG_YN;
	public String ADVPE_ID_YN;
	public String IB_ID;

	public String INQ_YN;

	public String PAY_DIV;
	public String PRD_DIV;
	public String SND_AMT;
	public String RCV_NM;
	public String RCV_DATE;
	public String D_DAY;
	public String SND_DATE;
	public String TRN_STS;

	public String PAY_TOT_AM;
	public String PAY_JOIN_STS;
	public String SEC_KEY;
	public String SEC_KEY_SEND;
	public String PAY_RGS_DT;
	public String FIDO_CATEGORY;
	public String FIDO_USE_CUSTOMER;
	public String COM_USER_AGENT;
	public String BIO_RGS_DTIME;
	public String BIO_CAN_DTIME;
	public String COM_REPT_OPY_YN;
	public String COM_REPT_OPT_NO;
	public String COM_REPT_USE_YN;
	public String COM_DEVICE_ID;
	public String SEC_FST_NO;
	public String SEC_END_NO;
	public String SMTPH_MCN_ID;
	public String HP_NO;
	public String FIDO_USE_CUSTOMER_TOBE;
	public String H_RETURN_MSG;
	public String ID_PASS_WD;
	public String ID_PASS_WD_CF;
	public String H_RETURN_CD;
	public String CUR_BL_18;
	public String WDAVL_AMT_15;
	public String ACT_BL_15;
	public String REQ_PAY_DATE;
	public String RCP_DIS_NO;
	public String WIB_JOIN_DATE;

	public String PI_AM;
	public String PRC_STS_NO;
	public String ATND_NM;
	public String ATND_PE_CN;
	public String SRCH_NO;
	public String WIB_ACT_NO;
	public String WIB_PIN_STS;
	public String COM_RSLT_CD;
	public String COM_RSLT_TXT;
	public String USER_SRNO;
	public String COM_CI_NO;


	/* 뱅킹 서비스 */

	public String RMT_AMT;		//당행이체금액
	public String PRIMARY_KEY;	//본인임증 PRIMARY_KEY
	public String PAY_TXT;		//페이거래내역_메시지
	public String WOORI_JOIN_STS;	//페이가입여부

	public String PYBK_CD;

	public String RMT_TOT_AM;
	

	public String RMT_TRNO;
	public String RCPE_NM;


	public String RCV_ACT_NO;	//입금계좌번호
	public String RCV_BANK_CD;	//입금은행ID
	public String RCV_AMT;		//입금금액

	public String SND_ACT_NO;	//출금계좌번호

	/**
	 * Separate from SND_ACT_NO, RCV_ACT_NO and PYACT_NO; none of these is derived from another.
	 */
	public String ACT_NO;

	public String RMT_ACNO;

	public String CUR_USE_AMT;

	public String COM_CUR_CNT;
	public String COM_FULL_CNT;

	/**
	 * Same field name as in BankAPIResponseData, though the two classes share no code.
	 */
	public String COM_TRN_NO;

	/**
	 * Date and time are two separate Strings; combine them yourself if one timestamp is needed.
	 */
	public String WBF_RESP_DATE;
	public String WBF_RESP_TIME;

	/**
	 * A repeat count as text; parse it before using it as a loop bound, and expect null when it is
	 * not set.
	 */
	public String LOOP; // 반복횟수

	public String PYACT_NO;		//계좌번호

	public String TRN_RSLT;
	public String TRN_RSLT_MSG;

	public String SEC_DIV;		// 보안매체 구분자

	public String RFND_DATE;	//계좌해제일자
	public String PYBOK_MRK_TXT;	//페이인증번호 내용

	/**
	 * Stays null rather than an empty list when nothing assigns it, so check before iterating.
	 */
	public List<CodeGuardManager.CodeGuardErrorData> _tran_res_data;

	/**
	 * Construction requires the outer PayAPIResponseData, kept in a final field; the class has no
	 * no-argument constructor.
	 */
	public static class PayAccountHistoryItem {
	    final PayAPIResponseData this$0;

	    public PayAccountHistoryItem(PayAPIResponseData this$0) {
	        this.this$0 = this$0;
	    }

	    public String OBR_AM_16;
	    public String TRN_DT_10;
	    public String TRN_BK_GIRO_CD_7;
	    public String BL_16;
	    public String RCV_AM_16;
	    public String TRNO_5;
	    public String TRN_TM_8;
	    public String PAY_AM_16;
	    public String RQPE_NM_16;
	    public String TRN_TXT_22;
	    public String PBOK_PRT_CD_4;
	}

	/**
	 * Same construction rule as PayAccountHistoryItem; several fields repeat outer names such as
	 * PI_AM and ATND_NM.
	 */
	public static class PayDutchPayItem {
	    final PayAPIResponseData this$0;

	    public PayDutchPayItem(PayAPIResponseData this$0) {
	        this.this$0 = this$0;
	    }

	    public String PRC_STS_NO;
	    public String PI_AM;
	    public String PAY_TOT_AM;
	    public String ATND_NM;
	    public String ATND_PE_CN;
	    public String PAY_RGS_DT;
	    public String HP_NO;
	    public String SRCH_NO;
	    public String PI_DT;
	}

	/**
	 * Built the same way, taking the outer object.
	 */
	public static class PayDutchPayUserItem {
	    final PayAPIResponseData this$0;

	    public PayDutchPayUserItem(PayAPIResponseData this$0) {
	        this.this$0 = this$0;
	    }

	    public String HP_NO;
	    public String SRCH_NO;
	    public String PI_DT;
	    public String ATND_NM;
	    public String REQ_AVL_DSCD;
	    public String PI_AM;
	    public String PI_STS_NO;
	    public String PI_SHAP_NO;
	}

	/**
	 * Every field name here also exists on the outer class; nothing here copies values between
	 * them.
	 */
	public static class PayInquireData {
	    final PayAPIResponseData this$0;

	    public PayInquireData(PayAPIResponseData this$0) {
	        this.this$0 = this$0;
	    }

	    public String TRN_STS;
	    public String RCV_DATE;
	    public String SND_AMT;
	    public String RMT_TRNO;
	    public String PRD_DIV;
	    public String PAY_DIV;
	    public String D_DAY;
	    public String RCV_NM;
	    public String SND_DATE;
	}

	/**
	 * Also needs the outer object to construct.
	 */
	public static class PaySendToAccountHistoryItem {
	    final PayAPIResponseData this$0;

	    public PaySendToAccountHistoryItem(PayAPIResponseData this$0) {
	        this.this$0 = this$0;
	    }

	    public String RCV_BK_CD;
	    public String TRN_DT_10;
	    public String RMT_AMT;
	    public String RCPE_NM_22;
	    public String RCVAC_15;
	}

	/**
	 * Unlike the other nested classes, keeps no outer reference and uses the default constructor.
	 */
	public static class PaySendToAccountItem {
	    public String PYBK_CD;
	    public String RMT_DT;
	    public String BK_NM;
	    public String PYACT_NO;
	    public String MSG;
	    public String RCPE_NM;
	    public String RMT_AMT;
	    public String PBOK_MRK_TXT;
	    public String RMT_TRNO;
	}
}
