/*
 * Two popup variants: a normal popup and a public-profile popup.
 */
package com.melrevik.wibeetalk.popupfragments;

public enum PopupType {
	TYPE_NORMAL,
	TYPE_PUBLIC_PROFILE
}
