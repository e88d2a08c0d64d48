/*
 * Applies the moim info the server returns to MoimTagManageActivity by setting both tags and
 * addedTags to its tag list, refreshing the screen and broadcasting "moimReload" with the
 * activity's moimIdx.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimTagManageSyncListener implements MoimInfoListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageSyncListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onMoimInfoResult(boolean success, MoimInfo info,
			int errorCode) {
        if (activity.destroyed) {
            return;
        }
        
		// Hidden for both outcomes; a failed call changes nothing else.
		activity.progressBar.setVisibility(View.GONE);
		if (success) { // execute success
            if (info != null) {
                activity.tags.clear();
                activity.tags.addAll(info.getMoimTagList());
                // addedTags also takes the server list, so a later reset restores the saved tags
                // rather than an older copy.
                activity.addedTags.clear();
                activity.addedTags.addAll(info.getMoimTagList());
                activity.tags.size();
                if (activity.tagAdapter != null) {
                    activity.tagAdapter.notifyDataSetChanged();
                }
            }
            
            // Drag mode is not refreshed here, unlike in MoimTagManageLoadListener.
            activity.updateSaveButtonEnabled();
            activity.updateTitleText();
            activity.updateFooterVisibility();
            activity.updateEmptyView();
            
            Intent intent = new Intent();
            intent.setAction("moimReload");
            intent.putExtra("moimIdx", activity.moimIdx);
            activity.sendBroadcast(intent);
        }
	}
}
