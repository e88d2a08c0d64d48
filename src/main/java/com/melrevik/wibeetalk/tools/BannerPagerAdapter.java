/*
 * Supplies the pages of a ViewPager that shows banners in an endless loop. Each virtual position
 * is folded onto a real banner by modulo. The page view is inflated and gets an image from the
 * web, from the app's assets or a default drawable, plus a background color and a
 * BannerPageClickListener. The page view itself is the key the pager stores.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.Banner;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final class BannerPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * May be null; getBannerCount then reports zero, so the pager shows no pages.
     */
    ArrayList<Banner> banners;
    /**
     * Supplies the context for assets and resources and the banner list that instantiateItem
     * reads; click listeners reach it through this field too.
     */
    final BannerView bannerView;

    public BannerPagerAdapter(final BannerView bannerView, Context context, ArrayList banners) {
        this.bannerView = bannerView;
        this.inflater = LayoutInflater.from(context);
        this.banners = banners;
    }

    // Pages repeat endlessly as long as there is at least one banner
    @Override
    public final int getCount() {
        if (getBannerCount() == 0) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole check.
        return (view == object);
    }

    public final int getBannerCount() {
        if (this.banners == null) {
            return 0;
        }
        return this.banners.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        View view = this.inflater.inflate(R.layout.banner_item_view_layout, null);
        // Maps the virtual position to a real banner: position 7 with 3 banners gives index 1.
        final int bannerPosition = position % getBannerCount();
        if (view != null) {
            ImageView iv_banner_item_view_layout_bg = (ImageView) view.findViewById(R.id.iv_banner_item_view_layout_bg);
            ImageView iv_banner_item_view_layout_image = (ImageView) view.findViewById(R.id.iv_banner_item_view_layout_image);
            Banner banner = this.bannerView.banners.get(bannerPosition);
            final String url = banner.getImageUrl();
            final String bgColor  = banner.getBgColor();

            // The placeholder stays while a remote load is pending and whenever no image is found.
            iv_banner_item_view_layout_image.setImageResource(R.drawable.com_bg_banner_default);
            if (url != null) {
                // Only absolute http or https URLs go to ImageLoader. Any other value is read as a
                // file name inside the assets folder banner.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    ImageLoader.display(iv_banner_item_view_layout_image, url, -1, -1,
                            new BannerImageCallback(this, iv_banner_item_view_layout_image, url));
                } else {
                    AssetManager assetManager = bannerView.context.getAssets();
                    InputStream ins = null;

                    try {
                        ins = assetManager.open("banner" + File.separator + url);
                    } catch (IOException e) {

                    }
                    BitmapDrawable drawable = null;
                    if (ins != null) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();

                        // Marking the asset as xhigh density and targeting the screen density
                        // makes the decoder scale the bitmap, so the asset keeps its on-screen
                        // size across devices.
                        opts.inDensity = DisplayMetrics.DENSITY_XHIGH;
                        opts.inTargetDensity = Global.getScreenDensity(bannerView.context);
                        Bitmap bitmap = BitmapFactory.decodeStream(ins, null, opts);
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(bannerView.context.getResources(), bitmap);
                        }
                        try {
                            ins.close();
                        } catch (IOException e) {
                        }
                    }
                    // Covers both a missing asset, where open threw and ins stayed null, and a
                    // stream the decoder could not read.
                    if (drawable == null) {
                        iv_banner_item_view_layout_image.setImageResource(R.drawable.com_bg_banner_default);
                    } else {
                        iv_banner_item_view_layout_image.setImageDrawable(drawable);
                    }
                }
            }else {
                iv_banner_item_view_layout_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_banner_item_view_layout_image.setImageResource(R.drawable.com_bg_banner_default);
            }

            iv_banner_item_view_layout_bg.setImageDrawable(null);
            iv_banner_item_view_layout_bg.setBackgroundColor(Color.parseColor("#F4DDDDDD"));

            if (bgColor != null) {
                iv_banner_item_view_layout_bg.setImageDrawable(null);
                try {
                    // Color.parseColor throws on a string it cannot read, such as an unknown color
                    // name, and the catch falls back to the default gray.
                    iv_banner_item_view_layout_bg.setBackgroundColor(Color.parseColor(bgColor));
                }catch(Exception ignored) {
                    iv_banner_item_view_layout_bg.setBackgroundColor(Color.parseColor("#F4DDDDDD"));
                }
            } else {
                iv_banner_item_view_layout_bg.setBackgroundColor(Color.parseColor("#F4DDDDDD"));
            }
            view.setOnClickListener(new BannerPageClickListener(this, banner));
        }

        ((ViewPager) container).addView(view, 0);
        // The view was added at index 0 of the pager and is returned as the key that destroyItem
        // gets back.
        return view;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }
}
