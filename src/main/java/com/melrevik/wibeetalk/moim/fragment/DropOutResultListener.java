/*
 * Handles the reply to a member-list request made from a MoimDropOutAlertFragment. It hides the
 * fragment's progress bar and pops the back stack while that is still allowed. It then passes the
 * success flag on to the fragment's resultCallback, if one is set.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

final class DropOutResultListener implements MemberListsListener {
    final MoimDropOutAlertFragment fragment;

    DropOutResultListener(MoimDropOutAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMemberListsResult(boolean success, List<String> reqUserList, List<String> resultUserList, List<String> errorUserList, int errCode) {
    	// Hidden before any check, so the spinner stops on failure as well as on success.
    	fragment.progressBar.setVisibility( View.GONE );
        if (success && errCode == -1 && reqUserList != null) {
        	reqUserList.equals(resultUserList);
        }
        // The alert closes whether the call succeeded or not, unless it has already gone or its
        // state is saved.
        if (this.fragment.isAdded() && !this.fragment.isStateSaved()) {
            this.fragment.getFragmentManager().popBackStack();
        }
        if (fragment.resultCallback != null) {
        	fragment.resultCallback.onResult(success);
        }
    }
}
