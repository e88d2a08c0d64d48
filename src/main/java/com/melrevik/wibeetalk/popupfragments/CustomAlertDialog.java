/*
 * A themed Android dialog that hosts one CustomAlertLayout and hands all of its content setters to
 * that layout, creating the layout on first use if it does not exist yet. Callers fill in content
 * through the show and set methods, then call show(), which refreshes the layout before display.
 * onCreate attaches the layout as full-size content and registers this dialog as its callback.
 * Closing runs through onAction, which dismisses and then notifies the stored cancel listener.
 * Back presses are gated by the layout's mode and the dismissable flag.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.ButtonCallback;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;
import com.melrevik.wibeetalk.tools.MarkerInterface;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.tools.TextConfirmCallback;

import java.util.ArrayList;

public final class CustomAlertDialog extends Dialog implements ButtonCallback, MarkerInterface {
	
	/**
	 * The layout is built here so setters called before the dialog is created work on the same
	 * instance that onCreate later attaches.
	 */
	public CustomAlertDialog(Context context) {
		super(context, R.style.CustomDialogNoPadding);
		this.context = context;
		
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// A colour of 0 is fully transparent, so only the layout's own drawing is visible around
		// the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setWindowAnimations(-1);
		
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		// Registering this dialog as the layout's ButtonCallback lets the layout call back into
		// methods such as onAction.
		alertLayout.setCallback(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addContentView(alertLayout, params);
	}
	
	@Override
	public final void onBackPressed() {
		boolean dismissible;
		if (alertLayout != null) {
			// Modes 4, 6 and 7 block closing by back press. Any other mode, or a missing layout,
			// allows it.
			switch (alertLayout.getMode()) {
            case 4:
            case 6:
            case 7:
				dismissible = false;
				break;
			default:
				dismissible = true;
				break;
			}
		} else {
			dismissible = true;
		}
		
		// This is an assignment, so dismissible ends up true only when both the mode check and
		// setDismissable allow it. For example, mode 6 with dismissable true gives false, and the
		// method returns without closing.
		if (dismissible = dismissable && dismissible) {
			;
		} else {
			return;
		}
		
		onAction();
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key closes through onAction whenever the dialog is showing, ignoring both the
		// mode and the dismissable flag. The event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
			onAction();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public final void show() {
		if (alertLayout != null) {
			// Refreshing before super.show makes the layout reflect content that was set since it
			// was last displayed.
			alertLayout.refresh();
		}
		super.show();
	}
	
	public final void showMessage(String title, String message, String buttonText) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		// A null title leaves any title set earlier unchanged.
		if (title != null) {
			alertLayout.setTitle(title);
		}
		alertLayout.showMessageWithListener(message, buttonText, (SimpleActionCallback) null);
		// Unlike the other content methods, this one displays the dialog at once.
		show();
	}

	@Override
	public final void onAction() {
		// The dialog is dismissed before the listener runs, and the listener receives null instead
		// of a dialog reference.
		dismiss();
		if (cancelListener != null) {
			cancelListener.onCancel(null);
		}
	}
	
	@Override
	public final void setOnCancelListener(OnCancelListener listener) {
		// Super is not called, so Dialog's own cancel path never sees this listener. It fires only
		// from onAction.
		cancelListener = listener;
	}
	
	public final void setTitleText(String title) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.setTitle(title);
	}
	
	public final void setDescription(String description) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		// The description is shown through the layout's single-line title.
		alertLayout.setSingleLineTitle(description);
	}
	
	public final void setCloseButtonEnabled(boolean enable) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		// The flag sets the layout's checkbox state, which isContentLocked reads back.
		alertLayout.setCheckBoxChecked(enable);
	}
	
	public final boolean isContentLocked() {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		return alertLayout.isChecked();
	}
	
	public final void addItems(AlertListItem... items) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		// addItems delegates to setItems on the layout, while setItems below delegates to
		// setNormalItems.
		alertLayout.setItems(items);
	}
	
	public final void setItems(AlertListItem... items) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		alertLayout.setNormalItems(items);
	}
	
	public final void addItemList(ArrayList<AlertListItem> items) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		alertLayout.setItemList(items);
	}
	
	public final void setMessageWithButtons(String title, String message, String buttonText) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showMessageWithButton(title, message, buttonText);
	}
	
	public final void showMessageWithListener(String title, String message, SimpleActionCallback listener) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showMessageWithListener(title, message, listener);
	}
	
	public final void showMessageWithTwoButtons(String title, String message, String firstButtonText, String secondButtonText, 
			SimpleActionCallback firstButtonAction) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showConfirm(title, message, firstButtonText, secondButtonText, firstButtonAction);
	}
	
	public final void showWithConfirmCancelButtons(String title, String message, String firstButtonText, String secondButtonText,
			ConfirmCancelCallback listener) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showConfirmWithButtons(title, message, firstButtonText, secondButtonText, listener);
	}
	
	public final void showSpannableMessage(SpannableStringBuilder message, SimpleActionCallback buttonClickedListener) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showRichMessage(message, buttonClickedListener);
	}
	
	public final void showSpannableWithTitle(SpannableStringBuilder message, String buttonText, SimpleActionCallback buttonClickedListener) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showRichMessageWithSub(message, buttonText, buttonClickedListener);
	}
	
	public final void showSpannableWithButtons(SpannableStringBuilder message, String leftButtonText, String rightButtonText, ConfirmCancelCallback listener) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showRichConfirm(message, leftButtonText, rightButtonText, listener);
	}
	
	public final void setMessageWithListener(String title, String message, SimpleActionCallback listener) {
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		
		alertLayout.showCheckBoxConfirm(title, message, listener);
	}
	
	public final void setMessageWithTwoButtons(String title, String message, String firstButtonText, String secondButtonText, 
			SimpleActionCallback firstButtonAction) {
		
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		alertLayout.showCheckBoxMessage(title, message, firstButtonText, secondButtonText, firstButtonAction);
	}
	
	public final void showWithTextConfirmButtons(String title, String message, String firstButtonText, String secondButtonText,
			TextConfirmCallback listener) {
		
		if (alertLayout == null) {
			alertLayout = new CustomAlertLayout(context);
		}
		alertLayout.showInputDialog(title, message, firstButtonText, secondButtonText, listener);
	}
	
	@Override
	public final void setCanceledOnTouchOutside(boolean cancel) {
		// Dialog keeps its own outside-touch behaviour through super, and the layout receives the
		// same flag.
		super.setCanceledOnTouchOutside(cancel);
		if (alertLayout == null && context != null) {
			alertLayout = new CustomAlertLayout(context);
		}
		alertLayout.setCancelable(cancel);
	}
	
	/**
	 * This affects only the back-press path. The menu key and the layout's callback still close
	 * the dialog.
	 */
	public final void setDismissable(boolean dismissible) {
		dismissable = dismissible;
	}
	
	/**
	 * Shared by every method here and reused across showings.
	 */
	CustomAlertLayout alertLayout = null;
	Context context = null;
	/**
	 * Fired only from onAction.
	 */
	OnCancelListener cancelListener;
	boolean dismissable = true;
}
