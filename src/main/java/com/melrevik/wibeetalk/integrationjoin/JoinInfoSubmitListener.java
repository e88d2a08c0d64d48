/*
 * Receives the joiner details, step number and agreement flag from a join form.
 */
package com.melrevik.wibeetalk.integrationjoin;

public interface JoinInfoSubmitListener {
    void onJoinInfoSubmit(String nickname, String email, String phone, String recommender, int step, boolean agreed, String loginId);
}
