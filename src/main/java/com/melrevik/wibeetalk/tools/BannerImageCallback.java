/*
 * Image load callback for a banner's remote image. On failure it shows the default banner
 * drawable; on success it picks a scale type from the image's proportions and then displays the
 * image.
 */
package com.melrevik.wibeetalk.tools;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class BannerImageCallback implements ImageLoadCallback {

    final ImageView imageView;
    final String imageUrl;
    final BannerPagerAdapter adapter;

    BannerImageCallback(final BannerPagerAdapter adapter, ImageView imageView, String imageUrl) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadFailed(int error) {
        this.imageView.setImageResource(R.drawable.com_bg_banner_default);
    }

    @Override
    public final void onImageLoaded(BitmapDrawable imageDrawable) {
        // Without the banner view's context the screen and pixel sizes cannot be read, so the
        // result is dropped.
        if (adapter.bannerView.context == null) {
            return;
        }
        if (imageDrawable != null) {
            int nWidth = imageDrawable.getIntrinsicWidth();
            int nHeight = imageDrawable.getIntrinsicHeight();
            int nScreenWidth = Global.getScreenWidth(adapter.bannerView.context);
            // This is the factor that makes the image's height match the pixel value of 95. For
            // example, if that value is 285 and the image is 800x200, the factor is 1.425 and the
            // scaled width is 1140. That is wider than a 1080-pixel screen, so CENTER_CROP is
            // chosen.
            float effectLevel = (float)Global.getPixels(adapter.bannerView.context, 95f) / nHeight;
            float dstImageWidth = nWidth * effectLevel;
            if (dstImageWidth > nScreenWidth) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // The tag records which URL this view now shows.
            this.imageView.setTag(this.imageUrl);
            this.imageView.setImageDrawable(imageDrawable);

            this.imageView.invalidate();
        }
    }
}
