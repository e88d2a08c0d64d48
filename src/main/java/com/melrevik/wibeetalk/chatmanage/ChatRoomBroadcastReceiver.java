/*
 * Reacts to broadcasts while a chat room is open, choosing its work by the intent action. An
 * emoticon update rebuilds the tab list, and a friend reload refreshes room data and every visible
 * part of the room. A file-send success may show a toast, and an admin message triggers a check
 * for a departed member. Broadcasts that arrive after the activity is destroyed, or that carry no
 * action, are ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.store.EmoticonStore;

final class ChatRoomBroadcastReceiver extends BroadcastReceiver {
    final ChatRoomActivity chatRoom;

    ChatRoomBroadcastReceiver(ChatRoomActivity activity) {
        super();
        this.chatRoom = activity;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (this.chatRoom.destroyed) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals("emoticonUpdated")) {
            try {
                // The combined list is rebuilt in a fixed order: installed packages, then optional
                // extra packages, then built-in packages, then optional not-installed packages.
                // Any exception is printed and stops the rebuild before the tabs are redrawn.
                this.chatRoom.installedPackages = EmoticonStore.getInstance().getPackageInfoList(this.chatRoom);
                this.chatRoom.emoticonPackages.clear();
                this.chatRoom.emoticonPackages.addAll(this.chatRoom.installedPackages);
                if (this.chatRoom.extraPackages != null) {
                    this.chatRoom.emoticonPackages.addAll(this.chatRoom.extraPackages);
                }
                this.chatRoom.emoticonPackages.addAll(this.chatRoom.builtInPackages);
                if (this.chatRoom.notInstalledPackages != null) {
                    this.chatRoom.emoticonPackages.addAll(this.chatRoom.notInstalledPackages);
                }
                this.chatRoom.refreshEmoticonTabs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals(DontalkService.FRIENDRELOADACTION)) {
            chatRoom.refreshRoomInfo(Boolean.FALSE, Boolean.TRUE);
            chatRoom.reloadMembers();
            chatRoom.refreshTitle();
            chatRoom.refreshProfiles();
            chatRoom.refreshMessageList();
            chatRoom.refreshBottomMenu();
        } else if (action.equals(DontalkService.FILESENDSUCCESS)) {
            String roomIdx = intent.getStringExtra("roomidx");
            final int type = intent.getIntExtra("file_send_type", -1);
            // A send type of 2 ends handling silently. The toast appears only when the extra names
            // this room and the device runs below Android 8.0 (API 26).
            if (type == 2) {
                return;
            } else if (roomIdx != null && roomIdx.equals(this.chatRoom.getRoomIdx()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Toast.makeText(this.chatRoom.getApplicationContext(), this.chatRoom.getString(R.string.dontalk_file_box_content_upload_success), Toast.LENGTH_SHORT).show();
            }
        }else if(action.equals(DontalkService.ADMINMESSAGERECEIVEDACTION)){
            // handleDropOutUser runs only when the room manager reports a dropped-out user for
            // this room index.
            if(ChatRoomManager.getInstance(this.chatRoom).hasDropOutUser(this.chatRoom,this.chatRoom.getRoomIdx()))this.chatRoom.handleDropOutUser(context);
        }
    }
}
