package com.cyritro.smart.counseling;

/**
 * switch 문이 쓰는 상태 순번: ordinalMap[talkStatus - 1] 이 DELAYED 는 1, INACTIVE 는 2, NORMAL 은 3.
 */
final class TalkStatusSwitchMap {
    static final int[] ordinalMap = {3, 1, 2};

    private TalkStatusSwitchMap() {
    }
}
