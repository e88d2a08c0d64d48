/*
 * FrameLayout wrapper for a header or footer view in GridViewWithHeaderAndFooter. It spans the
 * grid's full inner width instead of one column. Its width and left edge are taken from the owning
 * grid's measured width and padding.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

final class HeaderFooterLayout extends FrameLayout {
  public HeaderFooterLayout(GridViewWithHeaderAndFooter gridView, Context context) {
    super(context);
    this.owner = gridView;
  }

  final GridViewWithHeaderAndFooter owner;

  @Override
  protected final void onLayout(boolean changed, int left,
                                int top, int right, int bottom) {
    // Shifts the view so its left edge lines up with the grid's padding, not the column position the grid
    // gave it.
    int paddingLeft = owner.getPaddingLeft();
    // For example, with left 300 and padding 24, the view shifts by -276.
    if (paddingLeft != left) {
      offsetLeftAndRight(paddingLeft - left);
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = owner.getMeasuredWidth();
    int ownerPaddingLeft = owner.getPaddingLeft();
    int ownerPaddingRight = owner.getPaddingRight();
    int mode = View.MeasureSpec.getMode(widthMeasureSpec);
    int contentWidth = width - ownerPaddingLeft - ownerPaddingRight;
    // The mode is kept, but the size becomes the grid's width minus its padding: a 1080 px grid
    // with 24 px on each side gives 1032.
    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, mode);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
