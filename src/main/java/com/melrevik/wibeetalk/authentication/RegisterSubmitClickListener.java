package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Id-check button handler for the register activity that chooses the check by registerMode. Mode 0
 * posts a checkUsedId command with the typed id plus the ApiClient auth parameters, answered by
 * RegisterSubAccountCheckCallback. Mode 1 calls UserManager.checkAccountId, answered by
 * RegisterIdCheckCallback. Other modes do nothing beyond hiding the keyboard.
 */
final class RegisterSubmitClickListener implements View.OnClickListener {
	final DontalkAccountRegisterActivity activity;
	RegisterSubmitClickListener(DontalkAccountRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(Global.canClick() == false)
			return;
		if(this.activity.destroyed)
			return;
		
		Global.hideSoftKeyboard(this.activity);
		
		//서브 계정 아이디 중복확인
		if(this.activity.registerMode == 0) {
			// A missing field or text sends no request and shows no spinner.
			if(this.activity.accountIdInput == null || this.activity.accountIdInput.getText() == null) {
				return;
			}
			
			java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
			params.put("command", "checkUsedId");
			params.put("id", this.activity.accountIdInput.getText().toString());
			// putAll runs after "command" and "id" are set, so an auth parameter with either key
			// would replace them.
			params.putAll(ApiClient.getInstance().buildAuthParams(this.activity));
			// The spinner is shown just before the request, and RegisterSubAccountCheckCallback
			// hides it on every response.
			this.activity.progressBar.setVisibility(View.VISIBLE);
			ApiClient.getInstance().postParams(this.activity, params, new RegisterSubAccountCheckCallback(this.activity));
			return;
		}
		
		//아이디 중복확인
		else if(this.activity.registerMode == 1) {
			// Mode 1 checks only the text for null, not the field itself.
			if(this.activity.accountIdInput.getText() != null) {
				this.activity.progressBar.setVisibility(View.VISIBLE);
				UserManager.getInstance().checkAccountId(this.activity, this.activity.accountIdInput.getText().toString(), new RegisterIdCheckCallback(this.activity));
			}
		}
	}
}
