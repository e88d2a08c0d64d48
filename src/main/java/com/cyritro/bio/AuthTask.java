package com.cyritro.bio;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.cyritro.smart.counseling.common.DeviceUtils;

import java.util.UUID;

final class AuthTask extends AsyncTask<Object, Object, Object> {
	final BioAuthManager itself;

	AuthTask(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	AuthTask(BioAuthManager bioAuthManager, byte unused) {
		this(bioAuthManager);
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return runOperation();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Integer) result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.itself.progressEnabled) {
			this.itself.progressDialog.setTitle("");

			switch (this.itself.operation) {
			case 1:
				this.itself.progressDialog.setMessage("");
				break;
			case 3:
				this.itself.progressDialog.setMessage("");
				break;
			case 4:
				this.itself.progressDialog.setMessage("");
				break;
			case 5:
				this.itself.progressDialog.setMessage("생체인증 진행중...");
				break;
			case 6:
				this.itself.progressDialog.setMessage("생체인증 진행중...");
				break;
			case 7:
				this.itself.progressDialog.setMessage("생체해지 진행중...");
				break;
			case 8:
				this.itself.progressDialog.setMessage("생체해지 진행중...");
				break;
			case 2:
			}

			this.itself.progressDialog.setIndeterminate(true);
			this.itself.progressDialog.setCancelable(true);
			this.itself.progressDialog.show();
		}
	}

	private Integer runOperation() {
		AdditionalData additionalData;
		AuthenticateArgs args = null;
		try {
			additionalData = AdditionalData.newBuilder(CryptoKeyProvider.getKey(),
					DeviceUtils.AppInfo.getAppVersion(this.itself.context))
					.setVersionSpecificData("1").setKeyScheme("1").setCertificateScheme("2")
					.build();

			args = AuthenticateArgs.newBuilder(
					CryptoKeyProvider.getKey(),
					DeviceUtils.AppInfo.getAppVersion(this.itself.context),
					DeviceIdUtil.getDeviceId(this.itself.context),
					UUID.randomUUID().toString(), "198", this.itself.authenticatorType)
					.setAdditionalData(additionalData.toJson()).build();

			Log.d(BioAuthManager.TAG, "AuthenticateArgs mOperation="
					+ this.itself.operation);
			Log.d(BioAuthManager.TAG, "AuthenticateArgs APP_ID="
					+ CryptoKeyProvider.getKey());
			Log.d(BioAuthManager.TAG, "AuthenticateArgs AppCertHash="
					+ DeviceIdUtil.getSignatureHash(this.itself.context,
							this.itself.context.getPackageName()));
			Log.d(BioAuthManager.TAG, "AuthenticateArgs setSvcUserId="
					+ DeviceIdUtil.getDeviceId(this.itself.context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (this.itself.operation) {
		case 1:
			Log.d(BioAuthManager.TAG, "registerAuthenticator mOperation=1");
			this.itself.passService.registerAuthenticator(this.itself.authenticatorType);
			break;
		case 3:
			Log.d(BioAuthManager.TAG, "sPrepareBind mOperation=3");
			this.itself.passService.prepareForBind(args, this.itself.prepareBindListener);
			break;
		case 4:
			Log.d(BioAuthManager.TAG, "sBind mOperation=4");
			if (this.itself.authenticatorType.equals("Faceprint"))
				this.itself.passService.bind(args, this.itself.bindListener);
			else
				this.itself.passService.bind(this.itself.bindListener,
						this.itself.authToken);
			break;
		case 5:
			Log.d(BioAuthManager.TAG, "sPrepareAuth mOperation=5");
			this.itself.passService.prepareForAuthenticate(args,
					this.itself.prepareAuthListener);
			break;
		case 6:
			Log.d(BioAuthManager.TAG, "sAuth mOperation=6");
			if (this.itself.authenticatorType.equals("Faceprint"))
				this.itself.passService.authenticate(args, this.itself.authenticateListener);
			else
				this.itself.passService.authenticate(this.itself.authenticatorType,
						this.itself.authenticateListener, this.itself.authToken);
			break;
		case 7:
			Log.d(BioAuthManager.TAG, "sPrepareUnbind mOperation=7");
			this.itself.passService.prepareForUnbind(args, this.itself.prepareUnbindListener);
			break;
		case 8:
			Log.d(BioAuthManager.TAG, "sUnbind mOperation=8");
			if (this.itself.authenticatorType.equals("Faceprint")) {
				this.itself.passService.unbind(args, this.itself.unbindListener);
			} else if (this.itself.authenticatorType.equals("Iris")) {
				this.itself.passService.unbind(this.itself.unbindListener,
						this.itself.authToken);
			}
			break;
		case 9:
			Log.d(BioAuthManager.TAG, "sCheckAuth mOperation=9");
			this.itself.passService.prepareForAuthenticate(args,
					this.itself.prepareAuthListener);
			break;
		case 2:
		}

		return null;
	}
}
