/*
 * Handles taps on the buttons of a CustomAlertLayout. It reads the tapped view's tag as an integer
 * and chooses which of the layout's callbacks to run from layout.mode. In modes 5, 8 and 9, a tag
 * of -1 leads to the confirming callbacks and -2 to the cancelling ones. Global.canClick() must
 * allow the tap before anything else happens.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AlertButtonClickListener implements View.OnClickListener {

	final CustomAlertLayout layout;

	AlertButtonClickListener(CustomAlertLayout con)
	{
		layout = con;
	}	

	@Override
	public void onClick(View v) {
        if (!Global.canClick()) return;
        if (v.getTag() == null) return;
        // The tag must hold integer text such as "-1". Any other text makes Integer.valueOf throw
        // NumberFormatException.
        int n = Integer.valueOf(v.getTag().toString());
        // Modes 0, 2, 3 and 6, and any mode not listed, leave the tap without effect.
        switch (layout.mode) {
            case 0:
                    break;
            case 1:
                    if (layout.callback != null) layout.callback.onAction();
                    return;
            case 2:
                    return;
            case 3:
                    return;
            case 4:
                    // dialogCallback takes precedence over callback, so at most one of them fires.
                    if (layout.dialogCallback != null) {
                            layout.dialogCallback.onAction();
                            return;
                    } else if (layout.callback != null) {
                            layout.callback.onAction();
                    }
                    return;
            case  5:
                    // For -1, dialogCallback runs first and then buttonCallback.onConfirm, so both
                    // can fire. For -2, callback runs only when there is no buttonCallback. Other
                    // tags do nothing.
                    if (n == -1) {
                        if (layout.dialogCallback != null) layout.dialogCallback.onAction();
                        if (layout.buttonCallback != null) layout.buttonCallback.onConfirm();
                    } else if (n == -2) {
                        if (layout.buttonCallback != null) layout.buttonCallback.onCancel();
                        else if (layout.callback != null) layout.callback.onAction();
                    }
                    return;
            case  6:
                    return;
            case  7:
                    // Same precedence as mode 4. Falling through to break has the same effect as
                    // return here.
                    if (layout.dialogCallback != null) {
                            layout.dialogCallback.onAction();
                            return;
                    }
                    if (layout.callback != null) {
                            layout.callback.onAction();
                            return;
                    }
                    break;
            case  8:
                    if (n == -1) {
                        if (layout.dialogCallback != null) {
                                layout.dialogCallback.onAction();
                        }
                    } else if (n == -2) {
                        if (layout.callback != null) layout.callback.onAction();
                    }
                    return;
            case 9:
                    if (n == -1) {
                        if (layout.dialogCallback != null) layout.dialogCallback.onAction();
                        // The text is read from bodyInput at tap time, so bodyInput must be set in
                        // mode 9 whenever inputCallback is.
                        if (layout.inputCallback != null) layout.inputCallback.onSubmit(layout.bodyInput.getText().toString());
                    } else if (n == -2) {
                        if (layout.inputCallback != null) layout.inputCallback.onDismiss();
                        else if (layout.callback != null) layout.callback.onAction();
                    }
                    return;
        }
	}
}
