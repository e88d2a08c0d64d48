/*
 * Shows a row of six emotion buttons that share one click listener. showEmotion (which takes an
 * Emotion) and showSelectedEmotion (which takes a raw type) both reset all six buttons to their
 * unselected drawables and then switch only the button for type 1 to 6 to its "_s" drawable. Any
 * other type leaves all six unselected.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Emotion;

public class MoimEmotionChooseView extends RelativeLayout {

	/**
	 * The listener is stored here through setListener, so clicks can reach it only after that
	 * call.
	 */
	Context context;
	
	ImageView emotion01View;
	ImageView emotion02View;
	ImageView emotion03View;
	ImageView emotion04View;
	ImageView emotion05View;
	ImageView emotion06View;
	
	EmotionSelectListener listener;
	public final void setListener(EmotionSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Field initializers run after super() and before the rest of the constructor body, so this
	 * listener already exists when the constructor attaches it to the six buttons.
	 */
	OnClickListener emotionClickListener = new EmotionClickListener(this);
	
	public MoimEmotionChooseView(Context context) {
		this(context, null);
	}
	
	public MoimEmotionChooseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MoimEmotionChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		
		// The layout is inflated into this RelativeLayout, and the six buttons are looked up in it
		// in order 01 to 06.
		View emotionLayout = inflater.inflate(R.layout.moim_emotion_view_layout, this);
		
		emotion01View = (ImageView) emotionLayout.findViewById(R.id.ri_moim_emotion_view_layout_emotion_01);
		emotion01View.setOnClickListener(emotionClickListener);
		
		emotion02View = (ImageView) emotionLayout.findViewById(R.id.ri_moim_emotion_view_layout_emotion_02);
		emotion02View.setOnClickListener(emotionClickListener);
		
		emotion03View = (ImageView) emotionLayout.findViewById(R.id.ri_moim_emotion_view_layout_emotion_03);
		emotion03View.setOnClickListener(emotionClickListener);
		
		emotion04View = (ImageView) emotionLayout.findViewById(R.id.ri_moim_emotion_view_layout_emotion_04);
		emotion04View.setOnClickListener(emotionClickListener);
		
		emotion05View = (ImageView) emotionLayout.findViewById(R.id.ri_moim_emotion_view_layout_emotion_05);
		emotion05View.setOnClickListener(emotionClickListener);
		
		emotion06View = (ImageView) emotionLayout.findViewById(R.id.ri_moim_emotion_view_layout_emotion_06);
		emotion06View.setOnClickListener(emotionClickListener);
	}
	
	/**
	 * All six are reset first, so at most one button shows as selected. A null emotion or type 0
	 * leaves none selected.
	 */
	public final void showEmotion(Emotion emotion) {
		
		emotion01View.setImageResource(R.drawable.btn_moim_emotion_01);
		emotion02View.setImageResource(R.drawable.btn_moim_emotion_02);
		emotion03View.setImageResource(R.drawable.btn_moim_emotion_03);
		emotion04View.setImageResource(R.drawable.btn_moim_emotion_04);
		emotion05View.setImageResource(R.drawable.btn_moim_emotion_05);
		emotion06View.setImageResource(R.drawable.btn_moim_emotion_06);
		
		if(emotion == null || emotion.getEmotionType() == 0) {
			return;
		}
		
		// For example, type 3 selects only the third button. Types above 6 fall to the default
		// case and leave none selected.
		switch(emotion.getEmotionType()) {
			case 1 : {
				emotion01View.setImageResource(R.drawable.btn_moim_emotion_01_s);
				break;
			}
			case 2 : {
				emotion02View.setImageResource(R.drawable.btn_moim_emotion_02_s);
				break;
			}
			case 3 : {
				emotion03View.setImageResource(R.drawable.btn_moim_emotion_03_s);
				break;
			}
			case 4 : {
				emotion04View.setImageResource(R.drawable.btn_moim_emotion_04_s);
				break;
			}
			case 5 : {
				emotion05View.setImageResource(R.drawable.btn_moim_emotion_05_s);
				break;
			}
			case 6 : {
				emotion06View.setImageResource(R.drawable.btn_moim_emotion_06_s);
				break;
			}
			default : break;
		}
	}
	
	/**
	 * Same reset-then-select steps as showEmotion, but any type of 0 or below returns early, and a
	 * type above 6 leaves all six unselected.
	 */
	public final void showSelectedEmotion(int type) {
		emotion01View.setImageResource(R.drawable.btn_moim_emotion_01);
		emotion02View.setImageResource(R.drawable.btn_moim_emotion_02);
		emotion03View.setImageResource(R.drawable.btn_moim_emotion_03);
		emotion04View.setImageResource(R.drawable.btn_moim_emotion_04);
		emotion05View.setImageResource(R.drawable.btn_moim_emotion_05);
		emotion06View.setImageResource(R.drawable.btn_moim_emotion_06);
		
		if(type <= 0) {
			return;
		}
		
		switch(type) {
			case 1 : {
				emotion01View.setImageResource(R.drawable.btn_moim_emotion_01_s);
				break;
			}
			case 2 : {
				emotion02View.setImageResource(R.drawable.btn_moim_emotion_02_s);
				break;
			}
			case 3 : {
				emotion03View.setImageResource(R.drawable.btn_moim_emotion_03_s);
				break;
			}
			case 4 : {
				emotion04View.setImageResource(R.drawable.btn_moim_emotion_04_s);
				break;
			}
			case 5 : {
				emotion05View.setImageResource(R.drawable.btn_moim_emotion_05_s);
				break;
			}
			case 6 : {
				emotion06View.setImageResource(R.drawable.btn_moim_emotion_06_s);
				break;
			}
			default : break;
		}
	}
}
