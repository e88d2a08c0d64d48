/*
 * Finishes the profile-search toggle once the update returns. While the activity still exists, it
 * hides the progress bar and refreshes the chat name, profile message and search switch from
 * UserManager's current info. The refresh runs the same way whether the boolean result is true or
 * false.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.userobject.UserManager;

final class SearchFlagCallback implements BooleanCallback {
    final SearchFlagToggleListener owner;

    SearchFlagCallback(SearchFlagToggleListener searchFlagToggleListener) {
        this.owner = searchFlagToggleListener;
    }

    @Override
    public final void onResult(boolean result) {
        // Skips all view work once the activity is marked destroyed, since its views may no longer
        // be valid.
        if (!this.owner.activity.destroyed) {
            this.owner.activity.progressBar.setVisibility(View.GONE);
            this.owner.activity.chatNameView.setText(UserManager.getInstance().getMyInfo().getUserName(this.owner.activity));
            this.owner.activity.messageView.setText(UserManager.getInstance().getMyInfo().getProfileMessage());
            // Search enabled shows popup_over_checkbox2 and disabled shows popup_over_checkbox1.
            // The return keeps the later call from overwriting the enabled image.
            if (UserManager.getInstance().getMyInfo().isProfileSearchFlag()) {
                ((ImageView) this.owner.activity.findViewById(R.id.view_dontalk_profile_view_search_available_switch)).setImageResource(R.drawable.popup_over_checkbox2);
                return;
            }
            ((ImageView) this.owner.activity.findViewById(R.id.view_dontalk_profile_view_search_available_switch)).setImageResource(R.drawable.popup_over_checkbox1);
        }
    }
}
