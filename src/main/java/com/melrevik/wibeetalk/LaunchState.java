package com.melrevik.wibeetalk;

/**
 * Where the start screen takes its route from; today only the launching intent.
 */
enum LaunchState {
	INTENT
}
