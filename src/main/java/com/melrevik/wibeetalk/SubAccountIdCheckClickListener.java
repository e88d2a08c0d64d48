/*
 * On click, sends a checkUsedId request with the typed account id plus auth parameters through
 * ApiClient, and shows the progress bar until SubAccountIdCheckCallback hides it.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class SubAccountIdCheckClickListener implements View.OnClickListener {

    final MakeSubAccountActivity activity;

    SubAccountIdCheckClickListener(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("command", "checkUsedId");
        params.put("id", activity.accountIdInput.getText().toString());

        ApiClient.getInstance();

        // Auth parameters are merged after command and id, so a same-named key from
        // buildAuthParams would overwrite them.
        params.putAll(ApiClient.buildAuthParams(activity));

        activity.progressBar.setVisibility(View.VISIBLE);

        // The callback is bound to this listener so that it can reach the activity's views and
        // dialogs.
        ApiClient.getInstance().postCheckingRelogin(activity, params, new SubAccountIdCheckCallback(this));
    }
}
