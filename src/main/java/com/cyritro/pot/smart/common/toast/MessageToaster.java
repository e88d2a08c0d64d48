package com.cyritro.pot.smart.common.toast;

/**
 * ToastUtil under the name its callers use.
 */
public class MessageToaster extends ToastUtil {

	private MessageToaster() {
	}
}
