/*
 * Tap handler for the adapter's main image. A double tap restores the saved zoom, and a confirmed
 * single tap calls the adapter callback's onComplete when one is set. Every method returns false,
 * so no event is consumed.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener implements GestureDetector.OnDoubleTapListener {

    final MultiPhotoPagerAdapter owner;
    
    GestureListener(MultiPhotoPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event)
    {
        // scaleState reads 3 only while savedMatrix is copied into imageMatrix, passed with
        // mainImage to the adapter's static matrix helper and applied; then it drops back to 0.
        owner.scaleState = 3;
        owner.imageMatrix.set(owner.savedMatrix);
        MultiPhotoPagerAdapter.fixImageMatrix(owner, owner.imageMatrix, owner.mainImage);
        owner.mainImage.setImageMatrix(owner.imageMatrix);
        owner.scaleState = 0;
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event)
    {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        if(owner.callback != null)
        {
            Integer.valueOf(owner.position);
            owner.callback.onComplete();
        }
        return false;
    }
}
