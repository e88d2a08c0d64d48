package com.melrevik.wibeetalk.tools;

/**
 * Hears that a file box row's file was asked to be opened.
 */
public interface FileBoxItemListener {
	void onAction();
}
