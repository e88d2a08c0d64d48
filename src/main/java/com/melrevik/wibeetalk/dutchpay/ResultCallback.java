package com.melrevik.wibeetalk.dutchpay;

/**
 * 더치페이 관련 요청 작업의 완료 여부를 수신하기 위한 콜백입니다.
 * 채팅방 생성 후 송금 메시지를 전송한 경우에는 그 채팅방의 고유 번호를 regRoomIdx 변수를 통해 수신합니다.
 */
public interface ResultCallback {
    /**
     * regRoomIdx is null on every failure and on requestDutchPay results.
     */
    void onResult(boolean success, String regRoomIdx);
}
