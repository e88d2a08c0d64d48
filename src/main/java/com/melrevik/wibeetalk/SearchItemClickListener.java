/*
 * Handles a tap on a search result row, with clicks throttled and the keyboard hidden first. Title
 * matches open the room and close the search activity. Message matches open the room at the first
 * matching message, passing that message id and the keyword, and keep the search screen.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.ChattingFragment;

import java.util.ArrayList;

final class SearchItemClickListener implements View.OnClickListener {
    final ChatroomSearchAdapter adapter;
    final RoomInfo room;
    final int position;

    SearchItemClickListener(ChatroomSearchAdapter adapter, RoomInfo room, int position) {
        this.adapter = adapter;
        this.room = room;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        final boolean canClick = Global.canClick(500);
        if(!canClick) {// 한번에 한번만 처리.
            return;
        }

        final RoomInfo room = this.room;
        if(room == null) {
            return;
        }
        
        Global.hideSoftKeyboard(this.adapter.activity);
        
        // position is the row index captured when the listener was made, checked against the
        // current title count.
        if(this.adapter.isFirstGroup(position)) {
            // 채팅방 열기.
            // 채팅방에 진입이면,
            ChattingFragment.openRoom(this.adapter.activity, room);
        } else {
            // 채팅방 내 검색결과 열기.
            // 메시지 내 검색결과 이면,
            String roomIdx = room.getRoomIdx();
            if(roomIdx != null) {
                final ArrayList<NewTalkInfo>talkList = this.adapter.activity.talkInfoMap.get(roomIdx);
                if(talkList != null && talkList.size() > 0) {
                    // Only the first match is used, so the id list holds just that one message.
                    final long idx = talkList.get(0).getIdx();
                    final ArrayList<Long>list = new ArrayList<Long>();
                    list.add(idx);
                    
                    ChattingFragment.openSearchResult(this.adapter.activity, roomIdx, idx, list, this.adapter.keyword);
                }
            }
        }
        
        // 타이틀 검색결과이면, 검색 창은 닫는다.
        if(this.adapter.isFirstGroup(position)) {
            this.adapter.activity.finish();
        }
    }
}
