/*
 * Turns the CI lookup response into a "hashedIdx|RESULT" string and sends it to the page through
 * the activity's JS interface. The result is FAIL when the call failed or the screen is destroyed,
 * YES when a non-empty CI came back, and NO otherwise.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class CheckUserCiCallback implements ApiResponseCallback {
    final CheckUserCiRunnable parent;
    final String userIdx;

    CheckUserCiCallback(CheckUserCiRunnable parent, String userIdx) {
        this.parent = parent;
        this.userIdx = userIdx;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse result) {
        if (parent.bridge.activity.destroyed || !success) {
            parent.bridge.activity.commonJsInterface.callOnGetUserIdxIsCI(userIdx + "|FAIL");
            return;
        }

        if (result != null && result.ci != null && result.ci.length() > 0)
            parent.bridge.activity.commonJsInterface.callOnGetUserIdxIsCI(userIdx + "|YES");
        else
            parent.bridge.activity.commonJsInterface.callOnGetUserIdxIsCI(userIdx + "|NO");
    }

}
