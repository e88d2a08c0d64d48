package com.cyritro.pot.smart.common;

import com.cyritro.pot.smart.common.toast.ToastUtil;

/**
 * ToastUtil under the name its callers use.
 */
public class MessageToaster extends ToastUtil {

	private MessageToaster() {
	}
}
