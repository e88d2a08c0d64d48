package com.melrevik.wibeetalk;

/**
 * Fixed texts of the app. SHARE_MESSAGE, the invitation shared when the server gives none, is
 * the app's store address that the update prompts use too.
 */
final class AppConstants {
	static final String SHARE_MESSAGE = "market://details?id=com.melrevik.wibeetalk";

	private AppConstants() {
	}
}
