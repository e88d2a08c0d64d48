/*
 * Six constants naming the kind of room or screen a popup concerns.
 */
package com.melrevik.wibeetalk.popupfragments;

public enum ChatRoomType {
    GROUP_CHATROOM,
    ONE_AND_ONE_CHATROOM,
    FRIEND_ADD,
    MOIM,
    MARKET_CONTACT_CHATROOM,
    OTHER
}
