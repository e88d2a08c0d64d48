package com.cyritro.smart.counseling.common.util;

/**
 * 얼럿창 버튼 유형: INFO 는 확인 버튼 하나, 나머지는 확인/취소 두 버튼.
 */
public interface DialogButtonType {
    int INFO = 1;
    int CONFIRM = 2;
    int OK_CANCEL = CONFIRM;
    int CONFIRM_CANCEL = CONFIRM;
}
