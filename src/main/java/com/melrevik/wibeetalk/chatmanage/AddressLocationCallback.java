/*
 * Handles the outcome for one geocoded address found by a search task: on success it moves the
 * owning screen's map to that address, pins it and records its coordinates with the query text;
 * otherwise it hands the query to the screen's showAddress.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.location.Address;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class AddressLocationCallback
  implements ResultCallback
{
  final Address address;
  final GeocodeSearchTask owner;
  
  AddressLocationCallback(GeocodeSearchTask owner, Address address)
  {
    this.owner = owner;
    this.address = address;
  }
  
  @Override
  public final void onResult(boolean success)
  {
    if (success)
    {
      this.owner.activity.currentLatLng = new LatLng(this.address.getLatitude(), this.address.getLongitude());
      this.owner.activity.map.animateCamera(CameraUpdateFactory.newLatLng(this.owner.activity.currentLatLng));
      // The map is cleared after the camera move but before the marker is added, so only the new
      // pin stays on the map.
      this.owner.activity.map.clear();
      this.owner.activity.map.addMarker(new MarkerOptions().position(this.owner.activity.currentLatLng)).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));
      this.owner.activity.latitude = this.address.getLatitude();
      this.owner.activity.longitude = this.address.getLongitude();
      this.owner.activity.address = this.owner.query;
      return;
    }
    this.owner.activity.showAddress(this.owner.query);
  }
}
