/*
 * Handles the result of a user check for the chat room. If the call failed or returned no map, it
 * hides the loading view and shows the invalid-user toast. If the result lists removed users, it
 * shows the same toast and refreshes friends, leaving the loading view to UserRemoveHandler.
 * Otherwise it just hides the loading view.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.Map;

final class UserValidationHandler implements Callback {
    final ChatRoomActivity activity;

    UserValidationHandler(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean b, final Map<String, Object> map) {
        if (b && map != null) {
            if (map.get("removeUsers") != null) {
                // An empty "removeUsers" list counts as no removed users, so the loading view is
                // hidden at once.
                if (((ArrayList)map.get("removeUsers")).size() > 0) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.cantchat_invalid_user), Toast.LENGTH_SHORT).show();
                    // The loading view stays visible here until UserRemoveHandler hides it when
                    // the refresh answers.
                    UserManager.getInstance().refreshFriends(this.activity, new UserRemoveHandler(this));
                }
                else {
                    this.activity.loadingView.setVisibility(View.GONE);
                }
            }
            else {
                this.activity.loadingView.setVisibility(View.GONE);
            }
        }
        else {
            this.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(this.activity, this.activity.getString(R.string.cantchat_invalid_user), Toast.LENGTH_SHORT).show();
        }
    }
}
