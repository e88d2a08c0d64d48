/*
 * Opens an edit screen chosen by the current tab, each after logging its own click event:
 * FriendEditActivity from the friends tab and ChattingEditActivity from the chats tab. Any other
 * tab ignores the click.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class FriendEditClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    FriendEditClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // The tab index is read once, so both branches test the same value even if the pager moves
        // meanwhile.
        int b = this.activity.viewPager.getCurrentItem();
        if (b == MainMenuActivity.FRIENDS_TAB) {
            if (this.activity.getApplication() instanceof MyApplication) {
                ((MyApplication) this.activity.getApplication()).logClickEvent("\uce5c\uad6c\ubaa9\ub85d_\uce5c\uad6c\ud3b8\uc9d1");
            }
            Intent createChatRoomIntent = new Intent(this.activity, FriendEditActivity.class);
            this.activity.startActivity(createChatRoomIntent);
        } else if (b == MainMenuActivity.CHATS_TAB) {
            if (this.activity.getApplication() instanceof MyApplication) {
                ((MyApplication) this.activity.getApplication()).logClickEvent("\ub300\ud654\ubaa9\ub85d_\ud3b8\uc9d1");
            }
            Intent editIntent = new Intent(this.activity, ChattingEditActivity.class);
            this.activity.startActivity(editIntent);
        }
    }
}
