/*
 * Callback for the three results of the location-terms popup: agreed, closed or declined.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface LocationTermsListener {

	public void onTermsAgreed(String title, String message, boolean required);

	public void onTermsClosed();

	public void onTermsDeclined();
}
