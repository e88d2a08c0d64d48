/*
 * Applies the result of a profile image load to the member outing screen. A loaded drawable is
 * shown in profileImage. A failed load shows the img_profile_default_s_01 resource instead.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

/**
 * 프로필 이미지 로딩 콜백.
 */
final class MoimMemberImageLoadCallback implements ImageLoadCallback {
    final MoimMemberOutingFragment fragment;

    MoimMemberImageLoadCallback(MoimMemberOutingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(BitmapDrawable imageDrawable) {
        fragment.profileImage.setImageDrawable(imageDrawable);
        // Tagging the view with userIdx records which member's image the view now holds.
        fragment.profileImage.setTag(fragment.userIdx);
    }

    @Override
    public void onLoadFailed(int errorCode) {
        // The fallback image is set without a tag.
        DrawableLoader.setImageView(fragment.getContext(), fragment.profileImage, "img_profile_default_s_01");
    }

    @Override
    public void onLoadStarted() {

    }
}
