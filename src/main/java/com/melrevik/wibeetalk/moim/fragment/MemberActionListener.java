/*
 * Row-level callbacks that a member list fires, each receiving the id string of the user on that
 * row.
 */
package com.melrevik.wibeetalk.moim.fragment;

interface MemberActionListener {
    void onAcceptRequest(String str);

    void onPrimaryAction(String str);

    void onRejectRequest(String str);

    void onSecondaryAction(String str);

    void onTertiaryAction(String str);
}
