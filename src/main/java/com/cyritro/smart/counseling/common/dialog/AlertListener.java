package com.cyritro.smart.counseling.common.dialog;

import com.cyritro.smart.counseling.common.util.ResultCallback;

/**
 * The AlertPopup result callback under the name its bank callers use.
 */
public interface AlertListener extends ResultCallback {
}
