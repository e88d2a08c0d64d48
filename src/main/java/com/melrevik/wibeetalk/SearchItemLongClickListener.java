/*
 * Builds the long-press menu for a chat room row in the search results. It titles a dialog with
 * the room's display name and adds favorite and alarm toggles whose labels reflect the room's
 * current state. For room types 0 and 1 it also adds rename and exit entries, then shows the
 * dialog. Each entry's action receives the activity, the dialog and the room, and each toggle also
 * gets the state it starts from.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

import java.util.ArrayList;

final class SearchItemLongClickListener implements View.OnLongClickListener {
    final ChatroomSearchAdapter adapter;
    final RoomInfo room;

    SearchItemLongClickListener(ChatroomSearchAdapter adapter, RoomInfo room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public final boolean onLongClick(View v) {

        final ChatroomSearchActivity activity = this.adapter.activity;
        final RoomInfo room = this.room;
        
        if (room == null) {
            // Returning true still consumes the long press even when there is no room.
            return true;
        }
        
        if (room == null) {
            return true;
        }
                
        // getInstance is called with the application context before the static getDisplayName
        // call, and its return value is not kept.
        ChatManager.getInstance(activity.getApplicationContext());
        String title = ChatManager.getDisplayName(activity, room);
        final CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitleText(title);
        
        // 즐겨찾기, 알림 설정, 방 제목 변경, 나가기를 넣음.
        final ArrayList<AlertListItem>list = new ArrayList<AlertListItem>();
        
        // 즐겨찾기.
        String favoriteTitle = null;
        // The label names what will happen: a favorite room offers removal, otherwise adding. The
        // same captured state is passed to the action.
        final boolean favoriteState = room.getRoomFavorite();
        if (favoriteState) {
            favoriteTitle = activity.getString(R.string.delete_favorite);
        } else {
            favoriteTitle = activity.getString(R.string.favorite);
        }
        list.add(new AlertListItem(favoriteTitle, null, false, new RoomFavoriteToggleAction(activity, dialog, favoriteState, room)));
                
        // 알림 설정.
        String alarmTitle = null;
        // Likewise, the alarm label names the change from the current mode, so a room with the
        // alarm on offers turning it off.
        final boolean alramState = room.getRoomAlarm();
        if (alramState) {
            alarmTitle = activity.getString(R.string.dontalk_chatrooms_menu_alram_change_mode_on_to_off);
        } else {
            alarmTitle = activity.getString(R.string.dontalk_chatrooms_menu_alram_change_mode_off_to_on);
        }
        list.add(new AlertListItem(alarmTitle, null, false, new RoomAlarmToggleAction(activity, dialog, alramState, room)));
        
        int roomType = room.getRoomType();
        // Rename and exit are offered only for types 0 and 1; any other type gets just the two
        // toggles.
        if(roomType == 0 || roomType == 1) {
            // 방 제목 변경.    
            list.add(new AlertListItem(activity.getString(R.string.dontalk_chattingroom_name_edit), null, false, new RoomTitleEditAction(activity, dialog, room)));
        }
        
        if(roomType == 0 || roomType == 1) {
            // 방 나가기
            list.add(new AlertListItem(activity.getString(R.string.dontalk_aka_network_warnning_exit), null, false, new RoomExitConfirmAction(activity, dialog, room)));
        }
        
        // Entries keep insertion order, so the menu reads favorite, alarm, rename, exit.
        dialog.addItemList(list);
        dialog.show();
        return true;
    }

}
