/*
 * Turns the outcome of a biometric operation into the activity's result. On success it packs pay
 * category, device id, bio-type code and SDK token data into an Intent, returns RESULT_OK and
 * finishes. On failure it shows the error message in a popup. It first hides the loading view that
 * BioAuthActivity.startAuth shows for fingerprint.
 */
package com.cyritro.bio;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.cyritro.smart.counseling.common.DeviceUtils;

final class AuthResultCallback implements AuthCallback {
	final BioAuthActivity activity;

	AuthResultCallback(BioAuthActivity bioAuthActivity) {
		this.activity = bioAuthActivity;
	}

	@Override
	public final void onResult(final String authenticator, final int operation,
			final int resultCode, String errMessage, final AuthenticateResult res) {
		if (this.activity.isLoadingShown()) {
			this.activity.hideLoading();
		}

		// Result code 0 is the only success path; every other code falls through to the error
		// handling below, which depends on the authenticator.
		if (resultCode == 0) {
			String snWifi = DeviceUtils.AppInfo.getDeviceId4(this.activity.context);
			String predefinedBioType = "";
			String svc_user_id = "";
			String svc_event_id = "";
			String svc_auth_type = "";
			String svc_auth_token = "";
			String appId = "";
			String appCertHash = "";

			// The type code comes from the activity's authenticatorType, not from the
			// authenticator argument; any other type, such as Fingerprint_KICA, leaves it as an
			// empty string.
			if ("Fingerprint".equals(this.activity.authenticatorType))
				predefinedBioType = "01";
			else if ("Iris".equals(this.activity.authenticatorType)) {
				predefinedBioType = "02";
			}

			// With a null result, the SDK fields, app id and signature hash stay empty strings but
			// are still put into the Intent.
			if (res != null) {
				svc_user_id = res.getSvcUserId();
				svc_event_id = res.getSvcEventId();
				svc_auth_type = res.getSvcAuthType();
				svc_auth_token = res.getSvcAuthToken();

				appId = CryptoKeyProvider.getKey();
				appCertHash = DeviceIdUtil.getSignatureHash(this.activity,
						this.activity.getPackageName());
			}

			try {
				this.activity.authenticatorType.equals("Fingerprint");
				Intent resultIntent = new Intent();
				resultIntent.putExtra("extra_bio_pay_category",
						this.activity.payCategory);
				resultIntent.putExtra("extra_bio_pay_sub_category",
						this.activity.paySubCategory);
				resultIntent.putExtra("", snWifi);
				resultIntent.putExtra("", predefinedBioType);
				resultIntent.putExtra("extra_spass_auth_svc_user_id",
						svc_user_id);
				resultIntent.putExtra("extra_spass_auth_svc_event_id",
						svc_event_id);
				resultIntent.putExtra("extra_spass_auth_svc_auth_type",
						svc_auth_type);
				resultIntent.putExtra("extra_spass_auth_svc_auth_token",
						svc_auth_token);
				resultIntent.putExtra("extra_spass_auth_svc_app_id", appId);
				resultIntent.putExtra("extra_spass_auth_svc_app_cert_hash",
						appCertHash);
				resultIntent.putExtra("extra_bio_pin_enc_data", "");
				this.activity.setResult(Activity.RESULT_OK, resultIntent);
				this.activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while building the result shows message code 255 instead of finishing
				// the activity.
				DeviceUtils.AlertPopup.showMessageWithCallback(this.activity.context,
						BioErrorMessages.getSamsungPassMessage(Integer.valueOf(255)),
						new ResultBuildErrorCancelListener(this));

			}
			return;
		}
		// Only Iris and Fingerprint failures get a popup; failures from other authenticators end
		// here without any message.
		if (authenticator.equals("Iris")) {
			DeviceUtils.AlertPopup.showMessageWithCallback(this.activity.context, errMessage,
					new HolderResultCancelListener(this));
			return;
		}
		if (authenticator.equals("Fingerprint")) {
			// A fingerprint result code of 8 is dropped without a popup.
			if (resultCode == 8)
				return;
			DeviceUtils.AlertPopup.showMessageWithCallback(this.activity.context, errMessage,
					new FingerprintErrorCancelListener(this));
		}
	}
}
