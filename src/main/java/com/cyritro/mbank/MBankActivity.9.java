package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.cyritro.mbank.adapter.MessageAdapter;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.common.RequestHelper;
import com.cyritro.mbank.decoder.StringDecoder;
import java.util.List;

public class MBankActivity extends BaseFragmentActivity implements View.OnClickListener,
		com.telsarix.v3mobileplus.interfaces.k {

	static final String TAG;

	private ImageView bannerImage;
	private LinearLayout contentLayout;

	private RecognizerEventRelay session;

	Context context;


	MessageAdapter adapter;
	RecognitionListener recognitionListener;


	TextToSpeech tts;
	boolean flag;


	EditText inputField;

	private RoomUser currentItem ;
	String extraText;
	String bankCode;

	com.telsarix.v3mobileplus.interfaces.g secureKeypad;
	List<String> selectedItems;




	/**
	 * 텍스트를 음성으로 출력한다.
	 * 
	 * @param text
	 */
	final void speak(String text) {
		// Does nothing while tts is null, so calls made before the engine is created are silently
		// dropped.
		if (tts != null) {
			// The four-argument speak overload exists only from API 21; older releases need the
			// deprecated three-argument form, so removing either branch breaks one range of
			// devices.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				// QUEUE_FLUSH drops any utterance still playing, so the newest text always
				// interrupts the previous one.
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
			}
		}
	}

	static void sendRequest(MBankActivity activity, String request) {
		activity.showLoading();
		RequestHelper.send(activity.context, request, new ActivityCallback(activity));
	}

	/**
	 * 연락처 선택 화면을 띄운다. 값이 있으면 함께 넘긴다.
	 */
	static void openContactsPicker(MBankActivity activity, String initialValue) {
		Intent intent = new Intent(activity.context, MBankContactsPick.class);
		// Empty or null values add no extra, so the picker opens without a preset.
		if (!TextUtils.isEmpty(initialValue)) {
			intent.putExtra(StringDecoder.decode("\u410bm$TXkjf,lpok3>2w[7o]T(xt"),
					initialValue);
		}
		// The result returns to onActivityResult under request code 1001, which must match there.
		activity.startActivityForResult(intent, 1001);
	}

}
