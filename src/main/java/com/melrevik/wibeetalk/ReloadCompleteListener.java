/*
 * Runs after the user confirms deleting the selected gallery items. In a room gallery (galleryType
 * 2), each gallery chat whose ckey matches a selected item is deleted from the room's chat store.
 * For every gallery type, the screen then leaves edit mode, restores the close button, clears the
 * selection, refreshes the grid and dismisses the dialog. Nothing runs once the activity is
 * destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import java.util.ArrayList;

import com.melrevik.wibeetalk.chatmanage.ChatListManager;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ReloadCompleteListener implements SimpleActionCallback {
    final CustomAlertDialog dialog;
    final GalleryDeleteSelectedClickListener clickListener;
    
    ReloadCompleteListener(final GalleryDeleteSelectedClickListener clickListener, final CustomAlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }
    
    @Override
    public final void onAction() {
        if (this.clickListener.activity.destroyed) {
            return;
        }
        // The selected items are collected before any change is made, because the positions they
        // come from are cleared below.
        final ArrayList<NewTalkInfo> selectedItems = this.clickListener.activity.adapter.getSelectedItems();
        final ChatManager instance = ChatManager.getInstance(this.clickListener.activity);
        if (this.clickListener.activity.galleryType == 2) {
            final ArrayList<RoomInfo> rooms = instance.getRooms();
            RoomInfo roomInfo = null;
            // The room must be found by roomIdx among the manager's rooms; a null roomIdx or no
            // match skips deletion but still resets the screen.
            if (this.clickListener.activity.roomIdx != null) {
                for (final RoomInfo roomInfo2 : rooms) {
                    if (roomInfo2.getRoomIdx().equals(this.clickListener.activity.roomIdx)) {
                        roomInfo = roomInfo2;
                        break;
                    }
                }
            }
            if (roomInfo != null) {
                final ChatListManager roomChatStore = instance.getRoomChatStore(this.clickListener.activity.roomIdx);
                if (roomChatStore != null && roomChatStore.getGalleryChats() != null) {
                    boolean finished = false;
                    while (!finished) {
                        boolean deleted = false;
                        // a deletion changes the gallery chat list, so the scan starts over after each one
                        for (final NewTalkInfo newTalkInfo : roomChatStore.getGalleryChats()) {
                            for (final NewTalkInfo newTalkInfo2 : selectedItems) {
                                // Chats with a null ckey never match, and a selected item with a
                                // null ckey matches nothing.
                                if (newTalkInfo.getCkey() != null && newTalkInfo.getCkey().equals(newTalkInfo2.getCkey())) {
                                    instance.deleteChat(this.clickListener.activity, roomChatStore, newTalkInfo);
                                    deleted = true;
                                }
                                // removeItem is called for every selected item on each gallery
                                // chat visited, whether or not its ckey matched.
                                this.clickListener.activity.removeItem(newTalkInfo2);
                            }
                            if (deleted) {
                                break;
                            }
                        }
                        // The outer loop ends only after a full pass over the gallery chats
                        // deletes nothing.
                        if (!deleted) {
                            finished = true;
                        }
                    }
                }
            }
        }
        // The UI reset runs for every gallery type, so a gallery that is not a room gallery only
        // leaves edit mode here.
        this.clickListener.activity.editMode = false;
        this.clickListener.activity.closeButton.setEnabled(true);
        this.clickListener.activity.closeIcon.setBackgroundResource(R.drawable.dontalk_gallery_menu_selector);
        this.clickListener.activity.closeButton.setVisibility(View.VISIBLE);
        this.clickListener.activity.rightTextButton.setVisibility(View.GONE);
        this.clickListener.activity.selectedPositions.clear();
        this.clickListener.activity.refreshGrid();
        this.clickListener.activity.toggleMenuVisibility();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
