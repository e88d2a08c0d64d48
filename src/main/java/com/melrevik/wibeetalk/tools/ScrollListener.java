package com.melrevik.wibeetalk.tools;

/**
 * Use with {@link ObservableScrollView}.
 *
 */
public interface ScrollListener {
    /**
     * Called with the new scroll offsets whenever the view scrolls.
     */
    public void onScrolled(int x, int y);

    /**
     * Called once the horizontal position stays the same across one check interval.
     */
    public void onScrollStopped();
}
