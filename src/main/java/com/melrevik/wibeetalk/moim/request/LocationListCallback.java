/*
 * Callback receiving a success flag and a list of Location objects.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Location;

import java.util.List;

public abstract interface LocationListCallback {

	public abstract void onResult(boolean success, List<Location> locationList);

}
