package com.melrevik.wibeetalk.tools;

/**
 * Hears that a value changed, e.g. that a view's layout changed size.
 */
public interface ValueChangeListener {
	void onValueChanged(boolean value);
}
