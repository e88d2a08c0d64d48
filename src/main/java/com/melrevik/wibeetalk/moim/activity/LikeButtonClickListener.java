/*
 * Turns a like-button tap into an emotion-picker request, with the picker's Y position worked out
 * from where the button sits on screen.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class LikeButtonClickListener implements View.OnClickListener {
    final MoimPostFileAdapter adapter;

    LikeButtonClickListener(final MoimPostFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        // This listener stops on a null adapter context, while the other post listeners check the
        // activity's destroyed flag.
        if (adapter.context == null) return;

        if (!MoimPostDetailActivity.isClickAllowed(adapter.activity, view.getId())) return;

        if (!Global.canClick()) return;

        Rect rect = new Rect();
        Point p = new Point();
        view.getGlobalVisibleRect(rect, p);
        int height = view.getMeasuredHeight();

        if (adapter.actionListener != null) {
            // Y is the button's global top minus its height, a 10 dp gap, the status bar and the
            // picker's own height. With top 1200, height 100, gap 30, bar 75 and picker 200, Y is
            // 795.
            adapter.actionListener.onEmotionButtonClick((int) (p.y - height
                    - Global.getPixels(adapter.activity, 10)
                    - Global.getStatusBarHeight(adapter.activity)
                    - adapter.activity.emotionLayout.getMeasuredHeight()));
        }
    }
}
