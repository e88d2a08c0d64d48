/*
 * Wraps another callback. While the file box activity is busy, the result is dropped entirely.
 * Otherwise, a successful result that passes safeRet refreshes the pages, and the result is then
 * handed to the wrapped callback if one exists.
 */
package com.melrevik.wibeetalk;

import com.melrevik.api.Callback;

import java.util.Map;

/**
 * 결과를 받아 화면을 갱신하고 전달받은 콜백에 넘겨줌
 *
 */
final class ResultForwardCallback implements Callback {
	final DontalkFileBoxActivity activity;
	final Callback callback;
	
	ResultForwardCallback( DontalkFileBoxActivity activity, Callback callback ) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onResult( final boolean success, final Map<String, Object> resultMap ) {
		// When the activity is busy, the wrapped callback is not called either.
		if ( activity.busy ) {
			return;
		}
		/**
		 * 콜백에서 콜백 처리 위임
		 */
		if ( success && Global.safeRet( resultMap ) ) {
			activity.refreshPages();
		}
		if ( callback != null ) {
			callback.onResult( success, resultMap );
		}
	}
}
