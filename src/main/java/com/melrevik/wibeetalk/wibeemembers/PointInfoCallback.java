/*
 * Receives the first API reply for a MembersPointBanner and, if that reply carries a ci value,
 * sends a membersMoneySelect request. The request is built the same way as in
 * MembersApi.requestMembersInfo, and PointResultCallback, which wraps this object, receives the
 * result. If the reply has no ci, the banner shows "0" and its refresh animation stops. Only data
 * is checked here, so the success flag has no effect.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Context;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.cyritro.smart.counseling.common.DeviceUtils;
import com.melrevik.wibeetalk.Global;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class PointInfoCallback implements ApiResponseCallback {

	final MembersPointBanner banner;

	PointInfoCallback(MembersPointBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onResponse(boolean success, DontalkAPIResponse data) {
		// Does nothing once the banner is detached or has no context, because both the banner and
		// its context are used below.
		if (this.banner.detached || this.banner.getContext() == null) {
			return;
		}

		if ((data != null) && (data.ci != null)) {
			MembersApi api = MembersApi.getInstance();
			Context context = this.banner.getContext();
			String ci = data.ci;
			PointResultCallback listener = new PointResultCallback(this);

			// The server number comes from Global.WIBEE_MEMBERS_SERVER_CURRENT, where
			// requestMembersInfo passes a fixed value.
			String url = CommonJNI.getWibeeMembersBaseURL(Global.WIBEE_MEMBERS_SERVER_CURRENT) + "/protocol/membersMoneySelect.do";

			String encKey = MembersApi.generateRandomKey();

			// prepare the cipher with the per-request key
			MembersCrypto.init();
			// MembersCrypto is set up through static calls, so this key stays in effect for the
			// encrypt calls just below.
			MembersCrypto.setKey(encKey);

			Map<String, String> params = new HashMap<String, String>();

			params.put("ENC_KEY", encKey);
			params.put("REQ_CH_C", "15");
			params.put("MBR_IDT_EC", "3");

			String deviceId = DeviceUtils.AppInfo.getDeviceId4(context);

			try {
				params.put("MBR_IDT_REF_NO", MembersCrypto.encrypt(ci));
				params.put("UID_V", MembersCrypto.encrypt(deviceId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String paramsJson = MembersApi.gson.toJson(params);

			Type type = new MembersPointResponseType().getType();

			api.postRequest(url, paramsJson, new MembersPointCallback(MembersApi.gson, type, listener));
		} else {
			// A missing reply or missing ci is shown as zero points.
			MembersPointBanner.showPoint(this.banner, "0");
			MembersPointBanner.stopRefreshAnimation(this.banner);
		}
		
	}

}
