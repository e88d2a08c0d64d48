/*
 * Callback that receives the final list of selected photo items.
 */
package com.melrevik.wibeetalk.multiphoto;

import java.util.ArrayList;

public interface PhotoListCallback {
	public void onSelectionChanged(ArrayList<MultiPhotoItem> photoItems);
}
