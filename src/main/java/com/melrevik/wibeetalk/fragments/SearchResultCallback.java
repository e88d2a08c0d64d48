/*
 * Handles the friend-search API reply. It hides the progress view, then opens a profile popup for
 * the found user. A missing user and a failed request both show the same not-found alert.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

final class SearchResultCallback implements ApiResponseCallback {
    final FriendSearchFragment fragment;

    SearchResultCallback(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean isSuccess, DontalkAPIResponse response) {
        // Once the fragment is flagged detached, all UI work is skipped and the progress view is
        // left as it is.
        if (fragment.detached)
            return;

        fragment.progressView.setVisibility(View.GONE);

        if (isSuccess) {
            // A successful reply still counts as not found unless both userInfo and its useridx
            // are non-null.
            if (response.userInfo != null && response.userInfo.useridx() != null) {
                MyProfilePopupFragment popup = new MyProfilePopupFragment(response.userInfo.useridx(), false);
                popup.setCallLocation(ChatRoomType.OTHER);
                popup.setNeedsRefresh();
                popup.setUpdateListener(new ProfilePopupDismissListener(this));
                // The popup is added over the activity's root content view and pushed as a "popup"
                // back-stack entry, so Back removes it. Committing with state loss allowed keeps
                // the commit from throwing if the activity state was already saved.
                fragment.getFragmentManager().beginTransaction().add(android.R.id.content, popup).addToBackStack("popup").commitAllowingStateLoss();
            } else {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.dontalk_friend_search_not_found_message), (String) null, (String) null);
                dialog.show();
            }
        } else {
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            dialog.setMessageWithButtons(fragment.getString(R.string.dontalk_friend_search_not_found_message), (String) null, (String) null);
            dialog.show();
        }
    }
}
