package com.melrevik.wibeetalk.pay.transactionHistory;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;

/**
 * One row of the pay history, built from a send (PayInquireData) or a dutch pay request
 * (PayDutchPayItem), with the values the history lists show.
 */
public class PayTransaction {
	private final String status;
	private final String amount;
	private final String payDivision;
	private final String receiverName;
	private final String attendeeContent;
	private final String registerDate;
	private final String receiveDate;
	/** The send's RMT_TRNO, or the dutch pay request's SRCH_NO. */
	private final String transactionNo;
	private final String productDivision;

	public PayTransaction(PayAPIResponseData.PayInquireData data) {
		status = data.TRN_STS;
		amount = data.SND_AMT;
		payDivision = data.PAY_DIV;
		receiverName = data.RCV_NM;
		attendeeContent = null;
		registerDate = data.SND_DATE;
		receiveDate = data.RCV_DATE;
		transactionNo = data.RMT_TRNO;
		productDivision = data.PRD_DIV;
	}

	public PayTransaction(PayAPIResponseData.PayDutchPayItem data) {
		status = data.PRC_STS_NO;
		amount = data.PAY_TOT_AM;
		payDivision = null;
		receiverName = data.ATND_NM;
		attendeeContent = data.ATND_PE_CN;
		registerDate = data.PAY_RGS_DT;
		receiveDate = data.PI_DT;
		transactionNo = data.SRCH_NO;
		productDivision = null;
	}

	public String getStatus() {
		return status;
	}

	/** The amount in won; 0 when the server sent none. */
	public long getAmount() {
		return amount == null || amount.trim().length() == 0 ? 0 : Long.parseLong(amount.trim());
	}

	public String getPayDivision() {
		return payDivision;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getAttendeeContent() {
		return attendeeContent;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public String getProductDivision() {
		return productDivision;
	}
}
