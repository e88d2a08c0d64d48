/*
 * Opens the detail list of a room's matching messages when a search result row is clicked. It
 * throttles clicks and skips rooms that have no id or no matches. It then hides the keyboard and
 * adds a ChatroomSearchDetailFragment over the content area, carrying the keyword, room and
 * matches, onto the back stack.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.ChatroomSearchDetailFragment;

import java.util.ArrayList;

final class SearchDetailClickListener implements View.OnClickListener {
    final ChatroomSearchAdapter adapter;
    final RoomInfo room;

    SearchDetailClickListener(ChatroomSearchAdapter adapter, RoomInfo room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public final void onClick(View v) {

        // Repeated taps within the throttle window given as 500 are dropped.
        final boolean canClick = Global.canClick(500);
        if(!canClick) {// 한번에 한번만 처리.
            return;
        }

        final RoomInfo room = this.room;
        if(room == null) {
            return;
        }
        
        String roomIdx = room.getRoomIdx();
        if(roomIdx == null) {
            return;
        }
        
        final ArrayList<NewTalkInfo>talkList = this.adapter.activity.talkInfoMap.get(roomIdx);
        if(talkList == null || talkList.size() == 0) {
            return;
        }

        Global.hideSoftKeyboard(this.adapter.activity);
        // 채팅방 내 메시지 검색결과로 이동하자.
        // 해당 그룹 내의 검색결과 더보기 화면을 열기 위한 화면, 
        ChatroomSearchDetailFragment fragment = new ChatroomSearchDetailFragment(this.adapter.keyword, room, talkList);
        // The back-stack entry lets Back remove the fragment and return to the results.
        this.adapter.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack("ChatroomSearchDetailFragment").commit();
        
       
    }

}
