package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

/**
 * Actions that taps on the post detail header ask the detail screen to take.
 */
public interface PostDetailActions {

    void onFileClick(PostFileInfo fileInfo);
    void onLinkClick(PostFileInfo fileInfo);

    void onMoreMenuClick();
    void onEmotionButtonClick(float top);
    void onEmotionUsersClick();
    void onProfileClick(String userIdx);
}
