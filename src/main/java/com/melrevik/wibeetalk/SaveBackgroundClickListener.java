/*
 * Saves the chosen chat room background by deleting the room's current background file and storing
 * the selected item's index under a per-room preference key. It then shows a toast and finishes
 * with RESULT_OK.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;

import java.io.File;

final class SaveBackgroundClickListener implements View.OnClickListener {
	final ChatroomBackgroundSelectActivity activity;
	
	SaveBackgroundClickListener(final ChatroomBackgroundSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        // Without a room index, the path and the key use "def" in place of one.
        String roomIdx = "def";
        if(activity.roomIndex != null){
        	roomIdx = activity.roomIndex;
        }
        String path = ChatManager.getInstance(activity).getRoomBackgroundPath(activity, roomIdx);
        File file = new File(path);
        file.delete();
        // selectedIndex must be a valid position in backgroundItems, or get throws.
        ChatRoomBackgroundItem item = activity.backgroundItems.get(activity.selectedIndex);

        SharedPreferences pref = activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // For room "42", the key is "42_room_backgroundImage".
        editor.putInt(String.format("%s_room_backgroundImage", roomIdx), item.getIndex());
        // commit writes synchronously, so the value is stored before the activity finishes.
        editor.commit();

        Toast.makeText(activity, activity.getString(R.string.dontalk_chatroom_background_changed),
            Toast.LENGTH_SHORT).show();

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
