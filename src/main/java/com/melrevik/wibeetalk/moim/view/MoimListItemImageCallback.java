/*
 * Fills a MoimListItemView's thumbnail: a loaded bitmap is drawn once and clamped, while a failure
 * falls back to a repeating pattern drawable.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimListItemImageCallback implements ImageLoadCallback {
    final MoimListItemView itemView;

    MoimListItemImageCallback(MoimListItemView moimListItemView) {
        this.itemView = moimListItemView;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        // A null drawable changes nothing, leaving the previous image, tag and tile modes.
        if (drawable != null) {
            this.itemView.thumbnail.setImageDrawable(drawable);
            // The tag records the moim index this bitmap belongs to; CLAMP on both axes stops the
            // bitmap from tiling.
            this.itemView.thumbnail.setTag(Long.valueOf(this.itemView.moimInfo.getMoimIdx()));
            this.itemView.thumbnail.setTileModeX(Shader.TileMode.CLAMP);
            this.itemView.thumbnail.setTileModeY(Shader.TileMode.CLAMP);
        }
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // The failure path leaves the tag unchanged, and REPEAT on both axes tiles the pattern
        // across the thumbnail.
        this.itemView.thumbnail.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
        this.itemView.thumbnail.setTileModeX(Shader.TileMode.REPEAT);
        this.itemView.thumbnail.setTileModeY(Shader.TileMode.REPEAT);
    }

    @Override
    public final void onLoadStarted() {
    }
}
