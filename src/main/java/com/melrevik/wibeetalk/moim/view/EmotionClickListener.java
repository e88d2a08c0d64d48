/*
 * Click handler shared by the emotion buttons of MoimEmotionChooseView. It maps the clicked view's
 * id to an emotion number from 1 to 6 and reports it to the choose view's listener, but only after
 * the global click throttle passes and while a context exists.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class EmotionClickListener implements View.OnClickListener {
	final MoimEmotionChooseView chooseView;
	
	EmotionClickListener(MoimEmotionChooseView chooseView) {
		this.chooseView = chooseView;
	}
	
	@Override
	public void onClick(View v) {
		if(!Global.canClick()) return;
		if(chooseView.getContext()==null) return;
		
		// 0 when no emotion view matched, otherwise the 1-based emotion number
		int emotion = 0;
		
		// Example: a click on the emotion_03 view sends 3, while a view whose id matches none of
		// the cases keeps the default 0, which is still passed to the listener.
		switch(v.getId()) {
		case R.id.ri_moim_emotion_view_layout_emotion_01:
			emotion = 1;
			break;
		case R.id.ri_moim_emotion_view_layout_emotion_02:
			emotion = 2;
			break;
		case R.id.ri_moim_emotion_view_layout_emotion_03:
			emotion = 3;
			break;
		case R.id.ri_moim_emotion_view_layout_emotion_04:
			emotion = 4;
			break;
		case R.id.ri_moim_emotion_view_layout_emotion_05:
			emotion = 5;
			break;
		case R.id.ri_moim_emotion_view_layout_emotion_06:
			emotion = 6;
			break;
		default:
			break;
		}
		
		if(chooseView.listener!=null) chooseView.listener.onEmotionSelected(emotion);
	}
}
