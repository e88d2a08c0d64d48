/*
 * Click handler that empties the text edit screen's input field. It does nothing while that field
 * is still null.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
		final DontalkSimpleTextEditActivity activity;
		
		ClearTextClickListener( DontalkSimpleTextEditActivity activity ) {
			this.activity = activity;
		}

		@Override
		public void onClick( View v ) {
			if ( activity.editText != null ) {
				activity.editText.setText( "" );
			}
		}	
	}
