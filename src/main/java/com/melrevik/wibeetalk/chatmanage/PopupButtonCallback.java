package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.Global;
import com.cyritro.smart.counseling.common.dialog.ButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles the notice dialog buttons. Only the negative button changes stored state.
 */
final class PopupButtonCallback implements ButtonClickListener {
	/**
	 * 공지 팝업 태스크. 
	 */
	final NoticePopupTask task;
	
	/**
	 * 생성자. 
	 * @param t		공지 팝업 태스크
	 */
	PopupButtonCallback(NoticePopupTask t) {
		task = t;
	}
	
	/**
	 * 버튼 클릭 처리. 
	 * @param index		선택 인덱스
	 */
	@Override
	public final void onResult(int index) {
		switch (index) {
		case DialogInterface.BUTTON_POSITIVE:
			// '확인' 누름.  
			break;
		// Hiding stores "OFF" and today's yyMMdd date, for example "240105"; NoticePopupTask
		// re-enables the popup once the date differs.
		case DialogInterface.BUTTON_NEGATIVE:
			// '하루안보기' 누름.  
			Global.setNotiPopupOnOff(task.owner.context, "OFF");
			SimpleDateFormat formetter = new SimpleDateFormat("yyMMdd");
			Global.setNotiPopupDate(task.owner.context, formetter.format(new Date()));
			break;
		}
	}
}
