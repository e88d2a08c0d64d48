/*
 * Keeps the count text, filter list, buttons and GIF preview in step with the pager's current
 * page. The page's status in pageItems decides each step: status 2 gets the GIF treatment, and
 * every other status gets the normal filter list. The fragment's settledPage records the page
 * after the last reset, so the adapter is reset once per change of settled page rather than on
 * every idle state.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.imagecache.ImageLoader;
import pl.droidsonroids.gif.GifImageView;

/**
 * Pager listener: a selected page updates the count and buttons, and a drag or a settled page
 * updates the GIF preview.
 */
final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MultiPhotoSelectViewPagerMainFragment fragment;

    PageChangeListener(MultiPhotoSelectViewPagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The count is 1-based against items.size(): selecting position 0 of 5 items shows 1 and
        // 5.
        MultiPhotoSelectViewPagerMainFragment.updateCountText(fragment,
                fragment.titleView, position + 1, fragment.items.size());

        // Status 2 pages hide the filter list; any other status brings it back.
        if (fragment.pageItems.get(position).status == 2) {
            MultiPhotoSelectViewPagerMainFragment.hideFilterList(fragment);
        } else {
            MultiPhotoSelectViewPagerMainFragment.restoreFilterList(fragment);
        }

        fragment.updateButtons(fragment.pageItems.get(position).status);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When a drag begins from a status 2 page, its preview is cleared before the page moves.
        if (state == android.support.v4.view.ViewPager.SCROLL_STATE_DRAGGING) {
            if (fragment.pageItems != null && fragment.pageItems.get(fragment.viewPager.getCurrentItem()).status == 2) {
                fragment.clearPreview(fragment.viewPager.getCurrentItem());
            }
        }
        if (state == android.support.v4.view.ViewPager.SCROLL_STATE_IDLE) {
            // The adapter is reset only when the settled page changes.
            if (fragment.settledPage != fragment.viewPager.getCurrentItem()) {
                fragment.adapter.reset();
                // Storing the new page here stops a later idle state on the same page from
                // resetting the adapter again.
                fragment.settledPage = fragment.viewPager.getCurrentItem();
            }

            // Status 2 pages load their GIF preview into the view the adapter holds for that
            // position, after any reset above.
            if (fragment.pageItems != null && fragment.pageItems.get(fragment.viewPager.getCurrentItem()).status == 2) {
                int position = fragment.viewPager.getCurrentItem();
                View v = fragment.adapter.getViewAt(position);
                fragment.loadGifPreview(v, position);
            } else if (fragment.gifFrame.getVisibility() == View.VISIBLE) {
                fragment.gifFrame.setVisibility(View.GONE);

                // Only GifImageView children are recycled; other children of the frame stay as
                // they are.
                for (int i = 0; i < fragment.gifFrame.getChildCount(); i++) {
                    View view = fragment.gifFrame.getChildAt(i);
                    if (view instanceof GifImageView) {
                        ImageLoader.recycleView(view);
                    }
                }
            }
        }
    }
}
