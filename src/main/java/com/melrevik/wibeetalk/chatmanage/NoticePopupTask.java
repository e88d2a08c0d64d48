/*
 * Reads the notice popup fields from a server reply on a background thread, then decides on the UI
 * thread whether to show the notice dialog. The decision uses three values kept through Global for
 * owner.context: the hash of the last notice, an ON/OFF state and the day it was hidden.
 * PopupButtonCallback writes OFF and today's date when the user picks "하루 안보기", so the same notice
 * stays hidden until the date changes.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.Global;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.util.DialogButtonType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class NoticePopupTask extends AsyncTask {
	/**
	 * 서버 정보. 
	 */
	final Map data;
	
	/**
	 * 부모 호출자. 
	 */
	final NoticePopupCallback owner;
	
	/**
	 * 생성자. 
	 * @param o		부모 호출자
	 * @param m		서버 정보
	 */
	NoticePopupTask(NoticePopupCallback o, Map m) {
		owner = o;
		data = m;
	}
	
	/**
	 * 백그라운드 스레드 작업. 
	 * @param params	파라미터 테이블
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		// All three keys must be present, since calling toString on a missing entry throws.
		String ret = data.get("ret").toString();
		String notiPopupMessage = data.get("notiPopupMessage").toString();
		String notiPopupOnOff = data.get("notiPopupOnOff").toString();
		
		new StringBuilder("getNoticePopupInfo(), data : ").append(ret)
			.append(" / ").append(notiPopupMessage)
			.append(" / ").append(notiPopupOnOff);
		// The check is case-sensitive: only exactly "ON" returns the message, and any other value
		// returns the empty string that onPostExecute treats as nothing to show.
		if (notiPopupOnOff.equals("ON")) {
			return notiPopupMessage;
		}
		
		return "";
	}
	
	/**
	 * UI 스레드 처리. 
	 * @param result	결과
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns a String on each path, so this cast holds.
		String notiMessage = (String) result;
		
		if (!notiMessage.isEmpty()) {
			notiMessage = notiMessage.replace("<br>", "\n");
			
			// The stored value is the hash of the message after the "<br>" replacement, so any
			// change in the text resets the state to ON and clears an earlier "hide for a day".
			if (Global.getNotiPopupMessage(owner.context) 
					!= notiMessage.hashCode()) {
				Global.setNotiPopupOnOff(owner.context, "ON");
				Global.setNotiPopupMessage(owner.context, notiMessage.hashCode());
			}
			
			// OFF holds only on the day it was saved: "yyMMdd" strings are compared, so on the
			// next calendar day they differ and the state goes back to ON.
			if (Global.getNotiPopupOnOff(owner.context).equals("OFF")) {
				SimpleDateFormat formetter = new SimpleDateFormat("yyMMdd");
				if (Global.getNotiPopupDate(owner.context).equals(
						formetter.format(new Date()))) {
					return;
				} else {
					Global.setNotiPopupOnOff(owner.context, "ON");
				}
			}
			
			if (Global.getNotiPopupOnOff(owner.context).equals("ON")) {
				// owner.context must be an Activity or this cast throws; a finishing activity gets
				// no dialog.
				if (!((Activity) owner.context).isFinishing()){ 
					AlertPopup alert = new AlertPopup(owner.context);
					alert.setButtonText(DialogInterface.BUTTON_POSITIVE, "확인");
					alert.setButtonText(DialogInterface.BUTTON_NEGATIVE, "하루 안보기");
					alert.showWithType(notiMessage, 
							DialogButtonType.OK_CANCEL, new PopupButtonCallback(this));
				}
			}
		}
	}
}
