/*
 * Opens FriendSelectActivity to start a chat when tapped while the chats tab is showing. Taps on
 * any other tab, or ones refused by Global.canClick(), do nothing.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class ChatSelectClickListener implements View.OnClickListener {
    final MainMenuActivity mainMenuActivity;

    ChatSelectClickListener(MainMenuActivity activity) {
        this.mainMenuActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        if (mainMenuActivity.viewPager.getCurrentItem() == MainMenuActivity.CHATS_TAB) {
            if (mainMenuActivity.getApplication() instanceof MyApplication) {
                ((MyApplication) mainMenuActivity.getApplication()).logClickEvent("\ub300\ud654\ubaa9\ub85d_\uc120\ud0dd");
            }
            // Worked values: the picker gets maxCount 299, while the caution text is formatted
            // with count + 1, i.e. 300.
            int count = 299;
            Intent chatSelectIntent = new Intent(mainMenuActivity, FriendSelectActivity.class);
            chatSelectIntent.putExtra("maxCount", count);
            int maxDisplayCount = count + 1;
            chatSelectIntent.putExtra("maxOverMessage", String.format(mainMenuActivity.getString(R.string.dontalk_chatroom_max_count_caution), Integer.valueOf(maxDisplayCount)));
            chatSelectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The selection comes back to MainMenuActivity's onActivityResult under request code
            // 1313.
            mainMenuActivity.startActivityForResult(chatSelectIntent, 1313);
        }
    }
}
