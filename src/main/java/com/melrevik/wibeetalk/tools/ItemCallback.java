package com.melrevik.wibeetalk.tools;

/**
 * Per-row callback whose onAction AlertItemClickListener runs when that row is tapped.
 */
public interface ItemCallback {
	public void onAction();
}
