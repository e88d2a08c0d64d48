/*
 * Turns each API result into either a direct onSuccess call or an info popup. A result that
 * carries JSON is checked for its return code: "0000" goes straight to the subclass's onSuccess
 * with the "_RES_DATA" object, and any other code shows the server's message. A result with no
 * JSON but with a transport error code gets a localized message for that code. Parsing failures
 * and other exceptions get their own code and message. Every popup is given a ResultCallback,
 * which calls onSuccess with the same name, code and data when its onResult fires.
 */
package com.cyritro.mbank.common;

import decoder.StringDecoder;

import android.content.Context;

import com.melrevik.wibeetalk.R;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.http.ApiResult;
import com.cyritro.smart.counseling.common.http.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler implements ResponseListener {

	/**
	 * Used both to look up string resources and to build each popup.
	 */
	private Context context;

	private static final String resultKey = StringDecoder.decode("\u4c12JVJ");	

	public ResponseHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void onResponse(String name, ApiResult result) {
		// 응답 로그 메시지 생성 (출력되지 않음)
		new StringBuilder(StringDecoder.decode("\u5a18Do.#@d#4:hZ|TNRjHv)BnZ")).append(name)
				.append(StringDecoder.decode("\u4f4fX@mzwCPJT0XD~")).append(result);

		JSONObject json = result.getJsonData();
		String errorCode = result.getErrorCode();

		// If both json and errorCode are null, neither branch runs, and no popup or onSuccess call
		// happens.
		try {
			// 결과 세팅.
			if (json != null) {
				// getString throws JSONException when H_RETURN_CD is missing, which sends control
				// to the parse-failure catch below.
				String code = json.getString("H_RETURN_CD");
				
				// These opt lookups never throw: absent keys give 0, an empty string and null
				// respectively.
				int actionCode = json.optInt("H_ACTION_CD");
				String H_RETURN_URL = json.optString("H_RETURN_URL");
				JSONObject jsonData = json.optJSONObject("_RES_DATA");

				if ("0000".equals(code)) {
					// 응답 수신
					onSuccess(name, code, jsonData);					
				} else {
					// The message is required only for non-"0000" codes; if it is missing, the
					// JSONException path handles it.
					String msg = json.getString("H_RETURN_MSG");
					
					sendRequest(name, code, msg, actionCode, H_RETURN_URL, jsonData);
				}
			} else if (errorCode != null) {
				// 사전에 정의된 에러(네트워크 에러, 타임아웃 등) 발생시
				String message = "";
				// T007 through T020 all share the generic I/O message; a code not listed here
				// leaves the message empty, so only the code prefix is shown.
				if (errorCode.equals("T005")) {
					message = context.getString(R.string.alert_unusable_internet_msg);
				} else if (errorCode.equals("T002")) {
					message = context.getString(R.string.alert_network_timeout_msg);
				} else if (errorCode.equals("T003")) {
					message = context.getString(R.string.alert_page_not_found_msg);
				} else if (errorCode.equals("T004")) {
					message = context.getString(R.string.alert_res_parsing_error_msg);
				} else if (errorCode.equals("T006")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T999")) {
					message = context.getString(R.string.alert_unknown_error_msg);
				} else if (errorCode.equals("T007")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T008")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T009")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T010")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T011")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T012")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T013")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T014")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T015")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T016")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T017")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T018")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T019")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				} else if (errorCode.equals("T020")) {
					message = context.getString(R.string.alert_etc_io_error_msg);
				}

				// Transport errors always use action code 1000, with no return URL and no response
				// data.
				sendRequest(name, errorCode, message, 1000, null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();

			String code = StringDecoder.decode("\u421cJT5W^r_");
			String message = context.getString(R.string.alert_res_parsing_error_msg);

			sendRequest(name, code, message, 1000, null, null);
		} catch (Exception e) {
			e.printStackTrace();

			String code = StringDecoder.decode("\u3553Z]/L5z=");
			String message = context.getString(R.string.alert_unknown_error_msg);

			sendRequest(name, code, message, 1000, null, null);
		}

	}

	/**
	 * Despite its name, this only formats the text and shows a popup; the later step runs through
	 * the callback.
	 */
	private void sendRequest(String name, String returnCode, String returnMsg, int actionCode, String returnUrl, JSONObject resData) {
		
		// A null or empty code leaves the message as it is; otherwise the code is wrapped in front
		// of it.
		if (returnCode != null && returnCode.length() > 0) {
			returnMsg = new StringBuilder(StringDecoder.decode("\u5857q*1")).append(returnCode).append(StringDecoder.decode("\u4640z@o1")).append(returnMsg).toString();
		}
		
		AlertPopup popup = new AlertPopup(context);
		// A fresh popup is built on each call, and the callback captures all values so they
		// survive until the user responds.
		popup.showInfo(returnMsg, new ResultCallback(this, name, returnCode, actionCode, returnUrl, resData));
	}

	/**
	 * resData may be null here, both for a "0000" response without "_RES_DATA" and for every error
	 * routed through the popup.
	 */
	public abstract void onSuccess(String name, String returnCode, JSONObject resData);
}
