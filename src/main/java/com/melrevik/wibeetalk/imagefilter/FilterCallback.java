/*
 * Receives filter notifications; onFilterResult carries the bitmap that FilterResultListener
 * forwards.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;

public interface FilterCallback {
    void onFilterStart();

    void onFilterResult(Bitmap bitmap);
}
