/*
 * After the members API call, hides the progress bar and keeps the returned ci as the activity's
 * userKey when it is non-empty. It then loads the portal page with a query chosen from location or
 * param.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class MembersPageCallback implements ApiResponseCallback {
	final WiBeeMembersWebViewActivity activity;

	MembersPageCallback(WiBeeMembersWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(boolean result, DontalkAPIResponse response) {
		// A destroyed activity is left untouched.
		if (activity.destroyed) {
			return;
		}

		activity.progressBar.setVisibility(View.GONE);
		
		if (result && response != null) {
			if(response.ci != null && response.ci.length() > 0) {
				activity.userKey = response.ci;
			}
		}
			
		String url = "https://www.rewards-portal.example/talk.do";
		// location takes precedence: "0" adds cpYn=Y, any other location adds nothing, and param
		// is appended only when location is null.
		if ( activity.location != null ) {
			if("0".equals(activity.location)) {
				url = url + "?cpYn=Y";
			}
		} else if(activity.param != null ) {
			url = url + "?" + activity.param;
		}
		activity.webView.loadUrl(url);
	}
}
