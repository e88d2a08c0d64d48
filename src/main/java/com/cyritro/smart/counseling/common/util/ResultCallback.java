package com.cyritro.smart.counseling.common.util;

/**
 * 사용자 선택유형에 따라 (확인;취소) 콜백 리턴하는 클래스
 */
public interface ResultCallback {
    /**
     * 다이얼로그가 버튼을 통해서 닫혔을 때 버튼 정보를 제공한다.
     *
     * @param whichButton 클릭된 버튼, BUTTON_POSITIVE 또는 BUTTON_NEGATIVE
     * @see android.content.DialogInterface#BUTTON_POSITIVE
     * @see android.content.DialogInterface#BUTTON_NEGATIVE
     */
    void onResult(int whichButton);
}
