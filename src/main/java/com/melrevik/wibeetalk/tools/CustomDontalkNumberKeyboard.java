/*
 * Inflates a keypad of ten digit keys and one back key, then registers itself as the click
 * listener for all eleven. Digit taps reach IndexCallback.onSelected with the clicked view's
 * resource id, and the back key reaches onAction. The listener can turn that id into text with
 * digitAt. A static busy flag throttles clicks across every keyboard instance: an accepted click
 * sets the flag and posts ResetFlagTask to run 100 ms later.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;

public class CustomDontalkNumberKeyboard extends LinearLayout implements View.OnClickListener {
	Context context;
	String[] digits = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
    };
	IndexCallback keyListener;
	
	boolean locked = false;
	
    public final void setDigitListener(IndexCallback listener)
    {
        this.keyListener = listener;
    }
	
    /**
     * Because the flag is static, it is shared by all instances, so a tap on one keyboard also
     * blocks taps on another for that window.
     */
    public static Boolean busy = Boolean.FALSE;
	
	public CustomDontalkNumberKeyboard(Context context) {
		super(context);
		this.context = context;
		bindKeys(LayoutInflater.from(this.context).inflate(R.layout.dontalk_custom_keyboard, this, true));
	}
	
	public CustomDontalkNumberKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bindKeys(LayoutInflater.from(this.context).inflate(R.layout.dontalk_custom_keyboard, this, true));
	}
	
	public CustomDontalkNumberKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		bindKeys(LayoutInflater.from(this.context).inflate(R.layout.dontalk_custom_keyboard, this, true));
	}
	
	
	/**
	 * Every key id below must exist in dontalk_custom_keyboard, or findViewById returns null and
	 * the call fails.
	 */
	private void bindKeys(View view) {
		if( view == null) {
			return;
		}
		
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_00).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_01).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_02).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_03).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_04).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_05).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_06).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_07).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_08).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_09).setOnClickListener(this);
		
		view.findViewById(R.id.ll_dontalk_custom_keyboard_num_back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// ignore clicks that follow the previous one within 100 ms
		Boolean canProceed = Boolean.FALSE;
		// The throttle is checked before locked and the listener, so a click that is later dropped
		// for either reason still starts the 100 ms window.
		if(busy) {
			canProceed = Boolean.FALSE;
		}
		else {
			CustomDontalkNumberKeyboard.busy = Boolean.TRUE;
			// The Handler binds to the calling thread's looper, which for click callbacks is the
			// UI thread.
			new Handler().postDelayed(new ResetFlagTask(), 100);
			canProceed = Boolean.TRUE;
		}
		
		if(!canProceed) {
			return;
		}
		
		// While locked, accepted clicks are swallowed without notifying the listener.
		if(locked) {
			return;
		}
		
		if(this.keyListener == null) {
			return;
		}
		
		switch (view.getId()) {
		case R.id.ll_dontalk_custom_keyboard_num_00:
		case R.id.ll_dontalk_custom_keyboard_num_01:
		case R.id.ll_dontalk_custom_keyboard_num_02:
		case R.id.ll_dontalk_custom_keyboard_num_03:
		case R.id.ll_dontalk_custom_keyboard_num_04:
		case R.id.ll_dontalk_custom_keyboard_num_05:
		case R.id.ll_dontalk_custom_keyboard_num_06:
		case R.id.ll_dontalk_custom_keyboard_num_07:
		case R.id.ll_dontalk_custom_keyboard_num_08:
		case R.id.ll_dontalk_custom_keyboard_num_09:
			// The view id is passed on rather than the digit; the receiver resolves it with
			// digitAt.
			this.keyListener.onSelected(view.getId());
			break;
		case R.id.ll_dontalk_custom_keyboard_num_back:
			this.keyListener.onAction();
			break;

		default:
			break;
		}
	}
	
	/**
	 * This inverts the key ids into digit strings. For example, ll_dontalk_custom_keyboard_num_07
	 * returns digits[7], which is "7".
	 */
	public final String digitAt(int nResId) {
		switch (nResId) {
		case R.id.ll_dontalk_custom_keyboard_num_00:
			return this.digits[0];
		case R.id.ll_dontalk_custom_keyboard_num_01:
			return this.digits[1];
		case R.id.ll_dontalk_custom_keyboard_num_02:
			return this.digits[2];
		case R.id.ll_dontalk_custom_keyboard_num_03:
			return this.digits[3];
		case R.id.ll_dontalk_custom_keyboard_num_04:
			return this.digits[4];
		case R.id.ll_dontalk_custom_keyboard_num_05:
			return this.digits[5];
		case R.id.ll_dontalk_custom_keyboard_num_06:
			return this.digits[6];
		case R.id.ll_dontalk_custom_keyboard_num_07:
			return this.digits[7];
		case R.id.ll_dontalk_custom_keyboard_num_08:
			return this.digits[8];
		case R.id.ll_dontalk_custom_keyboard_num_09:
			return this.digits[9];

		default:
			break;
		}
		// Any other id, including the back key, yields the string "-1".
		return "-1";
	}
	
}
