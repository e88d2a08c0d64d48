/*
 * Touch handler that pans and pinch-zooms a page image by editing matrices held on the adapter. On
 * the first touch after a reset (fitToScreen) it snapshots the view's image and base matrices and
 * takes the base x scale as maxScale. Events the gesture detector consumes return false. Other
 * events drive scaleState (0 idle, 1 drag, 2 pinch), after which the matrix is clamped by
 * fixImageMatrix and applied to the view.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.tools.ImgViewTouch;

final class PhotoTouchListener implements View.OnTouchListener {
    final MultiPhotoPagerAdapter fragment;
    final ImgViewTouch touchView;
    ImgViewTouch currentView;

    PhotoTouchListener(MultiPhotoPagerAdapter fragment, ImgViewTouch touchView) {
        this.fragment = fragment;
        this.touchView = touchView;
        currentView = touchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touched view becomes the adapter's mainImage, so the matrix work below applies to
        // whichever page received the event.
        fragment.mainImage = (ImageView) v;

        if (fragment.fitToScreen) {
            fragment.drawMatrix.set(currentView.getImageMatrix());
            fragment.suppMatrix = currentView.getBaseMatrix();
            float[] mtx_values = new float[9];
            fragment.suppMatrix.getValues(mtx_values);
            // Index 0 of the nine matrix values is the x scale factor (Matrix.MSCALE_X).
            fragment.maxScale = mtx_values[0];
            fragment.fitToScreen = false;
        }

        if (fragment.gestureDetector.onTouchEvent(event)) {
            return false;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Masked action codes used here: 0 down, 1 up, 2 move, 5 second pointer down, 6
                // pointer up.
                case 0: {
                    fragment.imageMatrix.set(fragment.mainImage.getImageMatrix());
                    fragment.savedMatrix.set(fragment.imageMatrix);
                    fragment.midPoint.set(event.getX(), event.getY());
                    fragment.scaleState = 1;

                    break;
                }
                case 1:
                case 6: {
                    fragment.scaleState = 0;

                    break;
                }
                case 2: {
                    // Any move or second finger turns off pager swiping, so the gesture is not
                    // taken as a page change.
                    fragment.pager.setSwipeEnabled(false);
                    float tens;
                    if (fragment.scaleState == 1) {
                        fragment.imageMatrix.set(fragment.savedMatrix);
                        // Each drag step rebuilds from savedMatrix and adds the total travel since
                        // the finger went down. For example, down at (100,100) and now at (130,90)
                        // translates by (30,-10).
                        fragment.imageMatrix.postTranslate(event.getX() - fragment.midPoint.x, event.getY() - fragment.midPoint.y);
                    } else if (fragment.scaleState == 2) {
                        tens = MultiPhotoPagerAdapter.spacing(event);
                        // Finger spans of 10 px or less are skipped, so nearly touching fingers do
                        // not produce a zoom step.
                        if (tens > 10) {
                            fragment.imageMatrix.set(fragment.savedMatrix);
                            // Zoom is the current span divided by the span at pinch start, about
                            // the pinch midpoint. For example, 300 / 150 scales by 2.
                            float ret = tens / fragment.scale;
                            fragment.imageMatrix.postScale(ret, ret, fragment.touchPoint.x, fragment.touchPoint.y);
                        }
                    }

                    break;
                }
                case 5: {
                    fragment.pager.setSwipeEnabled(false);
                    fragment.scale = MultiPhotoPagerAdapter.spacing(event);
                    // Pinch mode starts only when the fingers are more than 10 px apart, which
                    // also keeps scale, the later divisor, above 10.
                    if (fragment.scale > 10) {
                        fragment.savedMatrix.set(fragment.imageMatrix);
                        fragment.touchPoint.set(
                                (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                        fragment.scaleState = 2;
                    }
                    break;
                }
            }

            // Every event the detector does not consume, including up, re-clamps the matrix and
            // applies it to the view.
            MultiPhotoPagerAdapter.fixImageMatrix(fragment, fragment.imageMatrix, fragment.mainImage);
            fragment.mainImage.setImageMatrix(fragment.imageMatrix);

            return true;
        }
    }
}
