/*
 * Receives the login PC list, authorized PC list and login alarm flag after a load.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.domains.PCInfo;

import java.util.List;

public interface PCInfoListCallback {
    void onPCInfoLoaded(List<PCInfo> loginPCs, List<PCInfo> authPCs, Boolean loginAlarm);
}
