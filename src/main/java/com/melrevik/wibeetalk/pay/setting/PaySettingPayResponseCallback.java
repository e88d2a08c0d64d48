/*
 * Handles a pay API result on the pay settings screen. It hides the progress bar and shows an
 * error dialog on failure. On success it shows the selected tab, but only when the result code is
 * "0000" and the service code is "WIBTALKC".
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioErrorMessages;

final class PaySettingPayResponseCallback implements PayResultListener {

	private final PaySettingActivity activity;
	private final String serviceCode;

	PaySettingPayResponseCallback(PaySettingActivity activity, String serviceCode) {
		this.activity = activity;
		this.serviceCode = serviceCode;
	}

	@Override
	public final void onPayResult(boolean success, PayAPIResponseData response) {
		if (this.activity.isFinishing()) {
			return;
		}

		PaySettingActivity.getProgressBar(this.activity).setVisibility(View.GONE);

		if (!success) {
			if (response != null) {
				// A SEC_KEY_SEND of "N" or a result code of "finish" uses the dialog that takes a
				// callback. Any other failure uses the plain dialog.
				if ("N".equals(response.SEC_KEY_SEND)) {
					this.activity.showErrorDialogWithCallback(response.COM_RSLT_TXT);
					return;
				} else if ("finish".equals(response.COM_RSLT_CD)) {
					this.activity.showErrorDialogWithCallback(response.COM_RSLT_TXT);
					return;
				} else {
					this.activity.showErrorDialog(response.COM_RSLT_TXT);
					return;
				}
			} else {
				// With no response at all, the message that BioErrorMessages returns for 255 is
				// shown.
				this.activity.showErrorDialog(BioErrorMessages.getSamsungPassMessage(Integer.valueOf(255)));
				return;
			}
		}

		if ("0000".equals(response.COM_RSLT_CD) && "WIBTALKC".equals(this.serviceCode)) {
			PaySettingActivity.showSelectedTab(this.activity);
		}
	}
}
