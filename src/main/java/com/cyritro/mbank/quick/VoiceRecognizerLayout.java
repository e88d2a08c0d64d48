package com.cyritro.mbank.quick;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.common.CommonUtils;
import com.naver.speech.clientapi.SpeechRecognitionResult;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 빠른 메뉴를 누르면 전체 화면에 띄워 음성 명령을 받는 레이아웃.
 * 인식 결과는 RecognitionHandler를 거쳐 recognizerListener에 전달된다.
 */
public class VoiceRecognizerLayout extends FrameLayout implements RecognitionListener, View.OnClickListener {
	final VoiceResultListener recognizerListener;
	final RecognitionHandler handler;
	final ImageView micImage;
	AnimationDrawable animationDrawable;
	private final ProgressBar loadingView;
	private SpeechRecognizer recognizer;
	private boolean loading;

	public VoiceRecognizerLayout(Context context, VoiceResultListener listener) {
		super(context);
		recognizerListener = listener;
		handler = new RecognitionHandler(this);
		setBackgroundColor(0x99000000);
		setOnClickListener(this);
		// 마이크 이미지가 깜빡이는 애니메이션
		AnimationDrawable pulse = new AnimationDrawable();
		for (int alpha : new int[] {255, 96}) {
			Drawable frame = context.getResources().getDrawable(R.drawable.abc_ic_voice_search_api_material).mutate();
			frame.setAlpha(alpha);
			pulse.addFrame(frame, 400);
		}
		micImage = new ImageView(context);
		micImage.setBackground(pulse);
		micImage.setOnClickListener(this);
		loadingView = new ProgressBar(context);
		int size = CommonUtils.dpToPx(context, 96.0F);
		addView(micImage, new LayoutParams(size, size, Gravity.CENTER));
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * 창에 붙은 뒤 호출되어 음성 인식을 시작한다.
	 */
	final void onAddedToWindow() {
		loading = true;
		loadingView.setVisibility(VISIBLE);
		micImage.setVisibility(INVISIBLE);
		if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
			handler.sendEmptyMessage(R.id.recognitionError);
			return;
		}
		recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
		recognizer.setRecognitionListener(this);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getContext().getPackageName());
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.KOREAN.toString());
		intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		recognizer.startListening(intent);
	}

	/**
	 * 인식기에서 첫 응답이 오면 로딩 표시를 마이크 애니메이션으로 바꾼다.
	 */
	final void checkLoading() {
		if (loading) {
			loading = false;
			loadingView.setVisibility(GONE);
			micImage.setVisibility(VISIBLE);
			post(new AnimationStarter(this));
		}
	}

	/**
	 * 음성 인식을 끝내고 애니메이션을 멈춘다. 마이크를 다시 누르면 새로 듣는다.
	 */
	final void tryToFinish() {
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
		post(new AnimationStopper(this));
	}

	@Override
	public void onClick(View view) {
		if (view == micImage) {
			if (recognizer == null) {
				onAddedToWindow();
			}
			return;
		}
		// 바깥 영역을 누르면 음성 인식 화면을 닫는다.
		tryToFinish();
		recognizerListener.onRecognitionStopped();
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		handler.sendEmptyMessage(R.id.clientReady);
	}

	@Override
	public void onBeginningOfSpeech() {
		handler.sendEmptyMessage(R.id.audioRecording);
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		ArrayList<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (matches != null && matches.size() > 0) {
			handler.obtainMessage(R.id.partialResult, matches.get(0)).sendToTarget();
		}
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (matches == null || matches.isEmpty()) {
			handler.sendEmptyMessage(R.id.recognitionError);
		} else {
			handler.obtainMessage(R.id.finalResult, new SpeechRecognitionResult(matches)).sendToTarget();
		}
	}

	@Override
	public void onError(int error) {
		handler.sendEmptyMessage(R.id.recognitionError);
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
