/*
 * Host callbacks for the moim popup: the moim actions carry the moim index, and showProgress and
 * hideProgress bracket network requests.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface MoimPopupActionListener {
    void showProgress();
    void hideProgress();

    void onFavoriteChanged();
    void requestInvite(long aMoimIdx);
    void invite(long aMoimIdx);

    void ignore(long aMoimIdx);
    void accept(long aMoimIdx);
    void joinFailed(long aMoimIdx);

    void openMoim(long aMoimIdx);
    void close();
}
