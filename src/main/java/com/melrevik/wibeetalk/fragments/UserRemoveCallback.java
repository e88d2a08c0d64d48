/*
 * Receives the result of a request about one user from the friend selection screen, bound to the
 * listener that started it and to that user. Both callbacks do nothing once the fragment is
 * detached. Otherwise they hide the progress bar and clear isLoading before acting on the result.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.StringPairListener;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class UserRemoveCallback implements StringPairListener {
    final FriendSelectItemListener parent;
    final UserInfo info;

    UserRemoveCallback(FriendSelectItemListener parent, UserInfo info) {
        super();
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void onError() {
        if(!this.parent.fragment.detached) {
            this.parent.fragment.progressBar.setVisibility(View.GONE);
            this.parent.fragment.isLoading = false;
            // On error the user's id is added to the selection. The count and the list or empty
            // view are then refreshed using the same selectionLimit rule.
            this.parent.fragment.addSelectedFriend(this.info.useridx());
            if(this.parent.fragment.actionListener != null) {
                this.parent.fragment.actionListener.setCount(this.parent.fragment.selectedFriends.size());
                if(this.parent.fragment.selectedFriends.size() <= 0 || this.parent.fragment.selectedFriends.size() < this.parent.fragment.selectionLimit) {
                    this.parent.fragment.actionListener.showList();
                } else {
                    this.parent.fragment.actionListener.showEmptyView();
                }
            }

            this.parent.fragment.updateView();
        }
    }

    @Override
    public final void onResult(String message, String code) {
        if(!this.parent.fragment.detached) {
            this.parent.fragment.progressBar.setVisibility(View.GONE);
            this.parent.fragment.isLoading = false;
            // A null or empty message shows nothing. A null code gives a toast, a code other than
            // "0" opens a dialog with the message and no button texts, and "0" gives a toast. For
            // example, ("msg","0") toasts, while ("msg","3") opens a dialog.
            if(!this.parent.fragment.detached && message != null && message.length() > 0) {
                if(code == null) {
                    Toast.makeText(this.parent.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!"0".equals(code)) {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.parent.fragment.getActivity());
                    dialog.setMessageWithButtons(message, (String) null, (String) null);
                    dialog.show();
                    return;
                }

                Toast.makeText(this.parent.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
