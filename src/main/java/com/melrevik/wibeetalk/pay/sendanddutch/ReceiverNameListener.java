package com.melrevik.wibeetalk.pay.sendanddutch;

/**
 * 수신자의 이름 입력이 완료된 이벤트 리스너.
 */
public interface ReceiverNameListener {

    /**
     * 수신자 이름 선택됨.
     * @param name The receiver name.
     */
    void onReceiverNameSelected(String name);
}
