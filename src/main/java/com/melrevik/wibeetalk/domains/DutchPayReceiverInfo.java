package com.melrevik.wibeetalk.domains;

/**
 * 더치페이를 나누어 받을 상대 사용자의 정보입니다.
 */
public class DutchPayReceiverInfo {
    public String useridx;  ///< 사용자의 고유 식별자
    /**
     * Kept as a String, the same as the amount passed to requestDutchPay.
     */
    public String amount;   ///< 상대가 나눠가져야 할 금액
    public String realName; ///< 상대의 실명
}
