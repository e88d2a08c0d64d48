package com.cyritro.smart.counseling.common.dialog;

import com.cyritro.smart.counseling.common.util.ResultCallback;

/**
 * The AlertPopup result callback under the name its chat callers use.
 */
public interface ButtonClickListener extends ResultCallback {
}
