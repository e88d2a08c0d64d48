package com.melrevik.wibeetalk.pay.sendanddutch;

/**
 * 은행이 선택된 이벤트 리스너
 */
public interface BankSelectListener {

    /**
     * 은행이 선택됨.
     * @param bankCode The bank code.
     * @param bankName The bank name.
     */
    void onBankSelected(String bankCode, String bankName);
}
