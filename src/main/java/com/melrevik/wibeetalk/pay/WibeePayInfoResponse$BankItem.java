package com.melrevik.wibeetalk.pay;

/**
 * A single bank or brokerage entry with its code and display name, tied to its owning response.
 */
public class WibeePayInfoResponse$BankItem {

    final WibeePayInfoResponse response;
    public String code;
    public String name;

    public WibeePayInfoResponse$BankItem(WibeePayInfoResponse response, String code, String name) {
        this.response = response;
        this.code = code;
        this.name = name;
    }
}
