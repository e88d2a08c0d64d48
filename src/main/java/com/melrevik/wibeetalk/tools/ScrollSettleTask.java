/*
 * One polling step: it compares the current horizontal scroll with lastScrollX. On a change it
 * records the new value and reposts the view's scrollCheckTask after scrollCheckDelay, so the
 * checks repeat until two readings match.
 */
package com.melrevik.wibeetalk.tools;

/**
 * Reports the end of scrolling once the horizontal scroll position stops changing.
 */
final class ScrollSettleTask implements Runnable {
    final ObservableScrollView scrollView;

    ScrollSettleTask(ObservableScrollView observablescrollview) {
        scrollView = observablescrollview;
    }

    @Override
    public final void run() {
        int i = scrollView.getScrollX();
        // Equal readings mean the view did not move since the previous check.
        if (scrollView.lastScrollX - i == 0) {
            if (scrollView.scrollListener != null) {
                scrollView.scrollListener.onScrollStopped();
            }
        } else {
            scrollView.lastScrollX = scrollView.getScrollX();
            scrollView.postDelayed(scrollView.scrollCheckTask, scrollView.scrollCheckDelay);
        }
    }
}
