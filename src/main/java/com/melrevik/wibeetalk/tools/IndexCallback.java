package com.melrevik.wibeetalk.tools;

/**
 * Callback that reports a chosen index through onSelected and has a separate no-argument onAction.
 */
public interface IndexCallback {
	public void onSelected(int idx);
	public void onAction();
}
