/*
 * Applies the reply to a sub-manager grant on MoimUsersListFragment. When the returned list
 * matches the requested one, it replaces userIds with it, updates the count and adapter, and shows
 * a success toast.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

final class MemberGrantResultListener implements MemberListsListener {
    final MoimUsersListFragment fragment;

    MemberGrantResultListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMemberListsResult(boolean success, List<String> reqUserList, List<String> resultUserList, List<String> errorUserList, int errCode) {
        if (!this.fragment.destroyed) {
        	fragment.progressBar.setVisibility( View.GONE );
            // A failure, or any errCode other than -1, stops here with only the progress bar
            // hidden.
            if (!success || errCode != -1) {
            	return;
            }
            if (reqUserList != null && reqUserList.equals(resultUserList)) {
            	fragment.userIds.clear();
            	fragment.userIds.addAll(resultUserList);
            	fragment.countText.setText( String.valueOf( fragment.userIds.size() ) );
                fragment.memberAdapter.notifyDataSetChanged();
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.wibeetalk_moim_member_grant_sub_magnager_success), Toast.LENGTH_SHORT).show();
            }
            // This runs even when the lists differ, so the count then shows the size of the
            // previous list and becomes visible.
            if( fragment.userIds != null ){
            	int size = fragment.userIds.size();
            	fragment.countText.setText( String.valueOf( size ) );
            	fragment.countText.setVisibility( View.VISIBLE );
            }
        }
    }
}
