/*
 * Serializable holder of three string fields, each null until assigned.
 */
package com.melrevik.wibeetalk.wibeemembers;

import java.io.Serializable;

public class MembersAgreementInfo implements Serializable {

	public String AFC_C = null;
	/** 수신채널구분코드 */
	public String RCV_CH_DC = null;
	/** 수신동의여부 */
	public String RCV_AG_YN = null;

}
