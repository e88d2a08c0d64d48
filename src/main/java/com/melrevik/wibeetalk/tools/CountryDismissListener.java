/*
 * When the dialog closes, it drops the selector's dialog reference and empties its adapter so the
 * list holds no stale entries. A null adapter is skipped.
 */
package com.melrevik.wibeetalk.tools;

import android.content.DialogInterface;

/**
 * OnDismissListener
 *
 */
final class CountryDismissListener implements DialogInterface.OnDismissListener {
	final CountryCodeSelector selector;

	CountryDismissListener(CountryCodeSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		selector.dialog = null;
		if (selector.adapter != null) {
			selector.adapter.clear();
		}
	}
}
