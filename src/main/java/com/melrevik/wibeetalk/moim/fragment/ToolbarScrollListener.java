/*
 * Tracks scroll changes on MoimCreateSettingFragment's scroll view. It maps the offset to the
 * alpha of the title bar, status bar and divider colours, using the fragment's stored colour
 * parts. Past a threshold the bars switch to solid colour resources.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class ToolbarScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final MoimCreateSettingFragment fragment;

    ToolbarScrollListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    // fades the title bar, status bar and divider in while scrolling down
    @Override
    public final void onScrollChanged() {
        if (fragment.getActivity() == null) {
            return;
        }

        if (fragment.destroyed) {
            return;
        }

        int y = fragment.scrollView.getScrollY();

        int minHeight = Global.getPixels(fragment.getActivity(), 45.0f);
        // The threshold is 200dp minus 45dp, in pixels. Negative or larger offsets are clamped to
        // it, which takes the solid branch.
        int maxHeight = Global.getPixels(fragment.getActivity(), 200.0f) - minHeight;

        if (y >= maxHeight || y < 0) {
            y = maxHeight;
        }

        if (y >= maxHeight) {
            fragment.titleBar.setBackgroundResource(R.color.dontalk_title_bg);
            fragment.statusBar.setBackgroundResource(R.color.dontalk_statusbar_bg);
        } else {
            if (y == 0) {
                fragment.titleDivider.setVisibility(View.GONE);
            } else {
                fragment.titleDivider.setVisibility(View.VISIBLE);
            }

            // Alpha rises linearly with the offset. At 3x density, maxHeight is 600 - 135 = 465,
            // and y = 232 gives 256*232/465 = 127. y stays below maxHeight here, so alpha never
            // reaches 256.
            int transparent = 256 * y / maxHeight;

            fragment.titleDivider.setBackgroundColor(Color.argb(transparent, fragment.dividerRed, fragment.dividerGreen, fragment.dividerBlue));

            fragment.titleBar.setBackgroundColor(Color.argb(transparent, fragment.titleRed, fragment.titleGreen, fragment.titleBlue));

            fragment.statusBar.setBackgroundColor(Color.argb(transparent, fragment.statusBarRed, fragment.statusBarGreen, fragment.statusBarBlue));
        }
    }
}
