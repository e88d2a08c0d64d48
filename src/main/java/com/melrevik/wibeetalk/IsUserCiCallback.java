/*
 * Reports the outcome of a user CI lookup to the web page as one of three strings, FAIL, NO or
 * YES, through the activity's common JS interface.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class IsUserCiCallback implements ApiResponseCallback {

	final IsUserCiRunnable runnable;

	IsUserCiCallback(final IsUserCiRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onResponse(final boolean success, final DontalkAPIResponse result) {
		// FAIL covers both a failed request and an activity already destroyed by the time the
		// response arrives.
		if (this.runnable.host.activity.destroyed || !success) {
			this.runnable.host.activity.commonJsInterface.callOnIsUserCI("FAIL");
		} else {
			// A null result, a null ci or an empty ci all count as NO.
			if (result == null || result.ci == null || result.ci.length() <= 0) {
				this.runnable.host.activity.commonJsInterface.callOnIsUserCI("NO");
			} else {
				this.runnable.host.activity.commonJsInterface.callOnIsUserCI("YES");
			}
		}
	}

}
