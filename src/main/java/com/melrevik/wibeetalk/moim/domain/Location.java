/*
 * Mutable place record holding a name, an address and latitude and longitude as doubles; it
 * implements Serializable so Java serialization can carry it.
 */
package com.melrevik.wibeetalk.moim.domain;

import java.io.Serializable;

/**
 * A named place with its address and coordinates, as attached to a post.
 */
public class Location implements Serializable {
	/**
	 * A fixed serial version keeps serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	String name;
	String address;
	double lat;
	double lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
