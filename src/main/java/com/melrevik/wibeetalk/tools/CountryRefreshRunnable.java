/*
 * Wraps the selector's updateEmptyState call as a Runnable.
 */
package com.melrevik.wibeetalk.tools;

final class CountryRefreshRunnable implements Runnable {
	final CountryCodeSelector selector;

	CountryRefreshRunnable(CountryCodeSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void run() {
		selector.updateEmptyState();
	}
}
