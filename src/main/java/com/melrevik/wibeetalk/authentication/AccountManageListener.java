package com.melrevik.wibeetalk.authentication;

/**
 * What the account login screen reports to its host: login done, the new-start, e-mail and
 * find-account actions, back, and the start and end of the screen's work.
 */
public interface AccountManageListener {
    void onLoginSuccess();

    void onNewStartRequested();

    void onSignUpRequested();

    void onBackRequested();

    void onFindAccountRequested();

    void onRequestStarted();

    void onRequestFinished();
}
