/*
 * Click handler that asks the image folder activity to request camera permission, but returns at
 * once whenever Global.canClick returns false.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CameraClickListener implements android.view.View.OnClickListener {

    final ImageFolderActivity activity;
    
    CameraClickListener(ImageFolderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(!Global.canClick()) {
    		return;
    	}
        activity.requestCameraPermission();
    }
}
