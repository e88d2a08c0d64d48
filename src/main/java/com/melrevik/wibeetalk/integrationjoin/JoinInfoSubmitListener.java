package com.melrevik.wibeetalk.integrationjoin;

/**
 * Receives the collected join details once the input screen submits them.
 */
public interface JoinInfoSubmitListener {
    void onJoinInfoSubmit(String firstText, String secondText, String thirdText, String fourthText, int number, boolean flag, String lastText);
}
