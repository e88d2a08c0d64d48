package com.melrevik.wibeetalk.fragments;

/**
 * Callback for the right-side menu in the chat room.
 */
public interface ChatroomMenuListener {
	
	/**
	 * Called on the menu's primary action.
	 */
	void onPrimary();
	
	/**
	 * Fired after the translation setting or a translation language changes.
	 */
	void onSecondary();
}
