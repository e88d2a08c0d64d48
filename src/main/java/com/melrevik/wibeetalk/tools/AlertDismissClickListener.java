/*
 * Handles the dismiss tap of a CustomAlertLayout. It acts only when layout.cancelable is true, and
 * then runs layout.callback, if set, in modes 0, 1, 2, 5, 8 and 9.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

final class AlertDismissClickListener implements View.OnClickListener {

	final CustomAlertLayout layout;
	AlertDismissClickListener(CustomAlertLayout con)
	{
		layout = con;
	}
	@Override
	public void onClick(View v) {
        if (!layout.cancelable) return;
        // Modes 3, 4, 6 and 7, and any mode not listed, ignore the tap even when the alert is
        // cancelable.
        switch (layout.mode) {
            case 0:
            case 1:
            case 2:
                    if (layout.callback != null) layout.callback.onAction();
                    return;
            case 3:
                    return;
            case 4:
                    return;
            case 5:
                    if (layout.callback != null) layout.callback.onAction();
                    return;
            case 6:
                    return;
            case 7:
                    return;
            case 8:
            case 9:
                    if (layout.callback != null) layout.callback.onAction();
                    return;
        }
	}

}
