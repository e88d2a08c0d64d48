/*
 * Lazily reads and caches the network operator name and device model, reaching the telephony
 * service through the ServerLogger's context.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 디바이스 정보 관리 클래스
 */
public final class DeviceInfo {

	final ServerLogger logger;

	private String carrier;

	private String model;

	public DeviceInfo(ServerLogger log) {
		logger = log;
	}

	/**
	 * 통신사업자 정보를 리턴한다.
	 */
	public final String getCarrier() {
		if (carrier == null) { 
			TelephonyManager systemService = (TelephonyManager) logger.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			carrier = systemService.getNetworkOperatorName();
			// An empty operator name is stored as "No SimCard"; once cached, the value is not
			// re-read for this instance.
			carrier = "".equals(carrier) ? "No SimCard" : carrier;
		}
		return carrier;
	}

	public final String getModel() {
		if (model == null) {
			model = Build.MODEL;
		}
		return model;
	}
}
