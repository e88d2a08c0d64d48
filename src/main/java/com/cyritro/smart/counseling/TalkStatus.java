package com.cyritro.smart.counseling;

/**
 * 상담 진행 상태 (1부터 시작, TalkStatusSwitchMap 의 순번).
 */
interface TalkStatus {
    int NORMAL = 1;
    int DELAYED = 2;
    int INACTIVE = 3;
}
