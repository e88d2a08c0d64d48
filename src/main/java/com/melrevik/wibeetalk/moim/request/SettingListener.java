/*
 * Callback carrying settings info and a flag for whether loading succeeded.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.SettingInfo;

public interface SettingListener {
    void onSettingResult(boolean success, SettingInfo settingInfo);
}
