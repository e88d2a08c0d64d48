/*
 * Runs one pass-SDK step off the UI thread for a BioAuthManager, chosen by the manager's current
 * operation code. onPreExecute can show the manager's progress dialog with a message for each
 * operation. doInBackground builds the authenticate arguments and then calls the matching
 * register, prepare, bind, authenticate or unbind method, giving it the manager's listener for
 * that step. Type, token, listeners and operation are all read from the manager when the task
 * runs, and results come back only through those listeners.
 */
package com.cyritro.bio;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.cyritro.smart.counseling.common.DeviceUtils;

import java.util.UUID;

final class AuthTask extends AsyncTask<Object, Object, Object> {
	final BioAuthManager manager;

	AuthTask(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		// runOperation always returns null, so onPostExecute receives null and the real outcome
		// arrives only through the SDK listeners.
		return runOperation();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Integer) result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog appears only while the manager's progressEnabled flag is set; code 2 and any
		// other value keep whatever message the dialog already had.
		if (this.manager.progressEnabled) {
			this.manager.progressDialog.setTitle("");

			switch (this.manager.operation) {
			case 1:
				this.manager.progressDialog.setMessage("");
				break;
			case 3:
				this.manager.progressDialog.setMessage("");
				break;
			case 4:
				this.manager.progressDialog.setMessage("");
				break;
			case 5:
				this.manager.progressDialog.setMessage("생체인증 진행중...");
				break;
			case 6:
				this.manager.progressDialog.setMessage("생체인증 진행중...");
				break;
			case 7:
				this.manager.progressDialog.setMessage("생체해지 진행중...");
				break;
			case 8:
				this.manager.progressDialog.setMessage("생체해지 진행중...");
				break;
			case 2:
			}

			this.manager.progressDialog.setIndeterminate(true);
			this.manager.progressDialog.setCancelable(true);
			this.manager.progressDialog.show();
		}
	}

	private Integer runOperation() {
		AdditionalData additionalData;
		AuthenticateArgs args = null;
		// Both builders take the same key and app version, and each run gets a fresh random UUID
		// string plus the device id from DeviceIdUtil. An exception here is only printed, and the
		// dispatch below still runs.
		try {
			additionalData = AdditionalData.newBuilder(CryptoKeyProvider.getKey(),
					DeviceUtils.AppInfo.getAppVersion(this.manager.context))
					.setVersionSpecificData("1").setKeyScheme("1").setCertificateScheme("2")
					.build();

			args = AuthenticateArgs.newBuilder(
					CryptoKeyProvider.getKey(),
					DeviceUtils.AppInfo.getAppVersion(this.manager.context),
					DeviceIdUtil.getDeviceId(this.manager.context),
					UUID.randomUUID().toString(), "198", this.manager.authenticatorType)
					.setAdditionalData(additionalData.toJson()).build();

			Log.d(BioAuthManager.TAG, "AuthenticateArgs mOperation="
					+ this.manager.operation);
			Log.d(BioAuthManager.TAG, "AuthenticateArgs APP_ID="
					+ CryptoKeyProvider.getKey());
			Log.d(BioAuthManager.TAG, "AuthenticateArgs AppCertHash="
					+ DeviceIdUtil.getSignatureHash(this.manager.context,
							this.manager.context.getPackageName()));
			Log.d(BioAuthManager.TAG, "AuthenticateArgs setSvcUserId="
					+ DeviceIdUtil.getDeviceId(this.manager.context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For Faceprint, bind, authenticate and unbind use the overloads that take args; every
		// other type passes the manager's authToken instead.
		switch (this.manager.operation) {
		case 1:
			Log.d(BioAuthManager.TAG, "registerAuthenticator mOperation=1");
			// Registration passes only the type and no listener, so this call does not report back
			// through the manager's listeners.
			this.manager.passService.registerAuthenticator(this.manager.authenticatorType);
			break;
		case 3:
			Log.d(BioAuthManager.TAG, "sPrepareBind mOperation=3");
			this.manager.passService.prepareForBind(args, this.manager.prepareBindListener);
			break;
		case 4:
			Log.d(BioAuthManager.TAG, "sBind mOperation=4");
			if (this.manager.authenticatorType.equals("Faceprint"))
				this.manager.passService.bind(args, this.manager.bindListener);
			else
				this.manager.passService.bind(this.manager.bindListener,
						this.manager.authToken);
			break;
		case 5:
			Log.d(BioAuthManager.TAG, "sPrepareAuth mOperation=5");
			this.manager.passService.prepareForAuthenticate(args,
					this.manager.prepareAuthListener);
			break;
		case 6:
			Log.d(BioAuthManager.TAG, "sAuth mOperation=6");
			if (this.manager.authenticatorType.equals("Faceprint"))
				this.manager.passService.authenticate(args, this.manager.authenticateListener);
			else
				this.manager.passService.authenticate(this.manager.authenticatorType,
						this.manager.authenticateListener, this.manager.authToken);
			break;
		case 7:
			Log.d(BioAuthManager.TAG, "sPrepareUnbind mOperation=7");
			this.manager.passService.prepareForUnbind(args, this.manager.prepareUnbindListener);
			break;
		case 8:
			Log.d(BioAuthManager.TAG, "sUnbind mOperation=8");
			if (this.manager.authenticatorType.equals("Faceprint")) {
				this.manager.passService.unbind(args, this.manager.unbindListener);
			} else {
				this.manager.passService.unbind(this.manager.unbindListener,
						this.manager.authToken);
			}
			break;
		// Code 9 makes the same prepareForAuthenticate call as code 5, with the same listener.
		case 9:
			Log.d(BioAuthManager.TAG, "sCheckAuth mOperation=9");
			this.manager.passService.prepareForAuthenticate(args,
					this.manager.prepareAuthListener);
			break;
		// Code 2 and unknown codes make no SDK call, so no listener fires for them.
		case 2:
		}

		return null;
	}
}
