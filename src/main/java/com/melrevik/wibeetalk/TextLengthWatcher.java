/*
 * Text watcher for the single-line edit screen. After each change it shows the current and maximum
 * character counts. It enables Done only when the text differs from the initial text and passes
 * the blank rules, and it replaces newlines with spaces.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;

final class TextLengthWatcher implements TextWatcher {
	final DontalkSimpleTextEditActivity activity;
	
	TextLengthWatcher( DontalkSimpleTextEditActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged( Editable s ) {
		if ( s == null ) {
			return;
		}
		
		int nowCount = s.length();
		int maxCount = activity.maxLength;
		String nowTextCount = String.format( activity.getString( R.string.text_now_count ), nowCount );
		String maxTextCount = String.format( activity.getString( R.string.text_max_count ), maxCount );			
		
		// The two formatted strings are joined into one label, so the current count and the limit
		// appear together.
		activity.lengthView.setText( nowTextCount + maxTextCount );
		//입력값이 기본값과 같지 않을 경우 활성화
		
		
		if ( activity.initialText != null ) {
			// This check is skipped when initialText is null, which leaves the Done state as it
			// was.
			if ( !activity.initialText.equals( s.toString() ) ) {
				activity.setDoneEnabled( true );
			} else {
				activity.setDoneEnabled( false );
			}
		}
		
		// These checks run after the comparison and can only disable Done, so empty or blank text
		// stays disabled even when it differs from the initial text.
		if ( ( !activity.allowBlank ) && ( s.length() == 0 ) ) {
			activity.setDoneEnabled( false );
			return;
		} else if ( !DontalkSimpleTextEditActivity.isNotBlank( s.toString() ) ) {
			activity.setDoneEnabled( false );
			return;
		} else {
			//한줄 입력이므로 \n 값들을 공백으로 치환해서 한줄에서 처리 가능하게 함.
			if ( s.toString().contains( "\n" ) ) {
				// setText triggers this watcher again, and the second pass finds no newline and
				// stops. For example, "a\nb" becomes "a b".
				activity.editText.setText( s.toString().replace( "\n", " " ) );
			}
		}
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
	}
}
