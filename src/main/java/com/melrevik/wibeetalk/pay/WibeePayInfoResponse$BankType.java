package com.melrevik.wibeetalk.pay;

import java.util.List;

/**
 * Supported institutions, split into bank and stock lists; either may be null.
 */
public class WibeePayInfoResponse$BankType {

    List<WibeePayInfoResponse$BankItem> bankList;
    List<WibeePayInfoResponse$BankItem> stockList;
    final WibeePayInfoResponse response;

    public WibeePayInfoResponse$BankType(WibeePayInfoResponse response) {
        this.response = response;
    }
}
