/*
 * Receives the chats loaded for one room and turns them into a notification. When the database is
 * locked and the service's MQTT callback reports a connection, the room joins DontalkService's
 * static openRoomIdxs and its stored index row is rewritten. Then the talk with the highest idx
 * across both lists is picked. The room is marked as notified with that talk, and the service is
 * asked to post a notification for it.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatsPairListener;

import java.util.ArrayList;

final class ChatRoomLoadListener implements ChatsPairListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;

    /** 로딩한 채팅방정보 */
    final RoomInfo roomInfo;

    /** 컨텍스트 */
    final Context context;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    ChatRoomLoadListener(DontalkService service, RoomInfo roomInfo, Context context){
        this.service = service;
        this.roomInfo = roomInfo;
        this.context = context;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onChatsChanged(
            ArrayList<NewTalkInfo> frontTalks,
            ArrayList<NewTalkInfo> backTalks,
            boolean isDatabaseLocked) {
        // MQTT 에 연결되어 있으면 열린 채팅방으로 등록하고 인덱스를 갱신한다.
        if (isDatabaseLocked && service.mqttCallback != null && service.mqttCallback._isConnected()) {
            // openRoomIdxs is static on DontalkService, so this registration is seen by every
            // listener and by the service itself.
            DontalkService.openRoomIdxs.add(roomInfo.getRoomIdx());

            // 인덱스 갱신
            LastIndexRecord index = ChatManager.getInstance(context).getIndexInfo(roomInfo.getRoomIdx());

            // When no index row is stored for the room, the index update is skipped.
            if (index != null) {
                // 채팅방이 열려 있는지에 따라 0 또는 -1 을 넘긴다.
                boolean isOpen = DontalkService.isRoomOpen(roomInfo.getRoomIdx());
                // Min and max indexes are kept as they are; both paired values become 0 when the
                // room counts as open and -1 otherwise.
                ChatManager.getInstance(context).updateIndexInfo(context,
                        roomInfo.getRoomIdx(), index.getMinIndex(), isOpen ? 0l : -1l,
                        index.getMaxIndex(), isOpen ? 0l : -1l);

            }
        }

        // 가장 최근 토크를 찾는다.
        NewTalkInfo latestTalk = null;

        if (frontTalks != null && frontTalks.size() > 0) {
            for (NewTalkInfo newTalk : frontTalks) {
                // Strict less-than keeps the first of several talks with equal idx; for idx 5, 9,
                // 9 the first 9 wins.
                if (latestTalk == null || latestTalk.getIdx() < newTalk.getIdx()) {
                    latestTalk = newTalk;
                }
            }

            // Only front talks trigger the chat-received notice; back talks only compete for the
            // latest.
            DontalkService.notifyChatReceived(context);
        }

        // Back talks are compared against the front winner, so a back talk with idx 12 beats a
        // front talk with idx 10.
        if (backTalks != null && backTalks.size() > 0) {
            for (NewTalkInfo newTalk : backTalks) {
                if (latestTalk == null || latestTalk.getIdx() < newTalk.getIdx()) {
                    latestTalk = newTalk;
                }
            }
        }

        // 알림을 발송한다.
        if (latestTalk != null) {
            // Both calls receive the same room and talk; with both lists null or empty, latestTalk
            // stays null and nothing is posted.
            DontalkService.markRoomNotified(context, roomInfo, latestTalk);
            service.requestNotification(context, roomInfo, latestTalk, false);
        }
    }
}
