/*
 * Holds the single PayManager, created when this holder class is first initialized.
 */
package com.melrevik.wibeetalk.pay;

final class PayManagerHolder {
		static final PayManager instance = new PayManager();
}
