/*
 * Implements ScrollHelper for a plain View without animation, posting runnables to the view and
 * scrolling it horizontally while keeping its vertical offset.
 */
package it.sephiroth.android.library.scroll;

import android.view.View;

public class ViewScrollHelper extends ScrollHelper {

    public ViewScrollHelper(View target) {
        super(target);
    }

    @Override
    public boolean hasAnimationSupport() {
        return false;
    }

    @Override
    public void post(Runnable r) {
        view.post(r);
    }

    @Override
    public void setScrollX(int amount) {
        view.scrollTo(amount, view.getScrollY());
    }
}
