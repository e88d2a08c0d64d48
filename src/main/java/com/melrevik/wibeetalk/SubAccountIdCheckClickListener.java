package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.api.ApiClient;
import com.http.request.ParamMap;

/**
 * Asks the server whether the typed ID is already in use.
 */
final class SubAccountIdCheckClickListener implements View.OnClickListener {

    final MakeSubAccountActivity activity;

    SubAccountIdCheckClickListener(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ParamMap params = new ParamMap();

        params.add("command", "checkUsedId");
        params.add("id", activity.accountIdInput.getText().toString());

        // The returned instance is not used by this call.
        ApiClient.getInstance();

        // The auth parameters are merged after the command and id, so any key they share
        // overwrites those values.
        params.putAll(ApiClient.buildAuthParams(activity));

        // The progress bar is shown before the request, and the callback hides it.
        activity.progressBar.setVisibility(View.VISIBLE);

        ApiClient.getInstance().post2(activity, params, new SubAccountIdCheckCallback(this));
    }
}
