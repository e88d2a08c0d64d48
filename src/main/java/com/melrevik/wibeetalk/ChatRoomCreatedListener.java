/*
 * Turns the outcome of a room-creation request into UI changes. It hides the main menu's progress
 * bar and shows a toast on failure. On success it opens ChatRoomActivity for the new room,
 * attaching the product details captured at construction as a MarketProduct extra.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.domains.MarketProduct;
import com.melrevik.wibeetalk.fragments.ChattingFragment;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * Listener invoked when a new chat room is created.
 * Fields:
 *   activity      - parent MainMenuActivity
 *   productName   - product name
 *   productDesc   - product description
 *   productImageUrl - product image URL
 *   productLinkUrl  - product link URL
 * Methods:
 *   public final void onRoomResult(RoomInfo roomInfo, boolean success)
 *     - Builds a MarketProduct and launches ChatRoomActivity for the new room.
 */
final class ChatRoomCreatedListener implements RoomListener {
    final MainMenuActivity activity;
    final String productName;
    final String productDesc;
    final String productImageUrl;
    final String productLinkUrl;

    /**
     * Stores the four product strings exactly as given; nothing is checked, so a null here passes
     * straight into the MarketProduct built on success.
     */
    ChatRoomCreatedListener(MainMenuActivity activity, String name, String desc, String imageUrl, String linkUrl) {
        this.activity = activity;
        this.productName = name;
        this.productDesc = desc;
        this.productImageUrl = imageUrl;
        this.productLinkUrl = linkUrl;
    }

    @Override
    public final void onRoomResult(RoomInfo roomInfo, boolean success) {
        // Hidden before the success check so the spinner clears on both the failure path and the
        // success path.
        this.activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            Toast.makeText(this.activity, this.activity.getString(R.string.chats_room_nocreated), Toast.LENGTH_LONG).show();
            return;
        }
        // The product is built only after success is confirmed, from the strings fixed when this
        // listener was created.
        MarketProduct product = new MarketProduct();
        product.setProductName(this.productName);
        product.setProductDesc(this.productDesc);
        product.setProductImageUrl(this.productImageUrl);
        product.setProductLinkUrl(this.productLinkUrl);
        // The current room session is closed before the new room's activity is started.
        ChattingFragment.closeRoomSession(this.activity);
        ArrayList<String> roomMembers = roomInfo.getUsersidxFromName();
        // Member ids come from roomInfo. No callback is passed, so nothing here acts on the
        // user-info result, and the launch below proceeds whatever that request does.
        UserManager.getInstance().requestUsersInfo((Context) this.activity, roomMembers, (FriendActionCallback) null);
        Intent intent = new Intent(this.activity, ChatRoomActivity.class);
        intent.putExtra("roomidx", roomInfo.getRoomIdx());
        intent.putExtra("mayLockScreen", false);
        intent.putExtra("sendingMarketProductInfo", product);
        // With SINGLE_TOP, a ChatRoomActivity already at the top of the task gets this intent
        // through onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(intent);
    }
}
