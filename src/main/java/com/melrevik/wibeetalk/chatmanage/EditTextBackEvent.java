/*
 * An EditText that passes back and enter key events to one listener before the input method
 * handles them, and that can change the keyboard's action and fullscreen behavior through imeMode.
 * onKeyPreIme does the forwarding, and onCreateInputConnection rewrites the editor options when
 * imeMode is nonzero.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class EditTextBackEvent extends EditText {
	private EditTextBackListener backEventListener;
	int imeMode=0 ;// ime option mode: 0:default, 1:no fullscreen, 2:send
	
	public EditTextBackEvent(Context context) {
		super(context);
	}
	
	public EditTextBackEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
		
	public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back and enter both go to the same listener, which must check the key code itself.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(this.backEventListener != null){
				this.backEventListener.onBackKey(this, event);
			}
		} else if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if(this.backEventListener != null){
				this.backEventListener.onBackKey(this, event);
			}
			// With a nonzero imeMode the enter event is consumed after the listener sees it, so it
			// reaches neither the input method nor the view; back is always passed on through the
			// false return.
			if(imeMode!=0) return true;
		}
		
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		return super.onKeyUp(keyCode, event);
	}

	public final void setBackEventListener(EditTextBackListener listener)
	{
		this.backEventListener = listener;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		if(imeMode==0) {
			return super.onCreateInputConnection(outAttrs);			
		} else {
			InputConnection ic = super.onCreateInputConnection(outAttrs);
			// Clears the action bits requested by the layout; mode 1 keeps the other flags as they
			// were.
			outAttrs.imeOptions &= ~EditorInfo.IME_MASK_ACTION;
			if(imeMode==2) { // send action mode
				// Mode 2 replaces every option with the send action, dropping any flags set
				// earlier.
				outAttrs.imeOptions = (EditorInfo.IME_ACTION_SEND);
				if((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0){
					outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
				}
			}
			// Both nonzero modes keep the input method out of fullscreen editing.
			outAttrs.imeOptions |= ( EditorInfo.IME_FLAG_NO_FULLSCREEN);
			return ic;
		}
	}
}
