package com.melrevik.wibeetalk.dutchpay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DutchPayReceiverInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.mbank.MBankActivity;

import java.util.ArrayList;

/**
 * 채팅방에서 더치페이 송금 및 송금 요청 기능을 수행할 때 사용되는 클래스입니다.
 */
public final class DutchPayHelper {
    /**
     * 인수로 전달된 정보들로 MBankActivity를 구동하는 인텐트를 생성하여 실행합니다.
     * @param context
     * @param myUserInfo 자신의 사용자 정보
     * @param roomIdx 더치페이가 발생하는 채팅방의 고유 번호(roomidx)
     * @param roomUserList 채팅방에 속해있는 사용자 목록
     * @param req 사용자 메시지 문자열
     */
    public static void startMBankActivity(Context context,
                                          RoomUser myUserInfo,
                                          String roomIdx,
                                          ArrayList<RoomUser> roomUserList,
                                          String req) {
        // Returns silently on a null context, so the caller gets no sign that nothing was started.
        if (context == null) return;

        Intent i = new Intent(context, MBankActivity.class);
        i.putExtra("extra_my_user_info", myUserInfo);
        // The list must stay Serializable; RoomUser implements Serializable so it can travel as an
        // extra.
        i.putExtra("extra_room_user_list", roomUserList);
        i.putExtra("extra_room_idx", roomIdx);
        i.putExtra("extra_user_msg", req);
        // CLEAR_TOP drops any activities above an existing MBankActivity instance in the task.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * 채팅방의 사용자 목록을 요청합니다.
     * @param context
     * @param roomIdx 채팅방의 고유 번호
     * @param callback 사용자 목록을 수신 받을 콜백입니다.
     */
    public static void loadUserList(Context context, String roomIdx, UserListCallback callback) {
        // A null context or roomIdx returns without ever calling the callback, so the caller must
        // not wait on it.
        if (context == null || roomIdx == null) return;

        UserListLoader loader = new UserListLoader(context, callback);
        // Runs on the thread pool so this load does not queue behind other AsyncTasks on the
        // serial executor.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{roomIdx});
    }

    /**
     * 지정한 사용자와 자신이 속한 채팅방을 찾거나 생성한 뒤 송금 메시지를 전송합니다.
     * 모든 과정이 완료된 후 이를 알리는 콜백이 호출됩니다.
     * @param context
     * @param userIdx 더치페이를 진행할 사용자의 고유 번호
     * @param amount 송금 금액 정보
     * @param message 함께 전송할 메시지
     * @param callback 성공실패 여부와 채팅방의 고유 번호를 담은 콜백입니다.
     */
    public static void createDutchPayRoom(Context context,
                                          String userIdx,
                                          String amount,
                                          String message,
                                          ResultCallback callback) {
        // Any null argument returns without calling the callback.
        if (context == null || userIdx == null || amount == null || message == null) return;

        ChatManager chatManager = ChatManager.getInstance(context);
        ArrayList<String> userIdxs = new ArrayList<>();
        userIdxs.add(userIdx);
        // The room is looked up by the two-member set of the other user and ourselves.
        userIdxs.add(UserManager.getInstance().getMyUserIdx());

        // Success is reported only after the room is found and the remit message is sent, through
        // RoomCreationListener then RoomJoinListener.
        chatManager.findOrCreateRoom(context, userIdxs, new RoomCreationListener(context, amount, message, callback));
    }

    /**
     * 채팅방에 더치페이 요청을 전달합니다.
     * 이 과정이 모두 완료된 후 콜백이 호출됩니다.
     * @param context
     * @param roomIdx 더치페이가 수행되는 방의 고유 번호(roomIdx)
     * @param amount 더치페이 전송 또는 송금 요청 금액 정보
     * @param roomUserInfoSelectedList 더치페이 대상 상대방 사용자 정보 리스트
     * @param callback 성공실패 여부를 담은 콜백입니다.
     */
    public static void requestDutchPay(Context context,
                                       String roomIdx,
                                       String amount,
                                       String message,
                                       String messageType,
                                       ArrayList<DutchPayReceiverInfo> roomUserInfoSelectedList,
                                       ResultCallback callback) {
        // Null arguments return without calling the callback; a null selected list throws on the
        // size check below.
        if (context == null || roomIdx == null || amount == null || message == null) return;
        // An empty receiver list also returns without calling the callback.
        if (roomUserInfoSelectedList.size() == 0) return;

        ChatManager chatManager = ChatManager.getInstance(context);
        // ResultAdapter always reports a null room index, since the room already exists.
        chatManager.sendDutchPayMsg(context, roomIdx, amount, message, messageType, roomUserInfoSelectedList, new ResultAdapter(callback));
    }
}
